package ru.cydatra.android.match

import android.view.View
import android.widget.GridView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.MainActivity
import ru.cydatra.android.OldMainActivity
import ru.cydatra.android.R
import ru.cydatra.android.allViews
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.championship.TableJsonActivity
import ru.cydatra.android.presentation.view.tournaments.TournamentFragment
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** The schedule of the manager's team, from the drawer. */
internal fun openSchedule(main: MainActivity): ScheduleActivity = openFromDrawer(main, R.id.nav_team_schedule) as ScheduleActivity

/** The tournaments page of the older main screen and its grid of tournaments. */
internal fun openTournaments(main: MainActivity): Pair<OldMainActivity, GridView> {
    val old = openOldPage(main, 4)
    var grid: GridView? = null
    check(waitFor(old) {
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

/** The championship table of the manager's club, from the drawer, once it lists [club]. */
internal fun openTableJson(main: MainActivity, club: String = "Волна"): TableJsonActivity =
    openFromDrawer(main, R.id.nav_team_table_json, club) as TableJsonActivity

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

/** The first view of type [T] under [root], for screens that build their views in code. */
internal inline fun <reified T : View> firstOf(root: View): T? = allViews(root).filterIsInstance<T>().firstOrNull()
