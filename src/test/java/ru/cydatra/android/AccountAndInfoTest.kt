/*
 * Drives the account and info pages of the main screen's drawer, and the older main screen,
 * through the real activities. Most tests sign in through StandInTest.signIn; one starts as a
 * guest from SplashActivity instead. Each test picks a drawer entry with selectFragment, waits
 * through Host.waitUntil for the texts it expects, and takes any screen the app then starts with
 * Host.followNext.
 */
package ru.cydatra.android

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.stubs.Host

class AccountAndInfoTest : StandInTest() {

    @Test
    fun accountShowsTheManagerAndTheTeam() {
        val main = signIn()
        main.selectFragment(R.id.nav_mode_selector)
        // Only this manager line is waited for; the team line is asserted straight after, so it
        // must already be shown by the time the manager line is.
        assertTrue(Host.waitUntil { "Менеджер: manager" in Host.texts(main) })
        assertTrue("Управлять командой: Северная звезда" in Host.texts(main))
    }

    @Test
    fun signedOutAccountOffersLoginAndRegistration() {
        val splash = Host.launch(SplashActivity::class.java)
        // With no saved credentials, startInitialLoad leads to MainActivity as a guest, so the
        // account page offers registration instead of a manager.
        splash.startInitialLoad()
        val main = Host.followNext() as MainActivity
        main.selectFragment(R.id.nav_mode_selector)
        Host.waitUntil { "Регистрация" in Host.texts(main) }
        main.findViewById<TextView>(R.id.btn_1).performClick()
        val auth = Host.followNext()
        // The started screen must be SplashActivity with DATA_KEY_SHOW_AUTH set; the false default
        // makes a missing extra fail.
        assertTrue(auth is SplashActivity && auth.intent.getBooleanExtra(SplashActivity.DATA_KEY_SHOW_AUTH, false))
    }

    @Test
    fun infoShowsTheVersionAndWhatsNew() {
        val main = signIn()
        main.selectFragment(R.id.nav_about)
        assertTrue(Host.waitUntil { "Cydatra v1.0.0-russian" in Host.texts(main) })
        main.findViewById<TextView>(R.id.textView1).performClick()
        val text = Host.followNext() as TextActivity
        assertTrue(Host.texts(text).any { it.startsWith("Версия 1.0.0") })
        // The title extra is the version line from the info page, upper-cased.
        assertEquals("CYDATRA V1.0.0-RUSSIAN", text.intent.getStringExtra(TextActivity.DATA_KEY_TITLE))
    }

    @Test
    fun olderMainScreenPagesThroughItsEightPages() {
        val old = openFromDrawer(signIn(), R.id.nav_old_version) as OldMainActivity
        val pager = old.findViewById<ViewPager>(R.id.pager)
        // Each page from 0 to the adapter's count is made current in turn, and the class of the
        // single resumed fragment is recorded; single throws if none or several are resumed.
        val shown = (0 until pager.adapter!!.count).map { page ->
            pager.currentItem = page
            Host.waitUntil { true }
            old.supportFragmentManager.fragments.single { it.isResumed }.javaClass.simpleName
        }
        // The order here is the pager's page order; openRosterPage in Screens.kt opens index 2 as
        // the roster page.
        assertEquals(listOf("SelectTeamFragment", "CalendarFragment", "RosterFragment", "NewsMasterDetailFragment",
            "TournamentFragment", "FederationFragment", "PlayerMarketFragment", "PressConferenceFragment"), shown)
    }
}
