package ru.cydatra.android.club

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Every view of [type] under [root], in layout order. */
internal fun <T : View> viewsOf(root: View, type: Class<T>): List<T> {
    val out = ArrayList<T>()
    fun walk(v: View) {
        if (type.isInstance(v)) out += type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** The newest blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun dialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** Waits for a list dialog on [activity] and picks the entry that reads [text]. */
internal fun pickInDialog(activity: Activity, text: String) {
    var list: ListView? = null
    check(Host.waitUntil { dialog(activity)?.findViewById<ListView>(R.id.listView1)?.also { list = it } != null }) { "no list dialog" }
    val l = list!!
    val position = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == text }
    l.performItemClick(null, position, position.toLong())
}

/** Waits for a dialog on [activity] and presses its positive button. */
internal fun confirmDialog(activity: Activity) {
    check(Host.waitUntil { dialog(activity) != null }) { "no dialog" }
    dialog(activity)!!.findViewById<Button>(R.id.button1).performClick()
}

/** Taps [view], whose click runs after its press animation. */
internal fun press(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** Closes the tutorial [activity] shows first, with a tap as a user does. */
internal fun closeTutorial(activity: Activity) {
    check(Host.waitUntil { dialog(activity)?.findViewById<View>(R.id.container) != null }) { "no tutorial" }
    dialog(activity)!!.findViewById<View>(R.id.container).performClick()
}

/**
 * Opens the own club (the team button of the bottom menu drawer), picks the entry [item] of the club
 * screen's header menu and gives the screen it opens, its tutorial closed.
 */
internal fun openFromClubMenu(main: MainActivity, item: Int): Activity {
    press(main.findViewById(R.id.menudrawerButton2))
    val club = Host.followNext()
    closeTutorial(club)
    val header = viewsOf(club.findViewById(android.R.id.content), HeaderView::class.java).first()
    check(Host.waitUntil { header.isShown && header.width > 0 }) { "no club screen" }
    // The menu button's place is worked out when the header is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    tap(header, header.width - size / 2f, header.height / 2f)
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    val title = main.getString(item).uppercase()
    viewsOf(popup, TextView::class.java).first { it.text.toString() == title }.performClick()
    val screen = Host.followNext()
    closeTutorial(screen)
    return screen
}

/** A short tap at ([x], [y]) of [view], as a finger gives it. */
internal fun tap(view: View, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
}

/** A drag along [view] from [fromX] to [toX] at half its height. */
internal fun drag(view: View, fromX: Float, toX: Float) {
    val t = SystemClock.uptimeMillis()
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0))
}
