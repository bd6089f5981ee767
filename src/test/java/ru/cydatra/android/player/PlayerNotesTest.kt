/*
 * Exercises the paged player notes screen: listing, paging on scroll, adding, deleting, filtering
 * by category and opening a player. notes() signs in, opens the screen from the drawer and waits
 * for a known row, printing every text if that row never appears. The add and delete tests click a
 * control, wait until Robolectric has recorded a dialog, fill it in and press its positive button
 * through confirm(). Each test then checks the visible texts together with the requests recorded
 * by server, such as page numbers, the saved fields or the deleted id.
 */
package ru.cydatra.android.player

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.PlayerNotesActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 5: player notes, paged (PlayerNotesActivity, drawer "notes"): list, save, delete. */
class PlayerNotesTest : StandInTest() {

    private fun notes(): PlayerNotesActivity {
        val notes = openFromDrawer(signInPastTips(), R.id.nav_players_notes) as PlayerNotesActivity
        // The lambda after check builds the failure message, so a failed load reports what the
        // screen showed.
        check(waitFor(notes) { "Игорь Белов" in Host.texts(notes) }) { Host.texts(notes).toString() }
        return notes
    }

    /** The list row that shows [name]. */
    private fun rowOf(notes: PlayerNotesActivity, name: String): View =
        generateSequence(findView(notes.window.decorView) { it.id == R.id.tvPlayerName && (it as android.widget.TextView).text == name }) { it.parent as? View }
            .first { it.parent is RecyclerView }

    /**
     * Presses OK on the latest platform AlertDialog. Callers must wait until one exists, because
     * the cast fails on null.
     */
    private fun confirm() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun notesListThePageAndLoadTheNextOneOnScroll() {
        val notes = notes()
        val texts = Host.texts(notes)
        assertTrue(texts.toString(), "Купить летом, если цена упадёт" in texts && "Павел Сидоров" in texts && "Шторм" in texts)
        // The end of the first page is in view, so the second page is appended at once.
        assertTrue(waitFor(notes) { server.requestsTo("user/players_notes.htm").size == 2 })
        // Page numbers start at 0, so the first load and the scroll-triggered load are pages 0 and
        // 1, in that order.
        assertEquals(listOf("0", "1"), server.requestsTo("user/players_notes.htm").map { it.params["page"] })
        val list = notes.findViewById<RecyclerView>(R.id.recyclerView)
        // Both pages together give three rows. This wait is not asserted, so the scroll and text
        // check below are what catch a short list.
        waitFor(notes) { list.adapter!!.itemCount == 3 }
        // Scrolls to the third row so that its player name is on screen for the text check.
        list.scrollToPosition(2)
        assertTrue(waitFor(notes) { "Никита Фомин" in Host.texts(notes) })
    }

    @Test
    fun savedNoteIsSentAndShownOnTop() {
        val notes = notes()
        notes.findViewById<View>(R.id.fabAdd).performClick()
        // Waits until Robolectric has recorded a dialog before the cast below, which would fail on
        // null.
        Host.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Only the player id and the note text are filled in. The category keeps its default,
        // which is sent as GENERAL.
        dialog.findViewById<EditText>(R.id.etPlayerId).setText("6503")
        dialog.findViewById<EditText>(R.id.etNoteText).setText("Взять в аренду")
        confirm()
        // The new note goes on top, above the rows in view.
        val list = notes.findViewById<RecyclerView>(R.id.recyclerView)
        // One row more than the three that were there before the save.
        waitFor(notes) { list.adapter!!.itemCount == 4 }
        list.scrollToPosition(0)
        // The new row shows the name Роман Егоров for the id 6503 typed into the dialog.
        assertTrue(waitFor(notes) { "Роман Егоров" in Host.texts(notes) })
        val sent = server.requestsTo("load/player/save_note.php").single().params
        assertEquals(listOf("6503", "Взять в аренду", "GENERAL"), listOf(sent["player"], sent["note"], sent["category"]))
        // Of the two names, the new one must come first in screen order, which proves it sits
        // above the older row.
        assertEquals("Роман Егоров", Host.texts(notes).first { it in listOf("Роман Егоров", "Игорь Белов") })
    }

    @Test
    fun noteWithoutAPlayerIdIsNotSent() {
        val notes = notes()
        notes.findViewById<View>(R.id.fabAdd).performClick()
        Host.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<EditText>(R.id.etNoteText).setText("Без игрока")
        // Without a player id the dialog is rejected on the device: a fill-all-fields toast
        // appears and no save request is recorded.
        confirm()
        // The condition is true at once. It is used only so that Host.waitUntil gets a turn before
        // the toast is read.
        Host.waitUntil { true }
        assertEquals(notes.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requestsTo("load/player/save_note.php").isEmpty())
    }

    @Test
    fun deletedNoteIsSentAndRemoved() {
        val notes = notes()
        // Uses the delete button inside Игорь Белов's own row, so that note is the one removed.
        rowOf(notes, "Игорь Белов").findViewById<View>(R.id.btnDelete).performClick()
        Host.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        confirm()
        // While the loading dialog shows, the list is hidden: wait for it back without the deleted row.
        assertTrue(waitFor(notes) { Host.texts(notes).let { "Павел Сидоров" in it && "Игорь Белов" !in it } })
        // The delete request carries the note id, 71, not a player id.
        assertEquals("71", server.requestsTo("load/player/delete_note.php").single().params["id"])
    }

    @Test
    fun categoryFilterKeepsThePagesNotesOfThatCategory() {
        val notes = notes()
        // "Купить ..." reads as a purchase target; "Следить ..." as scouting.
        notes.findViewById<Spinner>(R.id.spinnerCategory).setSelection(2)
        // Selecting index 2 of the category spinner leaves only Игорь Белов's note from the
        // current page.
        assertTrue(waitFor(notes) { Host.texts(notes).let { "Игорь Белов" in it && "Павел Сидоров" !in it } })
        // Page 0 was requested twice, by the first load and again for the filter, so the filter
        // reloads the page instead of only hiding rows.
        assertEquals(2, server.requestsTo("user/players_notes.htm").count { it.params["page"] == "0" })
    }

    @Test
    fun tappingANoteOpensThePlayer() {
        val notes = notes()
        tapText(notes, "Игорь Белов")
        // Host.followNext returns the activity the tap started. The cast fails if any other screen
        // opens.
        val player = Host.followNext() as PlayerActivity
        // The profile header shows the shirt number and the name in capitals.
        assertTrue(waitFor(player) { Host.texts(player).any { it.startsWith("#6 ИГОРЬ БЕЛОВ") } })
    }

    @Test
    fun playerTheServerDoesNotKnowShowsTheError() {
        val notes = notes()
        tapText(notes, "Павел Сидоров")
        val player = Host.followNext() as PlayerActivity
        // For a player the server does not know, the error text appears and no header starting
        // with # is shown.
        assertTrue(waitFor(player) { player.getString(R.string.dialog_wrong_player_error_text) in Host.texts(player) })
        assertFalse(Host.texts(player).any { it.startsWith("#") })
    }
}
