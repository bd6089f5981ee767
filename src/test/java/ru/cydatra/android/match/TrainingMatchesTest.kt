/*
 * Opens the training results from the roster page, checks the listed matches with their labels and
 * scores, and opens one match's report.
 */
package ru.cydatra.android.match

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openRosterPage
import ru.cydatra.android.presentation.view.match.MyTrainingMatchesActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.press
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The training match results, from the roster page of the older main screen. */
class TrainingMatchesTest : StandInTest() {

    @Test
    fun trainingMatchesListTheirResultsAndOpenTheSparringReport() {
        press(openRosterPage(signInPastTips()).findViewById(R.id.btn_training_results))
        val results = Host.followNext() as MyTrainingMatchesActivity
        // Waiting for a club name means the results have arrived.
        assertTrue(Host.waitUntil { "Заря" in Host.texts(results) })
        val texts = Host.texts(results)
        assertTrue(texts.toString(), texts.containsAll(listOf("Тренировочные матчи", "Металлург", "Товарищеский матч (д)", "3:2",
            "Заря", "Товарищеский матч (г)", "0:0")))

        val list = results.findViewById<android.widget.ListView>(R.id.listView1)
        // tapMatch picks the row by the opponent's name.
        tapMatch(list, "Металлург")
        val report = Host.followNext() as MatchReportActivity
        assertTrue(Host.texts(report).toString(), Host.texts(report).containsAll(listOf("Товарищеский матч", "Металлург", "stalevar")))
        val sent = server.requestsTo("api/match_report.php").single().params
        // The report of a training match is requested with sparring set to 1, along with the match
        // id 7702.
        assertEquals(listOf("7702", "1"), listOf(sent["id"], sent["sparring"]))
    }
}
