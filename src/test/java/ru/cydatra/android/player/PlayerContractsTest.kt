/*
 * Checks the contracts screens reached from the drawer. contracts opens the list; contractOf waits
 * for a player's name there, taps it and follows to that player's contract screen. Tests cover
 * signing the offered terms, firing with its fee shown before confirmation, and a firing the
 * server refuses. They also cover a player whose tap on the list yields a refusal instead of a
 * contract screen.
 */
package ru.cydatra.android.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.PlayerContractActivity
import ru.cydatra.android.presentation.view.player.PlayerContractsActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 2: contracts (PlayerContractsActivity lists, PlayerContractActivity views, extends, fires and releases). */
class PlayerContractsTest : StandInTest() {

    private fun contracts(): PlayerContractsActivity =
        openFromDrawer(signInPastTips(), R.id.nav_players_contracts) as PlayerContractsActivity

    private fun contractOf(name: String): PlayerContractActivity {
        val list = contracts()
        check(waitFor(list) { name in Host.texts(list) })
        tapText(list, name)
        return Host.followNext() as PlayerContractActivity
    }

    @Test
    fun contractShowsTheOfferedTermsAndSigningSendsThem() {
        val contract = contractOf("Денис Орлов")
        // The contract screen loads its terms for player 5002 with one request.
        assertEquals("5002", server.requestsTo("load/team/contract/view_contract.php").single().params["id"])
        val texts = Host.texts(contract)
        assertTrue(texts.toString(), "Контракт: Денис Орлов" in texts && "20" in texts && "9500" in texts)
        contract.findViewById<android.view.View>(R.id.button1).performClick()
        assertTrue(waitFor(contract) { "Контракт подписан: 20 ИД, зарплата 9500 $." in Host.texts(contract) })
        val sent = server.requestsTo("load/team/contract/write_contract.php").single().params
        // The signed terms are sent back unchanged: 20 as srok2 and 9500 as money2, the values the
        // screen showed.
        assertEquals(listOf("5002", "0", "20", "9500"), listOf(sent["id"], sent["type"], sent["srok2"], sent["money2"]))
    }

    @Test
    fun firingShowsTheConditionsAndReleasesTheConfirmedPlayer() {
        val contract = contractOf("Денис Орлов")
        contract.findViewById<android.view.View>(R.id.button2).performClick()
        // The fee stands inside a longer text, hence the substring test; the button alone sends
        // nothing, as the next line checks.
        assertTrue(waitFor(contract) { Host.texts(contract).any { "Неустойка: 45 000 $" in it } })
        assertTrue(server.requestsTo("load/team/contract/breaking_contract.php").isEmpty())
        confirmDialog(contract)
        assertTrue(waitFor(contract) { "Контракт с игроком расторгнут. Выплачено: 45 000 $" in Host.texts(contract) })
        // The release is requested only after confirmDialog, once, for player 5002.
        assertEquals("5002", server.requestsTo("load/team/contract/breaking_contract.php").single().params["id"])
        // The released player is reloaded into the team.
        assertTrue(server.requestsTo("api/playerinfo.php").count { it.params["id"] == "5002" } >= 2)
    }

    @Test
    fun refusedFiringShowsTheServersMessage() {
        val contract = contractOf("Олег Воронов")
        contract.findViewById<android.view.View>(R.id.button2).performClick()
        assertTrue(waitFor(contract) { "Нельзя расторгнуть контракт с игроком, заявленным на ближайший матч." in Host.texts(contract) })
        // The refusal appears without any breaking request being sent.
        assertTrue(server.requestsTo("load/team/contract/breaking_contract.php").isEmpty())
    }

    @Test
    fun playerWhoRefusesANewContractShowsTheRefusal() {
        val list = contracts()
        check(waitFor(list) { "Максим Лебедев" in Host.texts(list) })
        tapText(list, "Максим Лебедев")
        // The refusal is shown on the list screen itself; no contract screen follows.
        assertTrue(waitFor(list) { list.getString(R.string.contract_doesnt_want_new_contract) in Host.texts(list) })
    }
}
