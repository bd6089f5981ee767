/*
 * Drives the older main screen's market page through its ads, a tap on one ad, and the paged
 * transfer list with its filter sheet, checking both what the screens show and the parameters the
 * app sent. openMarketPage signs in, opens the page and blocks until the first ad's text shows, so
 * each screen test starts from a loaded page. marketPage then finds the page's fragment by class
 * name to reach its buttons. The list screen is reached by following the activity the market page
 * starts, and its tutorial is closed before its rows are read. The last test checks
 * TransferFilter's request parameters alone, with no screen.
 */
package ru.cydatra.android.transfer

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.OldMainActivity
import ru.cydatra.android.R
import ru.cydatra.android.closeTutorial
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.transfers.TransferFilterBottomSheet
import ru.cydatra.android.presentation.view.player.transfers.TransferListActivity
import ru.cydatra.android.presentation.view.player.transfers.TransferListFragment
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor
import ru.cydatra.android.model.player.transfers.TransferFilter

/** The market page of the older main screen: player ads, and the paged transfer list with its filter sheet. */
@Config(qualifiers = "w411dp-h891dp")
class PlayerMarketTest : StandInTest() {

    /**
     * The first ad as its row shows it, with the name first and the price on a second line. Both
     * openMarketPage's wait and the tap test find the ad by this exact string.
     */
    private val ad = "Молодой вингер, рассмотрим предложения\nКирилл Зайцев, 400 000$"

    /** The older main screen turned to its transfer page, once its ads show. */
    private fun openMarketPage(): OldMainActivity {
        val old = openOldPage(signIn(), 6)
        // This uses check rather than an assertion, so a page whose ads never arrive fails with an
        // IllegalStateException whose message lists every text the screen showed.
        check(Host.waitUntil { ad in Host.texts(old) }) { Host.texts(old).toString() }
        return old
    }

    /**
     * The fragment is matched by its simple class name, and single() throws if the activity holds
     * no such fragment or more than one.
     */
    private fun marketPage(old: OldMainActivity): View =
        old.supportFragmentManager.fragments.single { it.javaClass.simpleName == "PlayerMarketFragment" }.requireView()

    @Test
    fun marketPageShowsTheAdsAndOpensTheTransferListOfTheMarket() {
        val old = openMarketPage()
        assertTrue("Опытный вратарь\nОлег Воронов, 250 000$" in Host.texts(old))
        // The ads page after the first answers none, which ends the list.
        fun adPages() = server.requestsTo("api/transfer_ad.php").map { it.params["start"] }
        // A request with start 2 shows the second ads page was fetched, and no request with start
        // 3 shows the empty answer stopped the paging. Only the first condition is waited for; the
        // second is read once after it.
        assertTrue(adPages().toString(), Host.waitUntil { "2" in adPages() } && "3" !in adPages())

        marketPage(old).findViewById<View>(R.id.button1).performClick()
        val list = Host.followNext() as TransferListActivity
        closeTutorial(list)
        assertTrue(Host.waitUntil { Host.texts(list).containsAll(listOf("Игнат Лаптев", "Тарас Сухов", "Никита Шубин")) })
        val first = server.requestsTo("api/transfer_market.php").first().params
        // The first list request sends status, sort and start, all at 0.
        assertEquals(listOf("0", "0", "0"), listOf(first["status"], first["sort"], first["start"]))
        // waitFor keeps driving the list screen until some later list request with start 1 has
        // been sent.
        assertTrue(waitFor(list) { server.requestsTo("api/transfer_market.php").any { it.params["start"] == "1" } })
    }

    @Test
    fun tappingAnAdOpensThatPlayersProfile() {
        val old = openMarketPage()
        textView(marketPage(old), ad).performClick()
        val profile = nextIntent()
        assertEquals(PlayerActivity::class.java.name, profile.component!!.className)
        // The intent carries the whole Player as a serializable extra, and its id 5004 shows that
        // the tapped ad's player was opened.
        assertEquals(5004, (profile.getSerializableExtra(PlayerActivity.DATA_KEY_PLAYER) as Player).id)
    }

    @Test
    fun theFilterSheetAsksForTheChosenPositionsAndCountsTheActiveFilters() {
        val old = openMarketPage()
        marketPage(old).findViewById<View>(R.id.button1).performClick()
        // The activity is cast only to FragmentActivity, because the test needs nothing but its
        // fragment manager.
        val list = Host.followNext() as FragmentActivity
        closeTutorial(list)
        check(Host.waitUntil { "Игнат Лаптев" in Host.texts(list) })
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<TransferListFragment>().single()

        fragment.requireView().findViewById<View>(R.id.fabFilter).performClick()
        // A condition that holds at once still idles the main looper, so the sheet's fragment
        // transaction commits before the sheet is looked up by tag.
        Host.waitUntil { true }
        val sheet = fragment.childFragmentManager.findFragmentByTag("TransferFilterBottomSheet") as TransferFilterBottomSheet
        sheet.requireView().findViewById<Chip>(R.id.chipGK).isChecked = true
        // One checked chip must read as a count of 1 through the same format string the sheet
        // uses, so the expected text follows the device's resources.
        assertEquals(sheet.getString(R.string.filter_count_format, 1), sheet.requireView().findViewById<TextView>(R.id.tvFilterCount).text.toString())
        sheet.requireView().findViewById<View>(R.id.btnApply).performClick()

        // A row of the filtered answer must appear and an earlier row must go, which shows the
        // rows were replaced rather than appended.
        assertTrue(Host.waitUntil { "Сергей Клюев" in Host.texts(list) && "Игнат Лаптев" !in Host.texts(list) })
        // Among the requests with start 0, the last one is the reload the sheet caused, and it
        // names the position GK.
        assertEquals("GK", server.requestsTo("api/transfer_market.php").last { it.params["start"] == "0" }.params["position"])
        assertEquals("1", fragment.requireView().findViewById<TextView>(R.id.tvFilterBadge).text.toString())
        assertFalse(sheet.isAdded)
    }

    @Test
    fun nominalRangesGoWithTheRequest() {
        // Each range splits into a min and a max parameter: 100..500 gives nom1_min 100 and
        // nom1_max 500.
        val params = TransferFilter(nom1Range = 100..500, nom2Range = 200..900).toApiParams()
        assertEquals(listOf("100", "500", "200", "900"), listOf("nom1_min", "nom1_max", "nom2_min", "nom2_max").map { params[it] })
    }
}
