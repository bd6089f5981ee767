/*
 * Checks the schedule screen in its two uses. Opened from the signed-in screen, it lists the
 * season's matches, loads other seasons on demand, and can be reached for another club through
 * that club's roster menu. Opened from the line-up manager, tapping a match fetches the line-up
 * file sent for it and returns it as a Composition result. Missing files and files of another team
 * are refused while the screen stays open. Each test also checks the requests the server received.
 */
package ru.cydatra.android.match

import android.app.Activity
import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.openLineUps
import ru.cydatra.android.pickMatch
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.shownDialog
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The team schedule: the season's matches, earlier seasons, and the line-up files sent for them. */
class ScheduleTest : StandInTest() {

    @Test
    fun scheduleListsTheSeasonsMatchesWithTheirResults() {
        val schedule = openSchedule(signInPastTips())
        matchesOf(schedule, "Заря")
        val texts = Host.texts(schedule)
        assertTrue(texts.toString(), texts.containsAll(listOf("Расписание: Северная звезда", "Сезон 7", "Сезон 3",
            "День 10, 11.03.2026 18:00", "Волна", "Чемпионат (г)", "1:0", "Заря", "Чемпионат (д)", "2:1", "Металлург", "*:*")))
        // single() also asserts that the season's games were requested exactly once, for team 10
        // and season 7.
        val sent = server.requestsTo("api/games.php").single().params
        assertEquals(listOf("10", "7"), listOf(sent["team_id"], sent["season"]))
    }

    @Test
    fun aSeasonTheServerFailsToAnswerShowsTheErrorDialog() {
        val schedule = openSchedule(signInPastTips())
        matchesOf(schedule, "Заря")
        val seasons = schedule.findViewById<ListView>(R.id.listView1)
        // Child 2 is the third visible row of the seasons list; as the request check below shows,
        // it asks for season 5, which the server fails to answer.
        seasons.getChildAt(2).performClick()
        assertTrue(Host.waitUntil { schedule.getString(R.string.dialog_unexpected_error) in Host.texts(schedule) })
        // The order of the params shows that the default season 7 was requested first and the
        // tapped season second.
        assertEquals(listOf("7", "5"), server.requestsTo("api/games.php").map { it.params["season"] })
    }

    @Test
    fun anotherClubsScheduleOpensFromItsRosterMenu() {
        val roster = openRosterFromTable(openTableJson(signInPastTips()), 2)
        // check throws IllegalStateException rather than an assertion error, which marks a failed
        // precondition instead of a failure of the behaviour under test.
        check(Host.waitUntil { roster.findViewById<View>(R.id.fabTeamMenu)?.isShown == true })
        roster.findViewById<View>(R.id.fabTeamMenu).performClick()
        check(Host.waitUntil { shownDialog(roster)?.findViewById<ListView>(R.id.listView1) != null }) { "no team menu" }
        val menu = shownDialog(roster)!!.findViewById<ListView>(R.id.listView1)
        // Entry 0 of the team menu opens the schedule.
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        val schedule = Host.followNext() as ScheduleActivity
        // The own club's name stands in the screen's drawer from the start.
        matchesOf(schedule, "Металлург")
        val texts = Host.texts(schedule)
        assertTrue(texts.toString(), texts.containsAll(listOf("Расписание: Заря", "Сезон 2", "Металлург", "1:1", "Северная звезда", "1:2")))
        // Team 11 is the club opened from table row 2, not the manager's team 10.
        assertEquals("11", server.requestsTo("api/games.php").single().params["team_id"])
    }

    /** The schedule as the line-up manager (roster page of the older main screen) opens it to edit a line-up sent earlier. */
    private fun openForLineUp(): ScheduleActivity =
        pickMatch(openLineUps(signInPastTips()), 0, R.string.edit_composition) as ScheduleActivity

    @Test
    fun aSentLineUpFileIsLoadedAndHandedBack() {
        val schedule = openForLineUp()
        tapMatch(matchesOf(schedule, "Заря"), "Заря")
        // The screen finishes itself after handing the line-up back.
        assertTrue(Host.waitUntil { schedule.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(schedule).resultCode)
        val lineUp = shadowOf(schedule).resultIntent.getSerializableExtra("request") as Composition
        assertEquals(listOf("Основной состав", "25", "442"), listOf(lineUp.name, lineUp.ticket.toString(), lineUp.schema.toString()))
        assertEquals("Олег Воронов", lineUp.players[0]?.name)
        // The file path holds the match id and the team id, 7001 and 10 here.
        assertEquals(1, server.requestsTo("compositions/7001/10.leg").size)
    }

    @Test
    fun lineUpFilesThatAreMissingOrOfAnotherTeamAreRefused() {
        val schedule = openForLineUp()
        val list = matchesOf(schedule, "Металлург")
        tapMatch(list, "Металлург")
        assertTrue(Host.waitUntil { "Файл отсутствует!" in Host.texts(schedule) })
        tapMatch(list, "Волна")
        assertTrue(Host.waitUntil { schedule.getString(R.string.dialog_wrong_team_error_text) in Host.texts(schedule) })
        // Neither refusal closes the screen.
        assertTrue(!schedule.isFinishing)
        assertEquals(1, server.requestsTo("compositions/7701/10.leg").size)
    }
}
