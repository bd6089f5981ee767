/*
 * Opens the club's transfer history from the drawer and checks the totals, the purchase and sale
 * rows, and what a tap on a row's counterpart club opens. Numbers are built with oneDecimal and
 * dollars, so the expected strings follow the device's locale as the screen's own strings do.
 */
package ru.cydatra.android.transfer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.transfer.TransferHistoryActivity
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** The club's own transfer history, from the drawer's transfer group. */
@Config(qualifiers = "w411dp-h891dp")
class TransferHistoryTest : StandInTest() {

    @Test
    fun clubHistoryShowsTheTotalsOfThePageAndEachPurchaseAndSale() {
        val history = openFromDrawer(signIn(), R.id.nav_transfer_club, "Виктор Панов") as TransferHistoryActivity
        val texts = Host.texts(history)
        // The totals come from the club page, the rows from the table request.
        assertTrue(texts.toString(), texts.containsAll(listOf("Покупки", "${oneDecimal(1.5)}M$", "Продажи", "900K$", "Баланс", "600K$")))
        assertTrue(texts.toString(), texts.containsAll(listOf("ПОКУПКА", "Андрей Мельников", dollars(1_500_000), "От: Буревестник",
            "РУ: ${oneDecimal(52.0)} → ${oneDecimal(56.5)} (+${oneDecimal(4.5)})", "20.09.2025 (С6, ИД3)", "ПРОДАЖА", "Кому: Заря", "РУ: ${oneDecimal(60.0)} → ${oneDecimal(58.5)} (${oneDecimal(-1.5)})")))
        // The club page is fetched exactly once. The single table request sends team 10 with start
        // and sort both at 0.
        assertEquals(1, server.requestsTo("team/id-10/transfer.htm").size)
        val sent = server.requestsTo("load/team/transfer/history_team.php").single().params
        assertEquals(listOf("10", "0", "0"), listOf(sent["team"], sent["start"], sent["sort"]))

        // Tapping the seller's club text opens TeamActivity for club 61. The default of -1 makes a
        // missing extra fail the check.
        textView(history.window.decorView, "От: Буревестник").performClick()
        val club = nextIntent()
        assertEquals(TeamActivity::class.java.name, club.component!!.className)
        assertEquals(61, club.getIntExtra(TeamActivity.DATA_KEY_TEAM_ID, -1))
    }
}
