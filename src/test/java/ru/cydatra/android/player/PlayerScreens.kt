package ru.cydatra.android.player

import android.app.Activity
import android.view.View
import android.widget.TextView
import ru.cydatra.android.allViews
import ru.cydatra.android.waitFor
import ru.cydatra.stubs.Host

/** Small helpers the player-screen tests share: finding a view, tapping a row by its text. */

/** The first shown view under [root] that matches [test], in layout order. */
internal fun findView(root: View, shownOnly: Boolean = true, test: (View) -> Boolean): View? =
    allViews(root).firstOrNull { (!shownOnly || it.isShown) && test(it) }

/** Taps the row that shows [text]: the nearest view (the text itself or an ancestor) with a click listener. */
internal fun tapText(activity: Activity, text: String) {
    waitFor(activity) { findView(activity.window.decorView) { it is TextView && it.text.toString().trim() == text } != null }
    var v: View? = findView(activity.window.decorView) { it is TextView && it.text.toString().trim() == text }
        ?: error("no \"$text\" on ${activity.javaClass.simpleName}: ${Host.texts(activity)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    checkNotNull(v) { "nothing to tap around \"$text\"" }.performClick()
    Host.waitUntil { true }
}
