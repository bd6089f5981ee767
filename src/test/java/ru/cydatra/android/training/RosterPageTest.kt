/*
 * Opens the roster page after sign-in and checks its text for the round, the order window and the
 * last opponent. It then clicks the page's buttons and reads back each intent they start. The
 * first test covers the schedule and training results buttons, and the second covers the
 * previous-match button and the report request it leads to.
 */
package ru.cydatra.android.training

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openRosterPage
import ru.cydatra.android.presentation.view.match.MyTrainingMatchesActivity
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The roster page of the older main screen: the round, its countdown and the buttons to the team's match screens. */
class RosterPageTest : StandInTest() {

    @Test
    fun rosterPageShowsTheRoundAndOpensTheTeamsMatchScreens() {
        val page = openRosterPage(signInPastTips())
        val texts = Host.texts(page)
        // The header, the status of the order window and the last opponent must all be shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("Чемпионат, день 12", "Идёт приём составов", "Прошлый матч: Заря")))
        page.findViewById<View>(R.id.btn_schedule).performClick()
        val schedule = nextIntent()
        assertEquals(ScheduleActivity::class.java.name, schedule.component!!.className)
        // The schedule is started with a serialized Team whose id is 10.
        assertEquals(10, (schedule.getSerializableExtra(ScheduleActivity.DATA_KEY_TEAM) as Team).id)
        page.findViewById<View>(R.id.btn_training_results).performClick()
        // The training results button starts MyTrainingMatchesActivity; only its class is checked.
        assertEquals(MyTrainingMatchesActivity::class.java.name, nextIntent().component!!.className)
    }

    @Test
    fun previousMatchOpensItsReport() {
        val page = openRosterPage(signInPastTips())
        page.findViewById<View>(R.id.btn_prev_match).performClick()
        val report = nextIntent()
        assertEquals(MatchReportActivity::class.java.name, report.component!!.className)
        // Only id and nat are compared; exactly one report request must have been recorded.
        assertEquals(mapOf("id" to "7001", "nat" to "0"), server.requestsTo("api/match_report.php").single().params.filterKeys { it == "id" || it == "nat" })
    }
}
