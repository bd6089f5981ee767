/*
 * Opens the game-wide transfer history from the drawer. It checks the rows, the links from a row
 * to the player and the club, and the filter and paging parameters sent to history.php. Each
 * filter change or search sends a new request, and the filters already chosen stay in it.
 * Scrolling to the last row asks for the next page until the answer's page list ends. The screen
 * qualifiers fix a tall phone size for every test.
 */
package ru.cydatra.android.transfer

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.transfer.GlobalTransferHistoryActivity
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** The transfer history of the whole game, from the drawer's transfer group. */
@Config(qualifiers = "w411dp-h891dp")
class GlobalTransferHistoryTest : StandInTest() {

    /**
     * The endpoint whose recorded requests the tests read and count.
     */
    private val history = "load/team/transfer/history.php"

    private fun openHistory(): GlobalTransferHistoryActivity =
        openFromDrawer(signIn(), R.id.nav_transfer_history, "Роман Жуков") as GlobalTransferHistoryActivity

    @Test
    fun historyListsTheTransfersAndOpensThePlayerAndTheClubs() {
        val screen = openHistory()
        val texts = Host.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf(dollars(1_200_000), "CD • 27 лет • ★★★★☆",
            "РУ: ${oneDecimal(55.0)} → ${oneDecimal(60.5)} (+${oneDecimal(5.5)})",
            "Буревестник", "Заря", "12.03.2026 (С7, ИД10)", "Илья Ветров", "РУ: ${oneDecimal(58.0)}", "Прибой")))
        // The first request sends every filter at its neutral value and starts at 0; client is
        // left out of the comparison.
        assertEquals(mapOf("sort" to "0", "start" to "0", "player_name" to "", "poz_player" to "0", "tal_player" to "0",
            "seas_player" to "0", "federation" to "0", "ru_player_min" to "0", "ru_player_max" to "0"),
            server.requestsTo(history).single().params.filterKeys { it != "client" })

        textView(screen.window.decorView, "Роман Жуков").performClick()
        val player = nextIntent()
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(6805, player.getIntExtra(PlayerActivity.DATA_KEY_PLAYER_ID, -1))
        // Tapping the club name opens that club's screen with its id.
        textView(screen.window.decorView, "Прибой").performClick()
        val club = nextIntent()
        assertEquals(TeamActivity::class.java.name, club.component!!.className)
        assertEquals(62, club.getIntExtra(TeamActivity.DATA_KEY_TEAM_ID, -1))
    }

    @Test
    fun federationsComeFromThePageAndFiltersKeepEachOtherUpToAnEmptyResult() {
        val screen = openHistory()
        // The fourth shown spinner is the federation filter; its entries come from the page.
        val federations = shown<Spinner>(screen)[3]
        assertEquals(listOf("Любая", "Федерация футбола России"), (0 until federations.adapter.count).map { federations.adapter.getItem(it) })
        federations.setSelection(1)
        // Choosing the federation reloads the list with fewer rows.
        assertTrue(Host.waitUntil { "Илья Ветров" !in Host.texts(screen) && "Роман Жуков" in Host.texts(screen) })
        assertEquals("1", server.requestsTo(history).last().params["federation"])

        // The spaces around the name are dropped before sending, as the sent name below shows.
        shown<EditText>(screen).single().setText(" Никто ")
        shown<Button>(screen).single { it.text == screen.getString(R.string.search) }.performClick()
        assertTrue(Host.waitUntil { screen.getString(R.string.transfer_history_empty) in Host.texts(screen) })
        assertFalse("Роман Жуков" in Host.texts(screen))
        val sent = server.requestsTo(history).last().params
        // The federation choice survives the search, and start goes back to 0.
        assertEquals(listOf("Никто", "1", "0"), listOf(sent["player_name"], sent["federation"], sent["start"]))
        // Three requests in all: the first load, the federation change and the search.
        assertEquals(3, server.requestsTo(history).size)
    }

    @Test
    fun pagesFollowTheServersPageListAndStopAtItsEnd() {
        val screen = openHistory()
        // Position 36 of the third spinner is sent as seas_player 6.
        shown<Spinner>(screen)[2].setSelection(36)
        assertTrue(Host.waitUntil { "Антон Резервов" in Host.texts(screen) })
        val rows = list(screen)
        // The first page holds 25 rows.
        assertEquals(25, rows.adapter!!.itemCount)
        rows.scrollToPosition(24)
        // Scrolling to the last row loads the next page, which adds one row.
        assertTrue(Host.waitUntil { rows.adapter!!.itemCount == 26 })
        rows.scrollToPosition(25)
        // The result is ignored; the call only gives any pending request a chance to run.
        Host.waitUntil { true }
        // The page list of the answer names two pages: the second was the last.
        assertFalse(shown<SwipeRefreshLayout>(screen).single().isRefreshing)
        // The start values come from the first load, the season change and the second page, with
        // no third page requested.
        assertEquals(listOf("0", "0", "25"), server.requestsTo(history).map { it.params["start"] })
        assertEquals("6", server.requestsTo(history).last().params["seas_player"])
    }
}
