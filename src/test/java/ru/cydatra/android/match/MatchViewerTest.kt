/*
 * Opens a match replay from the schedule and checks what reaches the viewer page. openReplay taps
 * a result row and follows to MatchViewerActivity. It checks that the bundled page was loaded,
 * then calls onPageFinished itself, after which the screen is expected to push the match to the
 * page as script. The first test decodes that script's payload; the second expects a missing
 * archive to end in an error toast.
 */
package ru.cydatra.android.match

import android.util.Base64
import android.webkit.WebView
import android.widget.Button
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.presentation.view.match.MatchViewerActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The match replay: the archive is read and its match handed to the viewer page. */
class MatchViewerTest : StandInTest() {

    /** Taps the result of the match against [opponent] in the schedule, which opens its replay. */
    private fun openReplay(opponent: String): MatchViewerActivity {
        val schedule = openSchedule(signInPastTips())
        val list = matchesOf(schedule, opponent)
        val position = (0 until list.count).first { (list.getItemAtPosition(it) as ru.cydatra.android.model.match.Match).team2?.name == opponent }
        // getChildAt counts visible rows, so the adapter position is shifted by
        // firstVisiblePosition: position 5, with rows shown from 3, is child 2.
        list.getChildAt(position - list.firstVisiblePosition).findViewById<Button>(R.id.button1).performClick()
        val viewer = Host.followNext() as MatchViewerActivity
        // The host's web view loads the bundled page and reports it finished.
        val web = viewer.findViewById<WebView>(R.id.webView)
        assertEquals("file:///android_asset/match_viewer/index.html", shadowOf(web).lastLoadedUrl)
        web.webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        return viewer
    }

    @Test
    fun replayHandsTheArchivesMatchToTheViewerPage() {
        val viewer = openReplay("Заря")
        val web = viewer.findViewById<WebView>(R.id.webView)
        assertTrue(Host.waitUntil { shadowOf(web).lastEvaluatedJavascript?.contains("loadMatchFromAndroid") == true })
        // The group takes everything between the quotes after var base64 =. Base64 text holds no
        // quote, so the whole literal is captured, and !! fails the test if the variable is
        // absent.
        val base64 = Regex("var base64 = '([^']*)'").find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1]
        // The bytes are read as UTF-8 so the Cyrillic names compare equal.
        val match = JSONObject(String(Base64.decode(base64, Base64.DEFAULT), Charsets.UTF_8))
        assertEquals(listOf("Северная звезда", "Заря"), listOf(match.getString("team1_name"), match.getString("team2_name")))
        val players = match.getJSONArray("players")
        assertEquals(listOf("Олег Воронов", "Артём Ковалёв", "Сергей Морозов"),
            listOf(players.getJSONObject(0).getString("name"), players.getJSONObject(4).getString("name"), players.getJSONObject(17).getString("name")))
        // Four frames of the archive, nine in between each two.
        assertEquals(31, match.getInt("max_frames"))
        val goal = match.getJSONArray("events").getJSONObject(0)
        assertEquals(listOf("goal", "10", "0"), listOf(goal.getString("type"), goal.getString("frame"), goal.getString("team")))
        // A single download shows that one replay fetches its archive once.
        assertEquals(1, server.requestsTo("replays/7001.zip").size)
    }

    @Test
    fun aReplayTheServerDoesNotHaveShowsTheLoadError() {
        val viewer = openReplay("Волна")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == viewer.getString(R.string.match_viewer_load_error) })
        assertEquals(1, server.requestsTo("replays/7701.zip").size)
    }
}
