/*
 * Opens the card of one junior request and checks exactly what it sends for each way of filling it
 * in. openRequest is the common path: sign in, switch the school to its request tab, wait for it
 * to load, tap request 7010 and take the started card. type and send set a field and press the
 * send button. sent reads the server's log of add.php calls, so each test can assert the exact
 * form params, or that nothing went. A success finishes the card with RESULT_OK. A refusal keeps
 * the card open behind a dialog that explains it.
 */
package ru.cydatra.android.school

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.pickInDialog
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.structure.school.SchoolActivity
import ru.cydatra.android.presentation.view.structure.school.YouthPlayerSelectionActivity
import ru.cydatra.stubs.Host

/** Requests for juniors: the card of a request, its passport (manual or random), cancelling, name duplicates. */
class YouthRequestTest : StandInTest() {

    /** The card of request 7010, from the school's request tab. */
    private fun openRequest(): YouthPlayerSelectionActivity {
        val school = openSchool(signIn())
        // Tapping textView2 switches the school to its request tab. That tab loads asynchronously,
        // hence the wait for a request status line, with the screen's texts as the message if it
        // times out.
        school.findViewById<TextView>(R.id.textView2).performClick()
        check(Host.waitUntil { "Статус: Лицензия" in Host.texts(school) }) { Host.texts(school).toString() }
        clickRow(school.findViewById(R.id.expandableListView), 7010)
        return Host.followNext() as YouthPlayerSelectionActivity
    }

    /**
     * Sets the text directly. As the last test shows, a change to the name field is also what
     * starts the duplicate search.
     */
    private fun YouthPlayerSelectionActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun YouthPlayerSelectionActivity.send() = findViewById<Button>(R.id.button1).performClick()

    private fun sent() = server.requestsTo("load/team/new_school/add.php")

    @Test
    fun manualRequestSendsThePassportAndReturnsTheSchoolLists() {
        val card = openRequest()
        assertTrue(Host.texts(card).toString(), Host.texts(card).containsAll(listOf("32.5", "16", "4", "7", "Лицензия")))
        card.type(R.id.editTextName, "Иван Петров")
        card.type(R.id.editTextLink, "https://example.org/ivan")
        card.findViewById<TextView>(R.id.textViewNationality).performClick()
        pickInDialog(card, "Россия")
        assertEquals("Россия", card.findViewById<TextView>(R.id.textViewNationality).text.toString())
        card.findViewById<RadioButton>(R.id.radioButton6).performClick()
        card.send()
        assertTrue(Host.waitUntil { card.isFinishing })
        // The client param is left out, and every other param must match exactly, so an extra or
        // missing field fails. The country picked by name goes as nation1 135, and radioButton6 as
        // position 5.
        assertEquals(mapOf("id" to "7010", "manual_player" to "1", "random_player" to "0",
            "name" to "Иван Петров", "link1" to "https://example.org/ivan", "nation1" to "135", "position" to "5"), sent().single().params - "client")
        assertEquals(Activity.RESULT_OK, shadowOf(card).resultCode)
        // The result carries the request under the school's key, so the card hands the request
        // back rather than only closing.
        assertTrue(shadowOf(card).resultIntent.hasExtra(SchoolActivity.DATA_KEY_YOUTH_PLAYER_SELECTION))
    }

    @Test
    fun randomRequestSendsNoNameAndNoCountry() {
        val card = openRequest()
        // The manual test sends manual_player 1 without touching this box, so here one click turns
        // manual mode off and hides the name, link and country fields.
        card.findViewById<CheckBox>(R.id.checkBoxManual).performClick()
        assertEquals(View.GONE, card.findViewById<View>(R.id.manualFieldsLayout).visibility)
        card.findViewById<RadioButton>(R.id.radioButton1).performClick()
        card.send()
        assertTrue(Host.waitUntil { card.isFinishing })
        val params = sent().single().params
        // Random mode still sends every field: an empty name and link, nation1 -1, and position 0
        // for radioButton1.
        assertEquals(listOf("0", "1", "", "", "-1", "0"),
            listOf("manual_player", "random_player", "name", "link1", "nation1", "position").map { params[it] })
    }

    @Test
    fun incompleteManualRequestIsNotSent() {
        val card = openRequest()
        // The checks run in a fixed order: position, then name, then country. Each failure stops
        // at its own dialog, so the test fills one field at a time to reach the next message.
        card.send()
        confirmDialog(card, card.getString(R.string.position_required))
        card.findViewById<RadioButton>(R.id.radioButton8).performClick()
        card.send()
        confirmDialog(card, card.getString(R.string.passport_name_required))
        card.type(R.id.editTextName, "Иван Петров")
        card.send()
        confirmDialog(card, card.getString(R.string.passport_country_required))
        // None of the three attempts reached the server.
        assertTrue(sent().isEmpty())
    }

    @Test
    fun refusedRequestShowsTheReasonForTheServersCode() {
        val card = openRequest()
        // A name in Latin letters passes the card's own checks and is sent exactly as typed. The
        // server's refusal code is then turned into the cyrillic-name message.
        card.type(R.id.editTextName, "Ivan Petrov")
        card.findViewById<TextView>(R.id.textViewNationality).performClick()
        pickInDialog(card, "Россия")
        card.findViewById<RadioButton>(R.id.radioButton3).performClick()
        card.send()
        confirmDialog(card, card.getString(R.string.passport_error_name_cyrillic))
        assertEquals("Ivan Petrov", sent().single().params["name"])
        // After a refusal the card stays open, so the passport can be corrected.
        assertFalse(card.isFinishing)
    }

    @Test
    fun cancelSendsTheRequestAndReturnsTheSchoolLists() {
        val card = openRequest()
        // button2 cancels the request. After its prompt is confirmed, it posts remove_request.php
        // with the request's id as player and finishes with RESULT_OK.
        card.findViewById<Button>(R.id.button2).performClick()
        confirmDialog(card, card.getString(R.string.school_cancel_promt))
        assertTrue(Host.waitUntil { card.isFinishing })
        assertEquals("7010", server.requestsTo("load/team/new_school/remove_request.php").single().params["player"])
        assertEquals(Activity.RESULT_OK, shadowOf(card).resultCode)
    }

    @Test
    fun nameSearchShowsDuplicatesAndOpensOne() {
        val card = openRequest()
        card.type(R.id.editTextName, "Иван Петров")
        val label = card.findViewById<TextView>(R.id.textViewDuplicates)
        // Typing the name starts an asynchronous search. The label shows only once results arrive,
        // with their count.
        assertTrue(Host.waitUntil { label.isShown && label.text.toString() == "Найдено совпадений: 2" })
        assertEquals("Иван Петров", server.requestsTo("load/team/school/search.php").single().params["player_name"])
        label.performClick()
        // Each match is listed with its club in brackets. Picking one starts PlayerActivity with
        // that player's player_id.
        pickInDialog(card, "Иван Петров (Маяк)")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals(7051, next.getIntExtra("player_id", 0))
        // Under three letters nothing is searched and the label goes.
        card.type(R.id.editTextName, "Ив")
        assertTrue(Host.waitUntil { !label.isShown })
        assertEquals(1, server.requestsTo("load/team/school/search.php").size)
    }
}
