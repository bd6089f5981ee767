package ru.cydatra.android.player

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Small helpers the player-screen tests share: tapping a row by its text, a header menu, a dialog button. */

/** Signs in as a user who has read every tip already, so no tutorial dialog covers the screens. */
internal fun StandInTest.signInPastTips(): MainActivity {
    Tutorial.entries.forEach { CydatraPreferences.setTutorialShown(RuntimeEnvironment.getApplication(), it, true) }
    return signIn()
}

/**
 * [Host.waitUntil] for a screen whose lists fill after a loading dialog: that dialog hides the content
 * while it shows, and afterwards a list's layout request stops at the menu drawer around the screen (its
 * parent is not marked), so the content view asks for the layout the next frame would give.
 */
internal fun waitFor(activity: Activity, done: () -> Boolean): Boolean =
    Host.waitUntil { activity.findViewById<View>(android.R.id.content)?.requestLayout(); done() }

/** The first shown view under [root] that matches [test], in layout order. */
internal fun findView(root: View, shownOnly: Boolean = true, test: (View) -> Boolean): View? {
    if (shownOnly && !root.isShown) return null
    if (test(root)) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), shownOnly, test)?.let { return it }
    return null
}

/** Taps the row that shows [text]: the nearest view (the text itself or an ancestor) with a click listener. */
internal fun tapText(activity: Activity, text: String) {
    waitFor(activity) { findView(activity.window.decorView) { it is TextView && it.text.toString().trim() == text } != null }
    var v: View? = findView(activity.window.decorView) { it is TextView && it.text.toString().trim() == text }
        ?: error("no \"$text\" on ${activity.javaClass.simpleName}: ${Host.texts(activity)}")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    checkNotNull(v) { "nothing to tap around \"$text\"" }.performClick()
    Host.waitUntil { true }
}

/** The app's in-window dialog, if one is shown. */
internal fun dialogOf(activity: Activity): BlurredDialog? = findView(activity.window.decorView) { it is BlurredDialog } as BlurredDialog?

/** Waits until the app's in-window dialog shows (it fades in over a blurred copy of the screen). */
internal fun awaitDialog(activity: Activity): BlurredDialog {
    check(Host.waitUntil { dialogOf(activity) != null }) { "no dialog on ${activity.javaClass.simpleName}: ${Host.texts(activity)}" }
    return dialogOf(activity)!!
}

/** Presses the positive (button1) or the negative (button2) button of the shown dialog. */
internal fun pressDialog(activity: Activity, positive: Boolean = true) {
    val dialog = awaitDialog(activity)
    dialog.findViewById<Button>(if (positive) R.id.button1 else R.id.button2).performClick()
    Host.waitUntil { true }
}

/** Opens the menu of [header] with a touch on its menu button and taps the item [item]. */
internal fun tapHeaderMenu(header: HeaderView, item: String) {
    // The header learns where its menu button is when it is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val now = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, header.width - 2f, header.height / 2f, 0))
    val popup = checkNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow) { "no menu" }
    val entry = findView(popup.contentView, shownOnly = false) { it is TextView && it.text.toString().equals(item, ignoreCase = true) }
    checkNotNull(entry) { "no menu item $item" }.performClick()
    Host.waitUntil { true }
}
