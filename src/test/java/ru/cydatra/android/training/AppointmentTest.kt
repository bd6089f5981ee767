/*
 * Reaches the friendly and training match proposals through the roster page's appoint button, and
 * checks both accepting a waiting proposal and proposing a new one. openProposals picks the kind
 * in the chooser, takes the started list and expands both groups, because a collapsed group lays
 * out no child rows to read. accept finds a laid-out row by its text, taps it and confirms.
 * Friendly and training matches post to load/friendly and load/online respectively. Each test
 * asserts which path got the request, or that none did when the app refuses on its own. Proposing
 * starts AppointmentActivity from the list's button.
 */
package ru.cydatra.android.training

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.chooseAndConfirm
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.openRosterPage
import ru.cydatra.android.pickInDialog
import ru.cydatra.android.presentation.view.appointment.AppointmentActivity
import ru.cydatra.android.presentation.view.appointment.AppointmentListActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** Friendly and training match proposals from the roster page: the lists, accepting one, proposing one. */
class AppointmentTest : StandInTest() {

    /** Opens the proposals of the kind that reads [kind] in the roster page's dialog. */
    private fun openProposals(kind: Int): AppointmentListActivity {
        val page = openRosterPage(signInPastTips())
        page.findViewById<View>(R.id.btn_appoint).performClick()
        chooseAndConfirm(page, page.getString(kind))
        val list = Host.followNext() as AppointmentListActivity
        val groups = list.findViewById<ExpandableListView>(R.id.expandableListView)
        // Waits for the group headers to be laid out before expanding them. After that, more than
        // two children means at least one proposal row is in view besides the two headers.
        check(Host.waitUntil { groups.childCount > 0 })
        groups.expandGroup(0)
        groups.expandGroup(1)
        check(Host.waitUntil { groups.childCount > 2 })
        return list
    }

    /** Taps the waiting proposal whose row shows [text] and confirms it. */
    private fun accept(list: AppointmentListActivity, text: String) {
        val groups = list.findViewById<ExpandableListView>(R.id.expandableListView)
        // childCount and getChildAt cover only laid-out views, so a row must be on screen to be
        // found. On timeout, the check's message lists the screen's texts.
        check(Host.waitUntil { (0 until groups.childCount).any { text in Host.texts(groups.getChildAt(it)) } }) { Host.texts(list).toString() }
        val row = (0 until groups.childCount).first { text in Host.texts(groups.getChildAt(it)) }
        // The flat position and its id are passed as a tap on that row would pass them, so the
        // list's item listener gets the same values.
        groups.performItemClick(groups.getChildAt(row), row, groups.getItemIdAtPosition(row))
        confirmDialog(list)
    }

    @Test
    fun friendlyProposalsAreListedAndOneIsAccepted() {
        val list = openProposals(R.string.appoint_friendly_match)
        val texts = Host.texts(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("Принятые предложения", "Волна", "Матч назначен", "Ожидают соперника", "Заря", "Сыграем в субботу")))
        accept(list, "Сыграем в субботу")
        assertTrue(Host.waitUntil { "Заявка принята. Товарищеский матч назначен." in Host.texts(list) })
        // Only team1 is compared: accepting that proposal sends 11.
        assertEquals(mapOf("team1" to "11"), server.requestsTo("load/friendly/apply_match.php").single().params.filterKeys { it == "team1" })
    }

    @Test
    fun ownAndOtherClubsProposalsAreRefusedWithoutARequest() {
        val list = openProposals(R.string.appoint_friendly_match)
        // Collapsing the accepted group moves the waiting proposals up, so their rows are laid
        // out.
        list.findViewById<ExpandableListView>(R.id.expandableListView).collapseGroup(0)
        accept(list, "Ищем спарринг")
        assertTrue(Host.waitUntil { "Невозможно принять собственную заявку" in Host.texts(list) })
        confirmDialog(list)
        accept(list, "Дерби севера")
        assertTrue(Host.waitUntil { "Невозможно принять заявку на чужой матч" in Host.texts(list) })
        // Both refusals are decided by the app, so apply_match.php was never called.
        assertTrue(server.requestsTo("load/friendly/apply_match.php").isEmpty())
    }

    @Test
    fun aTrainingProposalIsAcceptedAtItsTime() {
        val list = openProposals(R.string.appoint_training_match)
        accept(list, "Время: 20:00, Нужна практика")
        assertTrue(Host.waitUntil { "Заявка принята. Тренировочный матч назначен." in Host.texts(list) })
        val sent = server.requestsTo("load/online/apply_match.php").single().params
        // The other club's id goes as team1 and the slot's time as the text shown, 20:00. Nothing
        // goes to the friendly path.
        assertEquals(listOf("12", "20:00"), listOf(sent["team1"], sent["time"]))
        assertTrue(server.requestsTo("load/friendly/apply_match.php").isEmpty())
    }

    @Test
    fun aTrainingProposalWithoutATimeIdIsRefusedWithoutARequest() {
        val list = openProposals(R.string.appoint_training_match)
        // The own proposal offers only its deletion, so it carries no time id.
        accept(list, "Время: 22:00, Ищем соперника")
        assertTrue(Host.waitUntil { "Невозможно принять заявку" in Host.texts(list) })
        assertTrue(server.requestsTo("load/online/apply_match.php").isEmpty())
    }

    @Test
    fun aFriendlyMatchIsProposedToTheChosenClubWithAComment() {
        val list = openProposals(R.string.appoint_friendly_match)
        list.findViewById<Button>(R.id.button1).performClick()
        val propose = Host.followNext() as AppointmentActivity
        // The time row is hidden for a friendly match. The training test uses it to pick a slot.
        assertEquals(View.GONE, propose.findViewById<View>(R.id.tableRow2).visibility)
        propose.findViewById<View>(R.id.tableRow1).performClick()
        pickInDialog(propose, "Металлург")
        propose.findViewById<EditText>(R.id.editText1).setText("Сыграем на Поморье")
        propose.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Заявка на товарищеский матч подана." in Host.texts(propose) })
        val sent = server.requestsTo("load/friendly/appoint_match.php").single().params
        // Besides the picked club and the comment, the restriction params go with fixed values.
        // Only the client param is excluded.
        assertEquals(mapOf("team2" to "12", "restriction_type" to "1", "restriction_min" to "0", "restriction_max" to "0", "text" to "Сыграем на Поморье"),
            sent.filterKeys { it != "client" })
    }

    @Test
    fun aTrainingMatchIsProposedForTheChosenTimeWithTheClubsListedNames() {
        val list = openProposals(R.string.appoint_training_match)
        assertTrue(Host.texts(list).toString(), Host.texts(list).any { "Время: 20:00" in it })
        list.findViewById<Button>(R.id.button1).performClick()
        val propose = Host.followNext() as AppointmentActivity
        // A slot is already shown before any pick is made.
        assertTrue(Host.texts(propose).toString(), "2026-03-15 20:00 GMT+03:00" in Host.texts(propose))
        propose.findViewById<View>(R.id.tableRow1).performClick()
        pickInDialog(propose, "Заря")
        propose.findViewById<View>(R.id.tableRow2).performClick()
        pickInDialog(propose, "2026-03-15 22:00 GMT+03:00")
        propose.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Заявка на тренировочный матч подана." in Host.texts(propose) })
        val sent = server.requestsTo("load/online/appoint_match.php").single().params
        // The picked slot is sent as a number, not as the text shown, and the picked club goes as
        // team2 11.
        assertEquals(listOf("11", "1773601200"), listOf(sent["team2"], sent["time"]))
        // The whole flow makes exactly one teams.php request.
        assertEquals(1, server.requestsTo("api/teams.php").size)
    }
}
