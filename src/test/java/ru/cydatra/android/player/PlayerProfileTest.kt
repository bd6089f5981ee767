/*
 * Checks the player profile opened from a roster row on the main screen: its season stats, its
 * transfer card and the transfer-status menu. openFromRoster() signs in, waits for the name, taps
 * it and returns the PlayerActivity that starts. Each test waits for a line that only a loaded
 * profile shows before it asserts. The recorded requests then confirm that the profile page was
 * fetched once and that the transfer info call used the player id.
 */
package ru.cydatra.android.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.player.transfers.TransferInfo
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.transfers.TransferStatusActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 1: the player profile (PlayerActivity + PlayerInfoFragment) from a roster row and the lists that open a player. */
class PlayerProfileTest : StandInTest() {

    private fun openFromRoster(name: String): PlayerActivity {
        val main = signInPastTips()
        check(waitFor(main) { name in Host.texts(main) })
        tapText(main, name)
        return Host.followNext() as PlayerActivity
    }

    @Test
    fun rosterRowOpensTheProfileWithSeasonStatsAndTransfers() {
        val player = openFromRoster("Олег Воронов")
        // Кубок страны is a season-stats row, so it appears only once the profile data has been
        // shown.
        assertTrue(waitFor(player) { "Кубок страны" in Host.texts(player) })
        val texts = Host.texts(player)
        assertTrue(texts.toString(), texts.any { it.startsWith("#1 ОЛЕГ ВОРОНОВ") })
        // Current-season rows only (the all-seasons row after them is not read), then the transfer card.
        assertTrue(texts.toString(), "Чемпионат" in texts && "Сезон 6" !in texts)
        assertTrue(texts.toString(), "Заря" in texts && "Северная звезда" in texts && "150 000 $" in texts)
        // Exactly one profile fetch for id 5001, so showing the profile does not load it a second
        // time.
        assertEquals(1, server.requestsTo("player/id-5001/profile.htm").size)
    }

    @Test
    fun transferStatusMenuLoadsTheTransferInfoAndOpensTheStatusScreen() {
        val player = openFromRoster("Олег Воронов")
        waitFor(player) { "Кубок страны" in Host.texts(player) }
        // Picks the transfer status entry from the header's menu by its string resource text.
        pickInHeaderMenu(player.findViewById<HeaderView>(R.id.headerView), player.getString(R.string.transfer_status))
        val status = Host.followNext() as TransferStatusActivity
        // The menu action calls transfer_info.php with the player id and passes the parsed result
        // to the status screen as a Serializable extra.
        assertEquals("5001", server.requestsTo("api/transfer_info.php").single().params["id"])
        val info = status.intent.getSerializableExtra(TransferStatusActivity.EXTRA_TRANSFER_INFO) as TransferInfo
        // Checks the tax, the current stake and the number of teams in the parsed info. teams must
        // not be null for this player.
        assertEquals(listOf(10, 260000, 2), listOf(info.transferTax, info.currentStake, info.teams!!.size))
        assertEquals("Торги открыты до 20.03.2026", info.message)
    }

    @Test
    fun playerNotOnTheMarketOpensTheStatusScreenWithoutInfo() {
        val player = openFromRoster("Денис Орлов")
        waitFor(player) { Host.texts(player).any { it.startsWith("#4 ДЕНИС ОРЛОВ") } }
        pickInHeaderMenu(player.findViewById<HeaderView>(R.id.headerView), player.getString(R.string.transfer_status))
        val status = Host.followNext() as TransferStatusActivity
        // For a player who is not on the market, the status screen still opens, but without the
        // extra.
        assertEquals(null, status.intent.getSerializableExtra(TransferStatusActivity.EXTRA_TRANSFER_INFO))
    }

    @Test
    fun profileWithoutStatsOrTransfersHidesBothSections() {
        val player = openFromRoster("Денис Орлов")
        val stats = player.getString(R.string.statistics)
        val transfers = player.getString(R.string.transfer_history_title)
        assertTrue(waitFor(player) { Host.texts(player).any { it.startsWith("#4 ДЕНИС ОРЛОВ") } })
        // This second wait needs the header and also both section titles absent. So the test
        // passes only once the sections are hidden, even if they show for a moment after the
        // header.
        assertTrue(waitFor(player) { Host.texts(player).let { t -> t.any { it.startsWith("#4 ДЕНИС ОРЛОВ") } && stats !in t && transfers !in t } })
        assertEquals(1, server.requestsTo("player/id-5002/profile.htm").size)
    }
}
