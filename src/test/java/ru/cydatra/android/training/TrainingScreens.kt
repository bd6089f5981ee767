package ru.cydatra.android.training

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.OldMainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Signs in as a user who has already read every tip, so no tutorial covers the screens. */
internal fun StandInTest.signInPastTips(): MainActivity {
    Tutorial.entries.forEach { CydatraPreferences.setTutorialShown(RuntimeEnvironment.getApplication(), it, true) }
    val main = signIn()
    check(Host.waitUntil { main.getTeam() != null })
    return main
}

/** The newest blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun dialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** Waits for a list dialog on [activity] and picks the entry that reads [text]. */
internal fun pickInDialog(activity: Activity, text: String) {
    var list: ListView? = null
    check(Host.waitUntil { dialog(activity)?.findViewById<ListView>(R.id.listView1)?.also { list = it } != null }) { "no list dialog: " + Host.texts(activity) }
    val l = list!!
    val position = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == text }
    l.performItemClick(null, position, position.toLong())
}

/** Opens the older main screen from the drawer and swipes to its roster page (the third). */
internal fun openRosterPage(main: MainActivity): OldMainActivity {
    main.selectFragment(R.id.nav_old_version)
    val old = Host.followNext() as OldMainActivity
    old.findViewById<ViewPager>(R.id.pager).currentItem = 2
    check(Host.waitUntil { old.findViewById<View>(R.id.btn_request)?.isShown == true }) { Host.texts(old).toString() }
    check(Host.waitUntil { "Идёт приём составов" in Host.texts(old) }) { Host.texts(old).toString() }
    // The neighbouring pages load too, and each closes the screen's dialog when its load ends: let them finish.
    var sent = -1
    while (sent != Host.server.requests.size) {
        sent = Host.server.requests.size
        Host.waitUntil(1500) { false }
    }
    return old
}

/** Every view under [root], depth first. */
internal fun allViews(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** Waits for a list dialog with OK/cancel on [activity], ticks the entry that reads [text] and presses OK. */
internal fun chooseAndConfirm(activity: Activity, text: String) {
    var list: ListView? = null
    check(Host.waitUntil { dialog(activity)?.findViewById<ListView>(R.id.listView1)?.also { list = it } != null }) { "no list dialog: " + Host.texts(activity) }
    val l = list!!
    val position = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == text }
    l.performItemClick(l.getChildAt(position), position, position.toLong())
    dialog(activity)!!.findViewById<android.widget.Button>(R.id.button1).performClick()
}

/** Opens the menu of [header] with a tap on its button (placed when the header is drawn) and gives its entries. */
internal fun openHeaderMenu(header: HeaderView): List<TextView> {
    check(Host.waitUntil { header.width > 0 }) { "header not laid out" }
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header.width - size / 2f, header.height / 2f, 0))
    return allViews(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<TextView>()
}
