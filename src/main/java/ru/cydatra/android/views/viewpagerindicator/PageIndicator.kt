package ru.cydatra.android.views.viewpagerindicator

import androidx.viewpager.widget.ViewPager

/**
 * An indicator of the pages of a [ViewPager].
 */
interface PageIndicator {
    /**
     * Binds the indicator to the pager: it follows the pager's scrolling and page changes.
     */
    fun setViewPager(view: ViewPager?)
}
