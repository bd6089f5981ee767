/*
 * Drives the press-conference screens of the older main screen through the UI and checks both what
 * they show and the requests they send. conferences() signs in, opens page 7 of the older main
 * screen and returns its list only once the second conference row is in it. open() taps a row and
 * takes the PressConferenceActivity that follows, and comments() reads that activity's comment
 * list. The first test goes in order through the list, one conference, the tribune choice and
 * sending a comment. The second checks that a conference with no tribunes hides its input area and
 * shows no comments.
 */
package ru.cydatra.android.community

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.pressconference.PressConferenceActivity
import ru.cydatra.android.presentation.view.pressconference.PressConferenceFragment
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** Press conferences on the older main screen: the list, one conference with its comments, a comment. */
class PressConferenceTest : StandInTest() {

    private fun conferences(): RecyclerView {
        val page = fragmentOf<PressConferenceFragment>(openOldPage(signInPastTips(), 7))
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The found row is unused; the call only makes sure the second conference is in the list
        // before the list is handed back.
        rowWith(list, "Металлург - Волна")
        return list
    }

    /**
     * Starting from frameLayout1 limits the search for R.id.recycler to that container's subtree.
     */
    private fun comments(conference: PressConferenceActivity): RecyclerView =
        conference.findViewById<View>(R.id.frameLayout1).findViewById(R.id.recycler)

    private fun open(list: RecyclerView, title: String): PressConferenceActivity {
        rowWith(list, title).performClick()
        return Host.followNext() as PressConferenceActivity
    }

    @Test
    fun listOpensAConferenceWithItsCommentsAndSendsACommentFromTheChosenTribune() {
        val list = conferences()
        // Each row reads as "teams | tournament, round, score", in the order the list shows them.
        assertEquals(listOf("Северная звезда - Заря | Чемпионат, 11 тур, 2:1", "Металлург - Волна | Чемпионат, 11 тур, 0:0"), rows(list))
        // The test never scrolls, so the request with start=1 comes from the list itself; the test
        // waits for it instead of assuming it was already sent.
        assertTrue(Host.waitUntil { server.requestsTo("load/press_conference/list.php").any { it.params["start"] == "1" } })

        val conference = open(list, "Северная звезда - Заря")
        rowWith(comments(conference), "Соперник был сильнее в концовке.")
        val shown = rows(comments(conference))
        // Passing shown.toString() as the message prints every row on failure; only the nickname
        // at the start and the text at the end of each row are checked.
        assertTrue(shown.toString(), shown[0].startsWith("ZARYA_COACH | ") && shown[0].endsWith(" | Соперник был сильнее в концовке."))
        assertTrue(shown.toString(), shown[1].startsWith("MANAGER | ") && shown[1].endsWith(" | Спасибо болельщикам за поддержку!"))
        // Subtracting "language" drops that parameter, so exactly id and nat must remain.
        assertEquals(mapOf("id" to "501", "nat" to "0"), server.requestsTo("load/press_conference/id.php").single().params - "language")

        val tribunes = conference.findViewById<Spinner>(R.id.spinner1)
        assertEquals(listOf("Трибуна Северной звезды", "Трибуна Зари"), (0 until tribunes.count).map { tribunes.getItemAtPosition(it) })
        // The second club's tribune is chosen here, and the fanat value of the save request is
        // checked against this choice.
        tribunes.setSelection(1)
        conference.findViewById<EditText>(R.id.editText1).setText("Заслуженная победа!\nЖдём ответного матча.")
        conference.findViewById<Button>(R.id.button1).performClick()

        // After the comment the conference is loaded again and the screen reopens with it.
        val reopened = Host.followNext() as PressConferenceActivity
        // "client" is removed before comparing, so the check does not depend on its value.
        val sent = server.requestsTo("load/press_conference/save.php").single().params - "client"
        // Position 1 in the spinner is sent as fanat=2, one above the position, and the typed line
        // break arrives as "\n<br>\n".
        assertEquals(mapOf("id" to "501", "nat" to "0", "fanat" to "2", "text" to "Заслуженная победа!\n<br>\nЖдём ответного матча."), sent)
        rowWith(comments(reopened), "Соперник был сильнее в концовке.")
        // On the reopened screen the row is checked further in: the part after the nickname starts
        // with ЗАРЯ.
        assertTrue(rows(comments(reopened)).toString(), rows(comments(reopened))[0].startsWith("ZARYA_COACH | ЗАРЯ | "))
    }

    @Test
    fun aConferenceWithoutTribunesIsReadOnly() {
        val conference = open(conferences(), "Металлург - Волна")
        // The finished load request alone is not enough; the test also waits until relativeLayout1
        // is GONE, which the test name ties to the missing tribunes.
        assertTrue(Host.waitUntil { server.requestsTo("load/press_conference/id.php").isNotEmpty() && conference.findViewById<View>(R.id.relativeLayout1).visibility == View.GONE })
        // Zero children means no comment row was laid out.
        assertEquals(0, comments(conference).childCount)
    }
}
