/*
 * Drives the club's transfer policy screen: its table of own players, the incoming and outgoing
 * offer tabs, and the dialogs that change a player's status and nominal. rowButton taps one row's
 * button, idles the looper and returns the newest AlertDialog, so each action works on the dialog
 * it just opened. toast waits for the latest toast's text. Saves are checked by the parameters
 * they sent, and reloads by how many times the policy page was fetched.
 */
package ru.cydatra.android.transfer

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.transfer.TransferPolicyActivity
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** The club's transfer policy: own players' status and nominal, incoming and outgoing offers. */
@Config(qualifiers = "w411dp-h891dp")
class TransferPolicyTest : StandInTest() {

    private val saveStatus = "load/team/transfer/save_transfer_status.php"

    private fun openPolicy(): TransferPolicyActivity =
        openFromDrawer(signIn(), R.id.nav_transfer_policy, "Кирилл Зайцев") as TransferPolicyActivity

    /** Taps the button reading [label] in the row of the [row]-th player and gives the dialog it opens. */
    private fun rowButton(policy: TransferPolicyActivity, label: String, row: Int): AlertDialog {
        // Buttons are found by their label among the shown text views, and row counts from 0 among
        // the views that carry that label.
        shown<android.widget.TextView>(policy).filter { it.text == label }[row].performClick()
        Host.waitUntil { true }
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /**
     * Returns whether the latest toast reached the text within the wait, for assertTrue to check.
     */
    private fun toast(text: String) = Host.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun policyShowsOwnPlayersStatusAndNominalAndBothOfferTables() {
        val policy = openPolicy()
        val texts = Host.texts(policy)
        assertTrue(texts.toString(), texts.containsAll(listOf("Олег Воронов", "★★★", oneDecimal(58.5), "🟢 Доступен", "Номинал Л: 240K$",
            "Денис Орлов", "🟡 Нейтральный", "Номинал Л: 480K$", "Номинал Л: 390K$")))

        textView(policy.window.decorView, "Входящие").performClick()
        assertTrue(Host.waitUntil { "Покупатель" in Host.texts(policy) })
        assertTrue(Host.texts(policy).containsAll(listOf("Кирилл Зайцев", "Буревестник", "450,000$", "3/4", "Олег Воронов", "Прибой", "260,000$")))

        textView(policy.window.decorView, "Исходящие").performClick()
        assertTrue(Host.waitUntil { "Продавец" in Host.texts(policy) })
        assertTrue(Host.texts(policy).containsAll(listOf("Игнат Лаптев", "1,250,000$", "#1", "Тарас Сухов", "#2", "1/4")))
        // Each offer tab's table was fetched exactly once, even after the screen switched between
        // the tabs.
        assertEquals(1, server.requestsTo("load/team/transfer/transfer_policy_in.php").size)
        assertEquals(1, server.requestsTo("load/team/transfer/transfer_policy_out.php").size)
    }

    @Test
    fun aNewStatusAndANominalInThousandsAreSavedAndTheTableReloads() {
        val policy = openPolicy()
        // Item 2 of the second row's menu saves players_tr 2 for player 5002, with tr_type and
        // tr_l_price both at 0.
        shadowOf(rowButton(policy, "⚙️", 1)).clickOnItem(2)
        assertTrue(toast("Статус обновлён"))
        assertEquals(mapOf("players_id" to "5002", "players_tr" to "2", "tr_type" to "0", "tr_l_price" to "0"),
            server.requestsTo(saveStatus).single().params.filterKeys { it != "client" })

        val nominal = rowButton(policy, "💰", 0)
        val input = shown<EditText>(nominal.window.decorView).single()
        // The field opens with the nominal in whole dollars.
        assertEquals("250000", input.text.toString())
        input.setText("5000000")
        nominal.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(toast("Номинал обновлён"))
        val sent = server.requestsTo("load/team/transfer/save_par_value.php").single().params
        // The 5000000 entered is sent as 5000, the amount divided by 1000.
        assertEquals(listOf("5001", "5000"), listOf(sent["players_id"], sent["players_price2"]))
        // Three page fetches: the opening one plus one reload after each of the two saves.
        assertTrue(Host.waitUntil { server.requestsTo("team/transfer_policy.htm").size == 3 })
    }

    @Test
    fun aMarketStartRefusedByTheServerShowsItsMessageAndKeepsTheTable() {
        val policy = openPolicy()
        // Item 3 of the third row's menu opens a second dialog, and its positive button sends the
        // request.
        shadowOf(rowButton(policy, "⚙️", 2)).clickOnItem(3)
        Host.waitUntil { true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(toast("Ошибка: стартовая цена вне допустимого диапазона"))
        val sent = server.requestsTo(saveStatus).single().params
        assertEquals(listOf("5004", "1", "0", "0"), listOf(sent["players_id"], sent["players_tr"], sent["tr_type"], sent["tr_l_price"]))
        // The refused save triggers no reload, so the page keeps its one opening fetch.
        assertEquals(1, server.requestsTo("team/transfer_policy.htm").size)
    }
}
