/*
 * Checks the match report screens reached from the team schedule. openReport signs in past the
 * tips, opens the schedule, taps the match against the given opponent and takes the
 * MatchReportActivity that follows. The line-up, statistics, special-players and press-conference
 * screens are each reached by picking their entry in the report's header menu. The last test taps
 * a match that has no report and expects the schedule itself to show the load error.
 */
package ru.cydatra.android.match

import android.widget.ExpandableListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.headerOf
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportPlayersActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportSpecialPlayersActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportStatisticsActivity
import ru.cydatra.android.presentation.view.pressconference.PressConferenceActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.android.views.ProgressView
import ru.cydatra.stubs.Host

/** The match report from the schedule, with its line-ups, statistics, events and press conference. */
class MatchReportTest : StandInTest() {

    private fun openReport(opponent: String = "Заря"): MatchReportActivity {
        val schedule = openSchedule(signInPastTips())
        tapMatch(matchesOf(schedule, opponent), opponent)
        return Host.followNext() as MatchReportActivity
    }

    @Test
    fun reportOfAPlayedMatchShowsTeamsManagersDayAndStadium() {
        val report = openReport()
        val texts = Host.texts(report)
        assertTrue(texts.toString(), texts.containsAll(listOf("Чемпионат, 11 тур", "Северная звезда", "manager", "Заря",
            "zarya_coach", "День 11, сезон 7", "14.03.2026", "Поморье")))
        val sent = server.requestsTo("api/match_report.php").single().params
        // The report is requested exactly once, with id 7001 and both the nat and sparring flags
        // set to 0.
        assertEquals(listOf("7001", "0", "0"), listOf(sent["id"], sent["nat"], sent["sparring"]))
    }

    @Test
    fun lineUpOfEachTeamListsItsPlayers() {
        val report = openReport()
        pickInHeaderMenu(headerOf(report), "Состав Заря")
        val lineUp = Host.followNext() as MatchReportPlayersActivity
        // The wait ends when Илья Новиков, a Заря player, appears, so the list has loaded before
        // it is read.
        assertTrue(Host.waitUntil { "Илья Новиков" in Host.texts(lineUp).joinToString() })
        val texts = Host.texts(lineUp).joinToString()
        // Олег Воронов must be absent, so only the chosen team's players are listed.
        assertTrue(texts, "Состав Заря" in texts && "Сергей Морозов" in texts && "Олег Воронов" !in texts)
    }

    @Test
    fun statisticsSetEachBarToTheTeamsShareOfBothTeams() {
        val report = openReport()
        pickInHeaderMenu(headerOf(report), report.getString(R.string.statistics))
        val stats = Host.followNext() as MatchReportStatisticsActivity
        val goals1 = stats.findViewById<ProgressView>(R.id.roundProgressGoals1)
        val hits2 = stats.findViewById<ProgressView>(R.id.roundProgressHits2)
        // A 2:1 score gives the first team's goal bar a max of 3, the goals of both teams, and a
        // progress of 2, its own goals.
        assertEquals(listOf(3.0, 2.0), listOf(goals1.max, goals1.progress))
        // Hits work the same way: 20 in all, 8 of them for the second team.
        assertEquals(listOf(20.0, 8.0), listOf(hits2.max, hits2.progress))
    }

    @Test
    fun specialPlayersListGoalsOfBothTeamsByMinute() {
        val report = openReport()
        pickInHeaderMenu(headerOf(report), report.getString(R.string.special_players))
        val events = Host.followNext() as MatchReportSpecialPlayersActivity
        // The screen builds its views in code, so the list is found by type, and group 0 must be
        // expanded before its goals are shown.
        firstOf<ExpandableListView>(events.window.decorView)!!.expandGroup(0)
        assertTrue(Host.waitUntil { "#9 Артём Ковалёв" in Host.texts(events) })
        val texts = Host.texts(events)
        val goals = listOf("#9 Артём Ковалёв", "23 мин.", "#10 Илья Новиков", "55 мин.", "#8 Максим Лебедев", "67 мин.")
        // Filtering the shown texts down to the goal entries keeps their screen order, so the
        // minutes 23, 55 and 67 must also come in that order.
        assertEquals(texts.toString(), goals, texts.filter { it in goals })
    }

    @Test
    fun pressConferenceOfTheMatchOpensWithItsComments() {
        val report = openReport()
        pickInHeaderMenu(headerOf(report), report.getString(R.string.press_conferences))
        val conference = Host.followNext() as PressConferenceActivity
        assertTrue(Host.waitUntil { "Спасибо болельщикам за поддержку!" in Host.texts(conference).joinToString() })
        // The title shows both club names in upper case, separated by " : ".
        assertTrue(Host.texts(conference).toString(), "СЕВЕРНАЯ ЗВЕЗДА : ЗАРЯ" in Host.texts(conference))
        val sent = server.requestsTo("load/press_conference/id.php").single().params
        // The conference is loaded with the match id 7001, the same id the report used.
        assertEquals(listOf("7001", "0"), listOf(sent["id"], sent["nat"]))
    }

    @Test
    fun aMatchWithoutAReportShowsTheLoadError() {
        val schedule = openSchedule(signInPastTips())
        tapMatch(matchesOf(schedule, "Металлург"), "Металлург")
        assertTrue(Host.waitUntil { schedule.getString(R.string.dialog_unable_to_load_match) in Host.texts(schedule) })
        // No report screen opens here; this match goes out with id "0", and the error text is
        // shown on the schedule.
        assertEquals("0", server.requestsTo("api/match_report.php").single().params["id"])
    }
}
