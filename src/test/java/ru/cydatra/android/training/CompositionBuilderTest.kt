/*
 * Opens the composition builder from the drawer after sign-in and reads the URL its WebView last
 * loaded, through the Robolectric shadow. Each test picks one drawer item and checks the query
 * string the builder produced. The league test also checks that the cookie manager holds the
 * session cookie for that same URL.
 */
package ru.cydatra.android.training

import android.webkit.CookieManager
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.composition.CompositionBuilderActivity
import ru.cydatra.android.signInPastTips

/** The web line-up builder from the drawer: it opens on the stand-in with the session's cookie. */
class CompositionBuilderTest : StandInTest() {

    /**
     * Returns the loaded URL, not the activity. The cast fails if the drawer item opens any other
     * screen.
     */
    private fun openBuilder(item: Int): String {
        val builder = openFromDrawer(signInPastTips(), item) as CompositionBuilderActivity
        return shadowOf(builder.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun leagueBuilderOpensOnTheStandInForTheManagerAndTheNextRound() {
        val url = openBuilder(R.id.nav_team_send_composition)
        assertEquals(System.getProperty("cydatra.server") + "/build/?userId=101&gameDay=12&gameSeason=7&skinId=1", url)
        // getCookie can give null, so orEmpty turns that into an empty string and the assertion
        // fails with the cookie text as its message.
        assertTrue(CookieManager.getInstance().getCookie(url).orEmpty(), "PHPSESSID=standin-session" in CookieManager.getInstance().getCookie(url).orEmpty())
    }

    @Test
    fun trainingBuilderAsksForTheTrainingMatch() {
        val url = openBuilder(R.id.nav_training_send_composition)
        assertTrue(url, url.endsWith("/build/?userId=101&matchIs=true&gameDay=12&gameSeason=7&skinId=1"))
    }
}
