package ru.cydatra.android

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
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.presentation.view.composition.CompositionActivity
import ru.cydatra.android.presentation.view.composition.CompositionManagerActivity
import ru.cydatra.android.presentation.view.composition.PickPlayersFragment
import ru.cydatra.android.presentation.view.structure.StructureActivity
import ru.cydatra.android.presentation.view.structure.StructureInfoActivity
import ru.cydatra.android.presentation.view.structure.StructureView
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Signs in as a user who has read every tip, so no tutorial covers the screens, once the manager's team is loaded. */
internal fun StandInTest.signInPastTips(): MainActivity {
    Tutorial.entries.forEach { CydatraPreferences.setTutorialShown(RuntimeEnvironment.getApplication(), it, true) }
    val main = signIn()
    check(Host.waitUntil { main.getTeam() != null }) { "no team" }
    return main
}

/** Picks the drawer entry [item] of [main] and gives the screen it starts, once that screen shows [text] if one is named. */
internal fun openFromDrawer(main: MainActivity, item: Int, text: String? = null): Activity {
    main.selectFragment(item)
    val screen = Host.followNext()
    if (text != null) check(Host.waitUntil { text in Host.texts(screen) }) { Host.texts(screen).toString() }
    return screen
}

/** The older main screen from the drawer, turned to its page [page] as a swipe would. */
internal fun openOldPage(main: MainActivity, page: Int): OldMainActivity {
    val old = openFromDrawer(main, R.id.nav_old_version) as OldMainActivity
    old.findViewById<ViewPager>(R.id.pager).currentItem = page
    // Each page's load ends by closing whatever dialog the screen shows: let the pages near this one finish.
    awaitQuiet()
    return old
}

/** The roster page of the older main screen (the third), once it takes line-ups and its neighbouring pages have loaded. */
internal fun openRosterPage(main: MainActivity): OldMainActivity {
    val old = openOldPage(main, 2)
    check(Host.waitUntil { old.findViewById<View>(R.id.btn_request)?.isShown == true }) { Host.texts(old).toString() }
    check(Host.waitUntil { "Идёт приём составов" in Host.texts(old) }) { Host.texts(old).toString() }
    return old
}

/** Waits until the app sends no more requests. */
internal fun awaitQuiet() {
    var sent = -1
    while (sent != Host.server.requests.size) {
        sent = Host.server.requests.size
        Host.waitUntil(1500) { false }
    }
}

/** The upcoming matches of the line-up manager, from the roster page's line-up button. */
internal fun openLineUps(main: MainActivity): CompositionManagerActivity {
    openRosterPage(main).findViewById<View>(R.id.btn_request).performClick()
    val matches = Host.followNext() as CompositionManagerActivity
    check(Host.waitUntil { "ЧЕМПИОНАТ" in Host.texts(matches) }) { Host.texts(matches).toString() }
    return matches
}

/** Taps the match in row [row] of the upcoming matches, takes [choice] in the dialog that asks what to do and gives the next screen. */
internal fun pickMatch(matches: CompositionManagerActivity, row: Int, choice: Int): Activity {
    val list = allViews(matches.window.decorView).filterIsInstance<ListView>().first()
    list.performItemClick(list.getChildAt(row), row, row.toLong())
    chooseAndConfirm(matches, matches.getString(choice))
    return Host.followNext()
}

/** Starts a new line-up for the match in row [row] of the upcoming matches. */
internal fun newLineUp(matches: CompositionManagerActivity, row: Int): CompositionActivity {
    val editor = pickMatch(matches, row, R.string.create_new_composition) as CompositionActivity
    check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is PickPlayersFragment && it.view != null } })
    return editor
}

/** Opens the own club (the bottom menu's team button), picks the entry [item] of its header menu and gives the screen it opens, its tutorial closed. */
internal fun openFromClubMenu(main: MainActivity, item: Int): Activity {
    press(main.findViewById(R.id.menudrawerButton2))
    val club = Host.followNext()
    closeTutorial(club)
    pickInHeaderMenu(headerOf(club), main.getString(item))
    val screen = Host.followNext()
    closeTutorial(screen)
    return screen
}

/** Taps the building at grid point ([gx], [gy]) of the 40 x 22.5 picture of the club grounds and gives its screen. */
internal fun openBuilding(grounds: StructureActivity, gx: Float, gy: Float): StructureInfoActivity {
    val view = grounds.findViewById<StructureView>(R.id.structureView)
    check(Host.waitUntil { view.width > 0 })
    // The picture's place is worked out when the view is drawn.
    view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    tap(view, gx / 40f * view.width, gy / 22.5f * view.height)
    return Host.followNext() as StructureInfoActivity
}

/** Waits for the next screen the app starts and gives its intent, without opening it. */
internal fun nextIntent(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var next: Intent? = null
    check(Host.waitUntil { next = app.nextStartedActivity; next?.component != null }) { "no activity was started" }
    return next!!
}

/** Taps [view], whose click runs after its press animation (about 200 ms). */
internal fun press(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** A short tap at ([x], [y]) of [view], as a finger gives it. */
internal fun tap(view: View, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
}

/** [root] and every view under it, depth first. */
internal fun allViews(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** The first shown text view under [root] that reads [text]. */
internal fun textView(root: View, text: String): TextView =
    checkNotNull(allViews(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }) { "no view reads $text" }

/** The texts of each row [list] shows, a row's texts joined by " | ". */
internal fun rows(list: RecyclerView): List<String> =
    (0 until list.childCount).map { Host.texts(list.getChildAt(it)).joinToString(" | ") }

/** Waits until [list] shows a row holding [text] and gives that row (asking for layout, as [waitFor] does). */
internal fun rowWith(list: RecyclerView, text: String): View {
    check(Host.waitUntil(30000) { list.rootView.findViewById<View>(android.R.id.content)?.requestLayout(); rows(list).any { text in it } }) {
        "no row with $text: ${rows(list)}"
    }
    return (0 until list.childCount).map(list::getChildAt).first { text in Host.texts(it).joinToString(" | ") }
}

/** The header [activity] shows, once it shows one. */
internal fun headerOf(activity: Activity): HeaderView {
    check(Host.waitUntil { allViews(activity.window.decorView).any { it is HeaderView && it.isShown } }) { "no header" }
    return allViews(activity.window.decorView).filterIsInstance<HeaderView>().first { it.isShown }
}

/** Opens the menu of [header] with a tap on its button and gives the entries it offers. */
internal fun openHeaderMenu(header: HeaderView): List<TextView> {
    check(Host.waitUntil { header.width > 0 }) { "header not laid out" }
    // The button's place is worked out when the header is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header.width - size / 2f, header.height / 2f, 0))
    return allViews(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<TextView>()
}

/** Opens the menu of [header] with a tap on its button and picks the entry [title]. */
internal fun pickInHeaderMenu(header: HeaderView, title: String) {
    checkNotNull(openHeaderMenu(header).firstOrNull { it.text.toString() == title.uppercase() }) { "no menu entry $title" }.performClick()
}

/** The newest blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun shownDialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** Waits for a dialog on [activity] whose texts hold [text] (any dialog if none is named) and gives it. */
internal fun awaitDialog(activity: Activity, text: String? = null): BlurredDialog {
    check(Host.waitUntil { shownDialog(activity)?.let { text == null || text in Host.texts(it) } == true }) {
        "no dialog with '$text' in ${Host.texts(activity)}"
    }
    return shownDialog(activity)!!
}

/** Waits for a dialog on [activity] whose texts hold [text] (any dialog if none is named), then presses its positive button. */
internal fun confirmDialog(activity: Activity, text: String? = null) {
    awaitDialog(activity, text).findViewById<Button>(R.id.button1).performClick()
}

/** Waits for a list dialog on [activity] and picks the entry that reads [text]. */
internal fun pickInDialog(activity: Activity, text: String) {
    var list: ListView? = null
    check(Host.waitUntil { shownDialog(activity)?.findViewById<ListView>(R.id.listView1)?.also { list = it } != null }) { "no list dialog: " + Host.texts(activity) }
    val l = list!!
    val position = (0 until l.adapter.count).first { l.adapter.getItem(it).toString() == text }
    l.performItemClick(null, position, position.toLong())
}

/** Waits for a list dialog with OK/cancel on [activity], ticks the entry that reads [text] and presses OK. */
internal fun chooseAndConfirm(activity: Activity, text: String) {
    pickInDialog(activity, text)
    confirmDialog(activity)
}

/**
 * Taps through the tutorial [activity] shows on a first visit, as a user does. A tip may lead to
 * the next: the screen holds it at once and shows it when its blur is done, so each is waited for.
 */
internal fun closeTutorial(activity: Activity) {
    fun tip(): View? = (activity as CydatraActivity).blurredDialog?.findViewById(R.id.container)
    check(Host.waitUntil { tip() != null }) { "no tutorial" }
    while (tip() != null) {
        check(Host.waitUntil { tip()?.isShown == true }) { "tip not shown" }
        tip()!!.performClick()
    }
}

/**
 * [Host.waitUntil] for a screen whose lists fill after a loading dialog: that dialog hides the content
 * while it shows, and afterwards a list's layout request stops at the menu drawer around the screen (its
 * parent is not marked), so the content view asks for the layout the next frame would give.
 */
internal fun waitFor(activity: Activity, done: () -> Boolean): Boolean =
    Host.waitUntil { activity.findViewById<View>(android.R.id.content)?.requestLayout(); done() }
