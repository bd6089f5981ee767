/*
 * Places bids on another club's player by going through the market row, the player's profile and
 * its transfer status screen. It checks the cost breakdown the screen computes and the offer it
 * sends. openBid waits until the chosen market row is laid out, taps it, and follows each started
 * activity in turn, so every test starts on a loaded status screen.
 */
package ru.cydatra.android.transfer

import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.headerOf
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.transfers.TransferStatusActivity
import ru.cydatra.android.presentation.view.transfer.TransferMarketActivity
import ru.cydatra.stubs.Host

/** A bid for a player of another club: market row, the player's profile, its transfer status screen. */
@Config(qualifiers = "w411dp-h891dp")
class TransferStatusTest : StandInTest() {

    /** Opens the profile of the market's [row]-th player and from its menu the transfer status screen. */
    private fun openBid(row: Int): TransferStatusActivity {
        val market = openFromDrawer(signIn(), R.id.nav_transfer_market) as TransferMarketActivity
        // findViewHolderForAdapterPosition is null until the row is laid out, so the wait has to
        // come before the tap.
        check(Host.waitUntil { list(market).findViewHolderForAdapterPosition(row) != null }) { "no market row $row" }
        list(market).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val profile = Host.followNext() as PlayerActivity
        pickInHeaderMenu(headerOf(profile), profile.getString(R.string.transfer_status))
        return Host.followNext() as TransferStatusActivity
    }

    private fun cost(bid: TransferStatusActivity) = bid.findViewById<TextView>(R.id.text_count).text.toString()

    @Test
    fun aBidIsSentInThousandsWithItsCommentAndTheServersAnswerShows() {
        val bid = openBid(0)
        val texts = Host.texts(bid)
        assertTrue(texts.toString(), texts.containsAll(listOf("Трансферный статус Игнат Лаптев", "Открытый аукцион",
            "Деньги команды: 3 500 000", "Деньги менеджера: 1 250 000")))
        // The status screen's info request names 6801, the first market row's player.
        assertEquals("6801", server.requestsTo("api/transfer_info.php").single().params["id"])

        bid.findViewById<SeekBar>(R.id.seekBar1).progress = 500_000
        // For an open auction at 500 000, the game's tax of 5 % is 25 000 and the transfer tax of
        // 10 % is 50 000, for a total of 575 000.
        assertEquals("Цена: 500 000\nНалог игры: 25 000\nТрансферный налог 10%: 50 000\nИтого: 575 000", cost(bid))
        bid.findViewById<EditText>(R.id.editText1).setText("Готовы обсудить зарплату")
        bid.findViewById<Button>(R.id.button2).performClick()
        assertTrue(Host.waitUntil { "Ваше предложение по игроку Игнат Лаптев принято." in Host.texts(bid) })
        val sent = server.requestsTo("load/team/transfer/send_offer.php").single().params
        // The bid of 500 000 is sent as 500, in thousands, together with the comment text.
        assertEquals(listOf("6801", "Готовы обсудить зарплату", "500"), listOf(sent["players_id"], sent["tr_m_text"], sent["tr_a_price"]))
    }

    @Test
    fun aClosedAuctionChargesOnlyTheGamesTaxAndCapsTheBidByIt() {
        val bid = openBid(1)
        assertTrue(Host.texts(bid).toString(), "Закрытый аукцион" in Host.texts(bid))
        val slider = bid.findViewById<SeekBar>(R.id.seekBar1)
        // The bar starts at the price the screen shows, 0.
        assertEquals(0, slider.progress)
        // Team money 3 500 000 less the game's 5 %: bid and tax stay within the team's money.
        assertEquals(3_325_000, slider.max)
        // At 800 000, the game's 5 % adds 40 000 for a total of 840 000, and no transfer tax line
        // appears.
        slider.progress = 800_000
        assertEquals("Цена: 800 000\nНалог игры: 40 000\nИтого: 840 000", cost(bid))
    }
}
