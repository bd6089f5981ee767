package ru.cydatra.android.transfer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.R
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Every shown view of type [T] under [root], in layout order. */
internal inline fun <reified T : View> shown(root: View): List<T> = shownViews(root).filterIsInstance<T>()

/** Every shown view under [root], in layout order. */
internal fun shownViews(root: View): List<View> {
    if (!root.isShown) return emptyList()
    if (root !is ViewGroup) return listOf(root)
    return listOf(root) + (0 until root.childCount).flatMap { shownViews(root.getChildAt(it)) }
}

internal inline fun <reified T : View> shown(activity: Activity): List<T> = shown(activity.window.decorView)

/** The first shown text view under [root] that reads [text]. */
internal fun textView(root: View, text: String): TextView =
    checkNotNull(shown<TextView>(root).firstOrNull { it.text.toString() == text }) { "no view reads $text" }

/** The list [activity] shows (the one recycler view of its screen). */
internal fun list(activity: Activity): RecyclerView = shown<RecyclerView>(activity).single()

/** The next screen the app asked for, without starting it. */
internal fun nextIntent(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var next: Intent? = null
    check(Host.waitUntil { app.nextStartedActivity?.also { next = it } != null }) { "no activity was started" }
    return next!!
}

/** Opens the menu of [header] with a tap on its button and picks the entry [title]. */
internal fun pickInHeaderMenu(header: HeaderView, title: String) {
    check(Host.waitUntil { header.width > 0 }) { "header not laid out" }
    // The button's place is worked out when the header is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header.width - size / 2f, header.height / 2f, 0))
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    textView(popup.contentView, title.uppercase()).performClick()
}

/** [value] with one decimal, as the screens print it in the device's locale. */
internal fun oneDecimal(value: Double): String = String.format("%.1f", value)

/** A price with grouped thousands and a dollar sign, as the history parsers print it in the device's locale. */
internal fun dollars(value: Long): String = String.format("%,d$", value)

/** Taps through the tips [activity] shows over its screen on a first visit (a tip may lead to the next). */
internal fun readTips(activity: Activity) {
    fun tip(): View? = shown<BlurredDialog>(activity).lastOrNull()?.findViewById(R.id.container)
    check(Host.waitUntil { tip() != null }) { "no tip" }
    repeat(3) { tip()?.performClick(); Host.waitUntil { true } }
    check(tip() == null) { "tips still shown" }
}
