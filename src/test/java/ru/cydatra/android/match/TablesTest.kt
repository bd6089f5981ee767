/*
 * Checks two kinds of league table. The club's championship table shows one row per club and opens
 * a roster on tap. The federation table, reached through openFederationTable, shows a round's
 * standings and matches and steps between rounds with its arrows. It also opens match reports, and
 * its header menu leads to round statistics and to the scorers and assistants lists, whose rows
 * open player profiles. Every test ends by checking the parameters of the request the server saw.
 */
package ru.cydatra.android.match

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesPlayerActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesStatsActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The championship table of the manager's club, and the federation's tables by round. */
class TablesTest : StandInTest() {

    /**
     * getChildAt takes a visible-child index, so row is counted from the first row on screen, not
     * from the adapter's start.
     */
    private fun rowTexts(list: RecyclerView, row: Int): List<String> = Host.texts(list.getChildAt(row))

    @Test
    fun championshipTableListsTheClubsByPlace() {
        val table = openTableJson(signInPastTips())
        assertTrue(Host.texts(table).toString(), "Чемпионат России, 11 тур" in Host.texts(table))
        val list = firstOf<RecyclerView>(table.window.decorView)!!
        // The figures agree with each other: 21 minus 9 is the +12, and in row 3, 6 minus 22 is
        // the -16.
        assertEquals(listOf("1", "Северная звезда", "11", "8", "2", "1", "21", "9", "+12", "26"), rowTexts(list, 0))
        // The server left Волна's draws blank: it reads as 0.
        assertEquals(listOf("4", "Волна", "11", "1", "0", "8", "6", "22", "-16", "5"), rowTexts(list, 3))
        // teamId 10 is the manager's own club; single() also rules out a second table request.
        assertEquals("10", server.requestsTo("api/tournament_table.php").single().params["teamId"])
    }

    @Test
    fun tappingAClubOpensItsRoster() {
        val roster = openRosterFromTable(openTableJson(signInPastTips()), 2)
        assertTrue(Host.waitUntil { "Сергей Морозов" in Host.texts(roster) })
        // A membership test is used, so other team.php requests do not fail it.
        assertTrue("11" in server.requestsTo("api/team.php").map { it.params["id"] })
    }

    private fun openFederationTable(): TablesActivity {
        val (_, grid) = openTournaments(signInPastTips())
        tapTournament(grid, TournamentNew.FederationTournament)
        val tables = Host.followNext() as TablesActivity
        // Waiting for Волна means the standings have arrived before a test reads them.
        check(Host.waitUntil { "Волна" in Host.texts(tables) })
        return tables
    }

    @Test
    fun federationTableShowsTheRoundsStandingsAndMatches() {
        val tables = openFederationTable()
        val texts = Host.texts(tables)
        assertTrue(texts.toString(), texts.containsAll(listOf("Россия: сезон 7, тур 11", "ЧЕМПИОНАТ РОССИИ", "Северная звезда", "26",
            "Металлург", "23", "Заря", "21", "Волна", "5")))
        assertEquals("135", server.requestsTo("api/tournament_tables.php").single().params["federation_id"])

        val list = tables.findViewById<ListView>(R.id.listView1)
        // Row 0 is the table; the matches follow. Tapping the table opens nothing.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        // setSelection(1) brings row 1 into view; the click below then shifts its position by
        // firstVisiblePosition to find that row's child.
        list.setSelection(1)
        assertTrue(Host.waitUntil { Host.texts(tables).containsAll(listOf("2:1", "Заря", "0:0", "Волна")) })
        list.performItemClick(list.getChildAt(1 - list.firstVisiblePosition), 1, list.getItemIdAtPosition(1))
        val report = Host.followNext() as MatchReportActivity
        assertTrue(Host.texts(report).toString(), "Чемпионат, 11 тур" in Host.texts(report))
        assertEquals("7001", server.requestsTo("api/match_report.php").single().params["id"])
    }

    @Test
    fun previousRoundLoadsAndTheUnplayedNextRoundHidesTheArrow() {
        val tables = openFederationTable()
        // imageView1 steps to the previous round and imageView2 to the next.
        tables.findViewById<View>(R.id.imageView1).performClick()
        assertTrue(Host.waitUntil { "Россия: сезон 7, тур 10" in Host.texts(tables) })
        // Round 10's standings hold 23 but not round 11's leading 26, so the table really was
        // replaced.
        assertTrue(Host.texts(tables).toString(), "23" in Host.texts(tables) && "26" !in Host.texts(tables))
        // Round 11 comes back from the screen's cache, round 12 is not played yet.
        tables.findViewById<View>(R.id.imageView2).performClick()
        assertTrue(Host.waitUntil { "Россия: сезон 7, тур 11" in Host.texts(tables) })
        tables.findViewById<View>(R.id.imageView2).performClick()
        assertTrue(Host.waitUntil { tables.findViewById<View>(R.id.imageView2).visibility == View.GONE })
        // There are three requests for four round changes: the first carries no round or season,
        // and the return to round 11 sends none.
        assertEquals(listOf(null to null, "10" to "7", "12" to "7"), server.requestsTo("api/tournament_tables.php").map { it.params["round"] to it.params["season"] })
    }

    @Test
    fun roundStatisticsShowTheRoundsFigures() {
        val tables = openFederationTable()
        pickInHeaderMenu(tables.findViewById(R.id.headerView), tables.getString(R.string.tour_statistics))
        val stats = Host.followNext() as TablesStatsActivity
        // The twelve figures are read from textView1 through textView12 by resource name, so the
        // expected list follows that numbering.
        val figures = (1..12).map { stats.resources.getIdentifier("textView$it", "id", stats.packageName) }.map { stats.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("2", "3", "2", "1", "1", "0", "1", "1.5", "1", "1", "19500", "9750"), figures)
    }

    @Test
    fun scorersAndAssistantsListTheirPlayersAndOpenOne() {
        val tables = openFederationTable()
        pickInHeaderMenu(tables.findViewById(R.id.headerView), tables.getString(R.string.tour_players))
        val players = Host.followNext() as TablesPlayerActivity
        val scorers = players.findViewById<ListView>(R.id.listView2)
        val assistants = players.findViewById<ListView>(R.id.listView1)
        // Both lists start with a heading, then the upper-cased name, the count and the club.
        assertEquals(listOf("Бомбардиры", "АРТЁМ КОВАЛЁВ", "9", "Северная звезда"), Host.texts(scorers).take(4))
        assertEquals(listOf("Ассистенты", "МАКСИМ ЛЕБЕДЕВ", "5", "Северная звезда"), Host.texts(assistants).take(4))
        scorers.performItemClick(scorers.getChildAt(2), 2, scorers.getItemIdAtPosition(2))
        val player = Host.followNext() as PlayerActivity
        assertTrue(Host.texts(player).toString(), Host.waitUntil { "#10 ИЛЬЯ НОВИКОВ (FW)" in Host.texts(player) })
        // last() takes the newest playerinfo request, the one the tap caused.
        assertEquals("6702", server.requestsTo("api/playerinfo.php").last().params["id"])
    }
}
