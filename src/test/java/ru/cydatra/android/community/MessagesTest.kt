/*
 * Drives private messages against the stub server: inbox, reading and answering, deleting, the
 * other tabs, writing from a manager's page and the new-mail worker. inbox opens the messages
 * screen from the bottom drawer and waits for a known subject; tab switches lists by waiting for a
 * new recycler instance. The worker tests call doWork directly through runMessageWorker, so no
 * WorkManager scheduling is involved. Sent parameters are compared with "client" removed.
 */
package ru.cydatra.android.community

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.data.worker.MessageWorker
import ru.cydatra.android.openOldPage
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.message.MessageMasterDetailActivity
import ru.cydatra.android.presentation.view.message.MessageWriteActivity
import ru.cydatra.android.presentation.view.message.adapters.MessageAdapter
import ru.cydatra.android.presentation.view.news.NewsActivity
import ru.cydatra.android.presentation.view.news.NewsMasterDetailFragment
import ru.cydatra.android.press
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.signInPastTips
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Private messages and notifications, writing one, and the new-mail check. */
class MessagesTest : StandInTest() {

    /** The inbox from the bottom menu drawer's messages button. */
    private fun inbox(main: MainActivity = signInPastTips()): MessageMasterDetailActivity {
        // press is used instead of performClick for this drawer button.
        press(main.findViewById(R.id.menudrawerButton3))
        val messages = Host.followNext() as MessageMasterDetailActivity
        rowWith(list(messages), "Товарищеский матч")
        return messages
    }

    private fun list(messages: MessageMasterDetailActivity): RecyclerView =
        messages.findViewById<View>(R.id.fragment_detail).findViewById(R.id.recycler)

    /** Taps the tab [tab] and gives the list that replaces the shown one. */
    private fun tab(messages: MessageMasterDetailActivity, tab: Int): RecyclerView {
        // The shown recycler is kept so the wait can tell, by identity, when a tab has put a new
        // one in its place.
        val shown = list(messages)
        messages.findViewById<TextView>(tab).performClick()
        check(Host.waitUntil { list(messages) !== shown }) { "the list stays" }
        return list(messages)
    }

    private fun runMessageWorker(): ListenableWorker.Result {
        // The app's worker factory gives the worker the app's own dependencies, and runBlocking
        // waits for doWork's result.
        val worker = TestListenableWorkerBuilder<MessageWorker>(app).setWorkerFactory(app.workerFactory).build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun inboxMessageIsReadAndAnswered() {
        val messages = inbox()
        // The second page is empty and ends the list.
        assertTrue(Host.waitUntil { server.requestsTo("load/user/private_message/load_pm.php").any { it.params["page"] == "1" } })
        val rows = rows(list(messages))
        assertEquals(rows.toString(), 2, rows.size)
        // Rows start with author, team in brackets and subject; the received message comes first.
        assertTrue(rows.toString(), rows[0].startsWith("zarya_coach (Заря) | Товарищеский матч"))
        assertTrue(rows.toString(), rows[1].startsWith("stalevar (Металлург) | Обмен игроками"))

        rowWith(list(messages), "Товарищеский матч").performClick()
        assertTrue(Host.waitUntil { messages.findViewById<View>(R.id.text_read_content).isShown })
        val read = Host.texts(messages)
        assertTrue(read.toString(), read.containsAll(listOf("Тема: Товарищеский матч", "Автор: zarya_coach")))
        // The body is followed by a blank line and a separator before the rest.
        assertTrue(read.toString(), read.any { it.startsWith("Предлагаю сыграть товарищеский матч в среду. Жду ответа.\n\n---") })
        // Opening the message sends its id with the sender and recipient ids.
        assertEquals(mapOf("message" to "7111", "sender" to "102", "recipient" to "101"),
            server.requestsTo("load/user/private_message/show_message.php").single().params - "client")

        messages.findViewById<Button>(R.id.btn_reply).performClick()
        // Reply fills the recipient and prefixes the subject with "Re: ".
        assertEquals("zarya_coach", messages.findViewById<EditText>(R.id.edit_to).text.toString())
        assertEquals("Re: Товарищеский матч", messages.findViewById<EditText>(R.id.edit_theme).text.toString())
        messages.findViewById<EditText>(R.id.edit_message).setText("Согласен.\nВ среду в 18:00.")
        messages.findViewById<Button>(R.id.btn_send).performClick()
        assertTrue(Host.waitUntil { server.requestsTo("load/user/private_message/send_message.php").isNotEmpty() })
        // Line breaks in the reply are sent as "<br />".
        assertEquals(mapOf("recipient" to "zarya_coach", "subject" to "Re: Товарищеский матч", "text" to "Согласен.<br />В среду в 18:00."),
            server.requestsTo("load/user/private_message/send_message.php").single().params - "client")
    }

    @Test
    fun inboxMessageIsDeletedFromItsContextMenu() {
        val messages = inbox()
        rowWith(list(messages), "Обмен игроками").performLongClick()
        // The long press opens an AlertDialog listing Reply and Delete.
        val menu = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Ответить", "Удалить"), items)
        // Loads of page 0 are counted before the delete, so a reload after it shows as a higher
        // count.
        fun firstPageLoads() = server.requestsTo("load/user/private_message/load_pm.php").count { it.params["page"] == "0" }
        val loadsBefore = firstPageLoads()
        // Position 1 is the delete item.
        menu.listView.performItemClick(null, 1, 1)
        assertTrue(Host.waitUntil { server.requestsTo("load/user/private_message/delete_message.php").isNotEmpty() })
        assertEquals(mapOf("message" to "7112"), server.requestsTo("load/user/private_message/delete_message.php").single().params - "client")
        // The list loads again.
        assertTrue(Host.waitUntil { firstPageLoads() > loadsBefore })
    }

    @Test
    fun outboxAndNotificationTabsListTheirMessagesNewestNotificationFirst() {
        val messages = inbox()
        val outbox = tab(messages, R.id.text_outgoing)
        rowWith(outbox, "Re: Приглашение в лигу")
        // The outbox shows exactly one message.
        assertEquals(1, rows(outbox).size)

        val notifications = tab(messages, R.id.text_notifications)
        rowWith(notifications, "Бонус за вход")
        // User and team notifications merge, newest first.
        val themes = (notifications.adapter as MessageAdapter).snapshot().map { it?.theme }
        assertEquals(listOf("Травма", "Бонус за вход", "Стадион"), themes)
        // Notifications open nothing.
        rowWith(notifications, "Травма").performClick()
        assertFalse(messages.findViewById<View>(R.id.text_read_content).isShown)
    }

    @Test
    fun writingToAManagerFromTheirPageSendsTheMessage() {
        // The author of a news article is a manager whose page offers to write to him.
        val news = fragmentOf<NewsMasterDetailFragment>(openOldPage(signInPastTips(), 3))
        // Switching to the project tab gives rows that carry the article's time as well as its
        // date.
        news.requireView().findViewById<TextView>(R.id.textView1).performClick()
        // The tab's own pages name the author's id (the opening list's news do not).
        rowWith(news.requireView().findViewById(R.id.recycler), "01.03.2026 10:00:00\nОткрыт 7 сезон").findViewById<TextView>(R.id.text).performClick()
        val article = Host.followNext() as NewsActivity
        check(Host.waitUntil { "Автор: admin" in Host.texts(article) })
        article.findViewById<TextView>(R.id.textView1).performClick()
        val manager = Host.followNext() as ManagerActivity
        pickInHeaderMenu(manager.findViewById<HeaderView>(R.id.headerView), manager.getString(R.string.write))

        val write = Host.followNext() as MessageWriteActivity
        // Safe calls let the wait go on while the field is missing or still empty.
        assertTrue(Host.waitUntil { write.findViewById<EditText>(R.id.editText1)?.text?.toString() == "admin" })
        write.findViewById<EditText>(R.id.editText2).setText("Вопрос по регламенту")
        write.findViewById<EditText>(R.id.editText3).setText("Когда закроется трансферное окно?")
        write.findViewById<Button>(R.id.button1).performClick()
        // The fields sit two levels below a ViewFlipper that moves to child 1 with the success
        // text once the message is sent.
        val flipper = write.findViewById<View>(R.id.editText1).parent.parent as ViewFlipper
        assertTrue(Host.waitUntil { flipper.displayedChild == 1 })
        assertTrue(Host.texts(write).contains(write.getString(R.string.message_was_sent_successfully)))
        // A single-line text goes out unchanged.
        assertEquals(mapOf("recipient" to "admin", "subject" to "Вопрос по регламенту", "text" to "Когда закроется трансферное окно?"),
            server.requestsTo("load/user/private_message/send_message.php").single().params - "client")
    }

    @Test
    fun messageWorkerMarksNewMailAndTheNextScreenOffersTheInbox() {
        val main = signInPastTips()
        // Run after sign-in, the worker asks pm.php and sets the unread-mail flag.
        assertEquals(ListenableWorker.Result.success(), runMessageWorker())
        assertTrue(app.sessionData!!.hasUnreadMessage())
        assertTrue(server.requestsTo("api/pm.php").isNotEmpty())

        // The next screen shows the envelope; a tap opens the inbox.
        val old = openOldPage(main, 0)
        val envelope = old.findViewById<View>(R.id.icon_envelope)
        assertTrue(Host.waitUntil { envelope.isShown })
        envelope.performClick()
        val messages = Host.followNext() as MessageMasterDetailActivity
        rowWith(list(messages), "Товарищеский матч")
    }

    @Test
    fun messageWorkerBeforeSignInMarksNothing() {
        // With no session the worker still reports success and leaves sessionData null.
        assertEquals(null, app.sessionData)
        assertEquals(ListenableWorker.Result.success(), runMessageWorker())
        assertEquals(null, app.sessionData)
    }
}
