package ru.cydatra.android.match

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.OldMainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.presentation.view.championship.TableJsonActivity
import ru.cydatra.android.presentation.view.tournaments.TournamentFragment
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Signs in as a user who has read every tip, so no tutorial covers the screens. */
internal fun StandInTest.signInTipsRead(): MainActivity {
    Tutorial.entries.forEach { CydatraPreferences.setTutorialShown(RuntimeEnvironment.getApplication(), it, true) }
    return signIn()
}

/** The schedule of the manager's team, from the drawer. */
internal fun openSchedule(main: MainActivity): ScheduleActivity {
    check(Host.waitUntil { main.getTeam() != null }) { "no team" }
    main.selectFragment(R.id.nav_team_schedule)
    return Host.followNext() as ScheduleActivity
}

/** The older main screen (drawer entry), turned to its page [page] as a swipe would. */
internal fun openOldPage(main: MainActivity, page: Int): OldMainActivity {
    check(Host.waitUntil { main.getTeam() != null }) { "no team" }
    main.selectFragment(R.id.nav_old_version)
    val old = Host.followNext() as OldMainActivity
    old.findViewById<ViewPager>(R.id.pager).currentItem = page
    shadowOf(Looper.getMainLooper()).idle()
    return old
}

/** The tournaments page of the older main screen and its grid of tournaments. */
internal fun openTournaments(main: MainActivity): Pair<OldMainActivity, GridView> {
    val old = openOldPage(main, 4)
    var grid: GridView? = null
    check(Host.waitUntil {
        grid = old.supportFragmentManager.fragments.filterIsInstance<TournamentFragment>().firstOrNull()?.view?.findViewById(R.id.gridview)
        grid?.isShown == true && grid!!.childCount == TournamentNew.entries.size
    }) { "no tournaments" }
    return old to grid!!
}

/** Taps the cell of [tournament] in the tournaments grid. */
internal fun tapTournament(grid: GridView, tournament: TournamentNew) {
    val p = tournament.ordinal
    grid.performItemClick(grid.getChildAt(p - grid.firstVisiblePosition), p, grid.getItemIdAtPosition(p))
}

/** Taps [view], whose click runs after its press animation (about 200 ms). */
internal fun press(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** The championship table of the manager's club, from the drawer, once it lists [club]. */
internal fun openTableJson(main: MainActivity, club: String = "Волна"): TableJsonActivity {
    check(Host.waitUntil { main.getTeam() != null }) { "no team" }
    main.selectFragment(R.id.nav_team_table_json)
    val table = Host.followNext() as TableJsonActivity
    check(Host.waitUntil { club in Host.texts(table) }) { Host.texts(table).toString() }
    return table
}

/** Taps the club in row [row] of the championship table, which opens that club's roster. */
internal fun openRosterFromTable(table: TableJsonActivity, row: Int): MainActivity {
    firstOf<RecyclerView>(table.window.decorView)!!.getChildAt(row).performClick()
    return Host.followNext() as MainActivity
}

/** The list of matches the schedule shows, once it holds [opponent]. */
internal fun matchesOf(schedule: ScheduleActivity, opponent: String): ListView {
    check(Host.waitUntil { opponent in Host.texts(schedule) }) { "no match against $opponent: ${Host.texts(schedule)}" }
    return schedule.findViewById<View>(R.id.frameLayout1).findViewById(android.R.id.list)
}

/** Taps the row of [list] whose match is against [opponent]. */
internal fun tapMatch(list: ListView, opponent: String) {
    val position = (0 until list.count).first { (list.getItemAtPosition(it) as? Match)?.team2?.name == opponent }
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.getItemIdAtPosition(position))
}

/** The first shown view under [root] of type [T] whose text is [text]. */
internal inline fun <reified T : TextView> findText(root: View, text: String): T? =
    views(root).filterIsInstance<T>().firstOrNull { it.isShown && it.text.toString() == text }

/** [root] and every view under it, depth first. */
internal fun views(root: View): Sequence<View> = sequence {
    yield(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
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
    checkNotNull(findText<TextView>(popup.contentView, title.uppercase())) { "no menu entry $title" }.performClick()
}

/** The first view of type [T] under [root], for screens that build their views in code. */
internal inline fun <reified T : View> firstOf(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

/** The header of a screen that builds its views in code. */
internal fun headerOf(activity: Activity): HeaderView = checkNotNull(firstOf<HeaderView>(activity.window.decorView)) { "no header" }

/** The newest blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun dialogOf(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}
