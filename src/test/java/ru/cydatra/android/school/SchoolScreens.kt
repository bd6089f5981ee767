package ru.cydatra.android.school

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.presentation.view.structure.school.NewSchoolActivity
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.GameServer
import ru.cydatra.stubs.Host
import java.io.File
import java.nio.file.Files

/** The newest blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun shownDialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** Waits for a dialog on [activity] whose texts hold [text], then presses its positive button. */
internal fun confirm(activity: Activity, text: String? = null) {
    check(Host.waitUntil { shownDialog(activity)?.let { text == null || text in Host.texts(it) } == true }) {
        "no dialog with '$text' in ${Host.texts(activity)}"
    }
    shownDialog(activity)!!.findViewById<Button>(R.id.button1).performClick()
}

/** Waits for a list dialog on [activity] and picks the entry that reads [text]. */
internal fun pickInDialog(activity: Activity, text: String) {
    var list: ListView? = null
    check(Host.waitUntil { shownDialog(activity)?.findViewById<ListView>(R.id.listView1)?.also { list = it } != null }) { "no list dialog" }
    val l = list!!
    val position = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == text }
    l.performItemClick(null, position, position.toLong())
}

/** Waits for the tutorial [activity] shows first and closes it with a tap. */
internal fun closeTutorial(activity: Activity) {
    check(Host.waitUntil { shownDialog(activity) != null }) { "no tutorial" }
    shownDialog(activity)!!.findViewById<View>(R.id.container).performClick()
}

/** Opens the menu of the header [activity] shows with a tap on its button and picks the entry [title]. */
internal fun pickInHeaderMenu(activity: Activity, title: String) {
    fun header(v: View): HeaderView? =
        v as? HeaderView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { header(g.getChildAt(it)) } }
    val view = header(activity.window.decorView)!!
    check(Host.waitUntil { view.width > 0 }) { "header not laid out" }
    // The button's place is worked out when the header is drawn.
    view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    val size = view.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width - size / 2f, view.height / 2f, 0))
    val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    fun entry(v: View): TextView? = (v as? TextView)?.takeIf { it.text.toString() == title.uppercase() }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { entry(g.getChildAt(it)) } }
    checkNotNull(entry(menu)) { "no menu entry $title" }.performClick()
}

/** Taps the row of the junior or request [id] in a school list. */
internal fun clickRow(list: ExpandableListView, id: Int) {
    val adapter = list.expandableListAdapter
    for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
        val child = adapter.getChild(g, c)
        if ((child as? YouthPlayer)?.id == id || (child as? YouthPlayerSelection)?.id == id) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0)
            return
        }
    }
    error("no row $id")
}

/** The school from the drawer, once its juniors are listed. */
internal fun openSchool(main: MainActivity): NewSchoolActivity {
    main.selectFragment(R.id.nav_school_main)
    val school = Host.followNext() as NewSchoolActivity
    check(Host.waitUntil { "СЕЗОН 7, СИНИЕ МАНИШКИ" in Host.texts(school) }) { Host.texts(school).toString() }
    return school
}

/**
 * Runs [block] against a stand-in holding the usual pages with [pages] (path under pages/ to body;
 * null drops the page) in their place.
 */
internal fun withPages(pages: Map<String, String?>, block: () -> Unit) {
    Host.server
    val dir = Files.createTempDirectory("pages").toFile()
    File(System.getProperty("cydatra.pages", "stubs/server/pages")).copyRecursively(dir)
    pages.forEach { (path, body) -> File(dir, path).let { if (body == null) it.delete() else it.writeText(body) } }
    val own = GameServer(dir)
    val usual = System.getProperty("cydatra.server")
    System.setProperty("cydatra.server", own.start())
    try {
        block()
    } finally {
        System.setProperty("cydatra.server", usual)
        own.stop()
        dir.deleteRecursively()
    }
}
