package ru.cydatra.android.team

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.R
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Taps [view], whose click runs after its press animation (about 200 ms). */
internal fun press(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** The texts of each row [list] shows, joined per row. */
internal fun rows(list: RecyclerView): List<String> =
    (0 until list.childCount).map { Host.texts(list.getChildAt(it)).joinToString(" | ") }

/** Waits until [list] shows a row holding [text] and gives that row. */
internal fun rowWith(list: RecyclerView, text: String): View {
    check(Host.waitUntil(30000) { rows(list).any { text in it } }) { "no row with $text: ${rows(list)}" }
    return (0 until list.childCount).map(list::getChildAt).first { text in Host.texts(it).joinToString(" | ") }
}

/** The first shown view under [root] of type [type], or null. */
internal fun <T : View> firstOf(root: View, type: Class<T>): T? {
    if (root.isShown && type.isInstance(root)) return type.cast(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) firstOf(root.getChildAt(i), type)?.let { return it }
    return null
}

/** The first shown text view under [root] that reads [text], or null. */
internal fun textView(root: View, text: String): TextView? {
    if (root.isShown && root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun shownDialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** Waits for a dialog on [activity] and presses its positive button. */
internal fun confirmDialog(activity: Activity) {
    check(Host.waitUntil { shownDialog(activity) != null }) { "no dialog" }
    shownDialog(activity)!!.findViewById<Button>(R.id.button1).performClick()
}

/** Opens the menu of [header] with a tap on its button and gives the entries it offers. */
internal fun openHeaderMenu(header: HeaderView): List<TextView> {
    check(Host.waitUntil { header.width > 0 }) { "header not laid out" }
    // The button's place is worked out when the header is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header.width - size / 2f, header.height / 2f, 0))
    val root = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    val entries = ArrayList<TextView>()
    fun walk(v: View) {
        if (v is TextView) entries += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return entries
}

/** Picks the entry [title] in the menu of [header]. */
internal fun pickInHeaderMenu(header: HeaderView, title: String) {
    checkNotNull(openHeaderMenu(header).firstOrNull { it.text.toString() == title.uppercase() }) { "no menu entry $title" }.performClick()
}

/** Waits for the next screen the app starts and gives its intent, without opening it. */
internal fun nextIntent(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var next: Intent? = null
    check(Host.waitUntil { next = app.nextStartedActivity; next?.component != null }) { "no activity was started" }
    return next!!
}
