/*
 * Tests the short list fragment hosted in MainActivity: paging by spinner, sorting, removing a
 * player, comparing selected players, and the diff rule that decides when a row is rebound.
 * shortList() signs in, switches MainActivity to the fragment and waits for the first row. names
 * fixes the order of four known players, and shown() filters the screen texts down to those names,
 * so order checks ignore every other label. Most tests pair a screen check with the params or body
 * of the recorded request.
 */
package ru.cydatra.android.player

import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.presentation.view.shortlist.ShortListFragment
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor
import org.junit.Assert.assertFalse
import ru.cydatra.android.model.shortlist.ShortListPlayer
import ru.cydatra.android.model.shortlist.TransferStatus
import ru.cydatra.android.presentation.view.shortlist.adapters.ShortListPlayerDiffCallback

/** Job 8: the short list (ShortListFragment, drawer "short list"): pages, sort, remove, compare the selected players. */
class ShortListTest : StandInTest() {

    /**
     * Only these names are kept by shown(), so their order on screen is what the tests compare.
     */
    private val names = listOf("Роман Егоров", "Игорь Белов", "Павел Сидоров", "Никита Фомин")

    private fun shortList(): MainActivity {
        val main = signInPastTips()
        main.selectFragment(R.id.nav_players_short_list)
        check(waitFor(main) { "Роман Егоров" in Host.texts(main) }) { Host.texts(main).toString() }
        return main
    }

    private fun shown(main: MainActivity) = Host.texts(main).filter { it in names }

    private fun rowOf(main: MainActivity, name: String): View =
        generateSequence(findView(main.window.decorView) { it.id == R.id.tvPlayerName && (it as android.widget.TextView).text == name }) { it.parent as? View }
            .first { it.parent is RecyclerView }

    @Test
    fun shortListShowsTheFirstPageAndTurnsToTheNext() {
        val main = shortList()
        // The first page shows only the first two names.
        assertEquals(names.take(2), shown(main))
        assertTrue(Host.texts(main).toString(), "Шторм" in Host.texts(main))
        // Index 1 of the page spinner is the second page, which holds only Никита Фомин.
        main.findViewById<Spinner>(R.id.spinnerPage).setSelection(1)
        assertTrue(waitFor(main) { shown(main) == listOf("Никита Фомин") })
        // start follows the spinner index, 0 and then 1, while sort stays 0 for both requests.
        assertEquals(listOf("0" to "0", "1" to "0"), server.requestsTo("load/user/short_list/players_view.php").map { it.params["start"] to it.params["sort"] })
    }

    @Test
    fun sortingReloadsTheFirstPageInTheNewOrder() {
        val main = shortList()
        // Choosing sort index 5 reloads from start 0 with sort 6.
        main.findViewById<Spinner>(R.id.spinnerSort).setSelection(5)
        assertTrue(waitFor(main) { server.requestsTo("load/user/short_list/players_view.php").size == 2 })
        assertEquals("0" to "6", server.requestsTo("load/user/short_list/players_view.php").last().params.let { it["start"] to it["sort"] })
        // The rows move under the one in view: back at the top, the list reads in the new order.
        val list = main.findViewById<RecyclerView>(R.id.recyclerPlayers)
        // The scroll is repeated on each check, because rows may still be moving after a single
        // scroll.
        waitFor(main) { list.scrollToPosition(0); shown(main) == listOf("Игорь Белов", "Павел Сидоров") }
        assertEquals(listOf("Игорь Белов", "Павел Сидоров"), shown(main))
    }

    @Test
    fun removingAPlayerSendsItAndDropsTheRow() {
        val main = shortList()
        // The remove button opens an androidx AlertDialog, so it is found through ShadowDialog
        // rather than ShadowAlertDialog.
        rowOf(main, "Игорь Белов").findViewById<View>(R.id.btnDelete).performClick()
        Host.waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor(main) { shown(main) == listOf("Роман Егоров", "Павел Сидоров") })
        // The request names the removed player's id, 6501 for Игорь Белов.
        assertEquals("6501", server.requestsTo("load/player/delete_from_short_list.php").single().params["player"])
    }

    @Test
    fun comparingTheSelectedPlayersShowsThemSideBySide() {
        val main = shortList()
        rowOf(main, "Роман Егоров").findViewById<View>(R.id.checkboxSelect).performClick()
        Host.waitUntil { true }
        // With one player selected there is nothing to compare yet.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fabCompare).visibility)
        rowOf(main, "Игорь Белов").findViewById<View>(R.id.checkboxSelect).performClick()
        Host.waitUntil { true }
        // With two players selected, the count label reads Выбрано: 2.
        assertTrue(Host.texts(main).toString(), "Выбрано: 2" in Host.texts(main))
        // btnCompare adds a dialog fragment tagged PlayerCompareDialogFragment to
        // ShortListFragment's child fragment manager.
        main.findViewById<View>(R.id.btnCompare).performClick()
        val fragment = main.supportFragmentManager.fragments.first { it is ShortListFragment }
        // The fragment appears only after the click, so the test waits for the tag before casting.
        assertTrue(Host.waitUntil { fragment.childFragmentManager.findFragmentByTag("PlayerCompareDialogFragment") != null })
        val dialog = fragment.childFragmentManager.findFragmentByTag("PlayerCompareDialogFragment") as DialogFragment
        // Waits until the dialog is actually showing, because the compared texts are read from its
        // window.
        Host.waitUntil { dialog.dialog?.isShowing == true }
        val texts = Host.texts(dialog.dialog!!.window!!.decorView)
        assertTrue(texts.toString(), "Роман Егоров" in texts && "Игорь Белов" in texts && "300 000 $" in texts)
        // The form body lists each id as playerid[]. It is split on &, decoded and reduced to a
        // set, so the order of the ids does not matter.
        assertEquals(setOf("6503", "6501"), server.requestsTo("load/player/compare_players.php").single().body
            .split('&').map { java.net.URLDecoder.decode(it, "UTF-8") }.filter { it.startsWith("playerid[]=") }.map { it.substringAfter('=') }.toSet())
    }

    @Test
    fun aRowWhoseContractOrBidsChangedIsRebound() {
        // A fixed player; each copy below changes exactly one field.
        val player = ShortListPlayer(1, "Роман Егоров", "", "ru", "Заря", 11, "CD", 24f, 3, 30f, "2 года", "400 000$", TransferStatus.ON_MARKET_OPEN, 1, "2")
        val diff = ShortListPlayerDiffCallback()
        // A change to the contract, the bids count or the days on transfer must each count as new
        // content, so the row is rebound.
        assertFalse(diff.areContentsTheSame(player, player.copy(contract = "1 год")))
        assertFalse(diff.areContentsTheSame(player, player.copy(bidsCount = 2)))
        assertFalse(diff.areContentsTheSame(player, player.copy(daysOnTransfer = "3")))
    }
}
