/*
 * Drives the federation pages of the older main screen against the stub server. federationInfo
 * opens page 5, taps the first cell of the federation grid and waits for an officer's name;
 * guestBook goes on from there to the guest book and waits for its first entry. The tests check
 * the shown figures, the guest book's paged loads and a posted comment, and the cup and
 * championship buttons.
 */
package ru.cydatra.android.community

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.federation.FederationCommentsActivity
import ru.cydatra.android.presentation.view.federation.FederationFragment
import ru.cydatra.android.presentation.view.federation.FederationInfoActivity
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** Federations on the older main screen: a federation's page and its guest book. */
class FederationTest : StandInTest() {

    /**
     * The federation fragment's root view is the grid, which fills in after its load.
     */
    private fun federationInfo(): FederationInfoActivity {
        val grid = fragmentOf<FederationFragment>(openOldPage(signInPastTips(), 5)).requireView() as GridView
        check(Host.waitUntil { grid.childCount > 0 }) { "no federations" }
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        val info = Host.followNext() as FederationInfoActivity
        check(Host.waitUntil { "zarya_coach" in Host.texts(info) })
        return info
    }

    /**
     * The guest book is returned only once the first entry's row has been found.
     */
    private fun guestBook(): FederationCommentsActivity {
        federationInfo().findViewById<Button>(R.id.btn_guestbook).performClick()
        val book = Host.followNext() as FederationCommentsActivity
        rowWith(comments(book), "Поздравляю всех с началом сезона!")
        return book
    }

    /**
     * The entries recycler lies inside frameLayout1.
     */
    private fun comments(book: FederationCommentsActivity): RecyclerView =
        book.findViewById<View>(R.id.frameLayout1).findViewById(R.id.recycler)

    @Test
    fun federationPageShowsItsFiguresAndOfficers() {
        val texts = Host.texts(federationInfo())
        assertTrue(texts.toString(), texts.containsAll(listOf("Федерация футбола России", "Центральный", "10%", "zarya_coach", "stalevar")))
        // Non-breaking spaces are turned into plain spaces, so the amounts match whichever space
        // the number format puts between digit groups.
        assertTrue(texts.toString(), texts.any { it.replace('\u00a0', ' ') == "5 000 000$" } && texts.any { it.replace('\u00a0', ' ') == "1 200 000$" })
    }

    @Test
    fun guestBookListsTheLatestEntriesAndPostsAComment() {
        val book = guestBook()
        // Pages start 0 and 1 are both requested, each for federation t_id 1.
        assertEquals(listOf("0", "1"), server.requestsTo("load/federation/guest/view.php").mapNotNull { it.params["start"] }.distinct().sorted())
        assertTrue(server.requestsTo("load/federation/guest/view.php").all { it.params["t_id"] == "1" })
        val rows = rows(comments(book))
        assertEquals(rows.toString(), 2, rows.size)
        // Rows read author, team, an unchecked middle part and the text, joined by " | ".
        assertTrue(rows.toString(), rows[0].startsWith("ZARYA_COACH | ЗАРЯ | ") && rows[0].endsWith(" | Поздравляю всех с началом сезона!"))
        assertTrue(rows.toString(), rows[1].startsWith("STALEVAR | МЕТАЛЛУРГ | ") && rows[1].endsWith(" | Сборная ждёт новых игроков."))

        // The line break in the entry is sent as "<br />".
        book.findViewById<EditText>(R.id.editText1).setText("Всем удачи!\nДо встречи на поле.")
        book.findViewById<Button>(R.id.button1).performClick()
        // After the post the guest book is loaded again and the screen reopens with it.
        val reopened = Host.followNext() as FederationCommentsActivity
        assertEquals(mapOf("text_guest" to "Всем удачи!<br />До встречи на поле.", "part" to "1", "id" to "0", "status" to "1"),
            server.requestsTo("load/federation/guest/add.php").single().params - "client")
        rowWith(comments(reopened), "Сборная ждёт новых игроков.")
    }

    @Test
    fun cupAndChampionshipButtonsOpenTheFederationsCupAndTable() {
        // The cup screen asks cup_games with federationId and the table asks tournament_tables
        // with federation_id, both for federation 1.
        val info = federationInfo()
        info.findViewById<Button>(R.id.btn_cup).performClick()
        val cups = Host.followNext() as CupsActivity
        assertTrue(Host.waitUntil { Host.texts(cups).any { "Волна" in it } })
        assertEquals("1", server.requestsTo("api/cup_games.php").single().params["federationId"])

        info.findViewById<Button>(R.id.btn_championship).performClick()
        val table = Host.followNext() as TablesActivity
        assertTrue(Host.waitUntil { Host.texts(table).any { "Металлург" in it } })
        assertEquals("1", server.requestsTo("api/tournament_tables.php").single().params["federation_id"])
    }
}
