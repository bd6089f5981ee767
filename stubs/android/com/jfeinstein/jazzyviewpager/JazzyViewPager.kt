// Stand-in for JazzyViewPager (com.jfeinstein.jazzyviewpager), which no Maven registry serves. It
// pages exactly as androidx ViewPager does: the transition effect and the fade are remembered but
// not animated. Used by the older main screen and the composition, combination and calendar pagers.
package com.jfeinstein.jazzyviewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] with only the members the app calls.
 */
class JazzyViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * The page transitions the app asks for.
     */
    enum class TransitionEffect {
        CubeOut,
        Tablet
    }

    private var transitionEffect = TransitionEffect.Tablet
    private var fadeEnabled = false
    private var pagingEnabled = true
    private val objects = HashMap<Int, Any>()

    fun setTransitionEffect(effect: TransitionEffect) {
        transitionEffect = effect
    }

    fun setFadeEnabled(enabled: Boolean) {
        fadeEnabled = enabled
    }

    /**
     * With paging disabled, swipes no longer change the page; setCurrentItem still does.
     */
    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    /**
     * Remembers the page object shown at [position].
     */
    fun setObjectForPosition(obj: Any, position: Int) {
        objects[position] = obj
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        pagingEnabled && super.onTouchEvent(ev)
}
