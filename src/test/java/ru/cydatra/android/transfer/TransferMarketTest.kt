/*
 * Opens the transfer market from the drawer and drives its search: the first result page with the
 * parameters it sent, a position filter that searches again, and paging on scroll. Every search
 * goes to one path, so the list of requests to it records each search's order and parameters. The
 * spinner helper relies on the spinners' screen order.
 */
package ru.cydatra.android.transfer

import android.widget.Spinner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.transfer.TransferMarketActivity
import ru.cydatra.stubs.Host

/** The transfer market search, from the drawer's transfer group. */
@Config(qualifiers = "w411dp-h891dp")
class TransferMarketTest : StandInTest() {

    private val search = "load/team/transfer/search_player.php"

    private fun openMarket(): TransferMarketActivity =
        openFromDrawer(signIn(), R.id.nav_transfer_market, "⭐ Игнат Лаптев") as TransferMarketActivity

    /** The filter spinners in screen order: position, status, contract, sort. */
    private fun spinner(market: TransferMarketActivity, index: Int) = shown<Spinner>(market)[index]

    @Test
    fun searchListsThePlayersOnTheMarketWithTheirAuctions() {
        val market = openMarket()
        val texts = Host.texts(market)
        assertTrue(texts.toString(), texts.containsAll(listOf("26 лет | CD | Буревестник", "1,200,000", "🟢 Открытый аукцион",
            "Ставки: 2 | Осталось: 3/4 ИД", "Тарас Сухов", "🔵 Закрытый аукцион")))
        assertEquals(3, list(market).adapter!!.itemCount)
        val sent = server.requestsTo(search).single().params
        // Only these keys are compared, so any other parameters the app adds do not break the
        // check.
        assertEquals(mapOf("start" to "0", "country" to "Любая", "pos1" to "ALL", "sort" to "players_ru desc", "status" to "0", "contract" to "0"),
            sent.filterKeys { it in setOf("start", "country", "pos1", "sort", "status", "contract") })
    }

    @Test
    fun aPositionFilterSearchesAgainAndAnEmptyResultSaysSo() {
        val market = openMarket()
        // Index 1 of the position spinner sends pos1 GK. Index 10, selected below, sends FW, and
        // that answer is empty.
        spinner(market, 0).setSelection(1)
        assertTrue(Host.waitUntil { "Сергей Клюев" in Host.texts(market) })
        assertEquals(1, list(market).adapter!!.itemCount)
        assertEquals("GK", server.requestsTo(search).last().params["pos1"])
        spinner(market, 0).setSelection(10)
        assertTrue(Host.waitUntil { market.getString(R.string.transfer_market_empty) in Host.texts(market) })
        // There are exactly three searches, the opening one and one per selection, so no search
        // ran twice.
        assertEquals(listOf("ALL", "GK", "FW"), server.requestsTo(search).map { it.params["pos1"] })
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextOneUntilAShortPage() {
        val market = openMarket()
        // Status index 2 sends status 2, and its answer is a full page of 25 rows.
        spinner(market, 1).setSelection(2)
        assertTrue(Host.waitUntil { "Антон Резервов" in Host.texts(market) })
        val rows = list(market)
        assertEquals(25, rows.adapter!!.itemCount)
        // Scrolling to the last row of a full page asks for the page at start 25. That page adds
        // one row, which brings the count to 26.
        rows.scrollToPosition(24)
        assertTrue(Host.waitUntil { rows.adapter!!.itemCount == 26 })
        rows.scrollToPosition(25)
        Host.waitUntil { true }
        // A page shorter than 25 was the last: scrolling asks for nothing more.
        assertFalse(shown<SwipeRefreshLayout>(market).single().isRefreshing)
        // Start is 0 twice, for the opening search and the status change, then 25. The one-row
        // page asked for nothing more.
        assertEquals(listOf("0", "0", "25"), server.requestsTo(search).map { it.params["start"] })
        assertEquals("2", server.requestsTo(search).last().params["status"])
    }
}
