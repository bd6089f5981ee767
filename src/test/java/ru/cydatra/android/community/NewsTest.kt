/*
 * Drives the news page of the older main screen, an article and its author, and the news worker's
 * notification, against the stub server. newsList opens page 3, taps a tab and waits for a given
 * row before handing back the fragment and its recycler. The worker tests first call
 * quietAppWorkers and then run doWork directly through runNewsWorker, so only that run's
 * notification and saved news date count.
 */
package ru.cydatra.android.community

import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.data.worker.NewsWorker
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.news.NewsActivity
import ru.cydatra.android.presentation.view.news.NewsMasterDetailFragment
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.awaitDialog
import ru.cydatra.android.awaitQuiet
import ru.cydatra.android.signInPastTips
import ru.cydatra.android.waitFor
import ru.cydatra.stubs.Host

/** News on the older main screen, an article with its author, and the new-news notification. */
class NewsTest : StandInTest() {

    /** The news page with the list of the tab [tab] (project or federation news), once a row of its pages shows [first]. */
    private fun newsList(tab: Int, first: String): Pair<NewsMasterDetailFragment, RecyclerView> {
        // The tab must be tapped after the fragment's view exists.
        val news = fragmentOf<NewsMasterDetailFragment>(openOldPage(signInPastTips(), 3))
        news.requireView().findViewById<TextView>(tab).performClick()
        val list = news.requireView().findViewById<RecyclerView>(R.id.recycler)
        rowWith(list, first)
        return news to list
    }

    private fun runNewsWorker(): ListenableWorker.Result {
        val worker = TestListenableWorkerBuilder<NewsWorker>(app).setWorkerFactory(app.workerFactory).build()
        return runBlocking { worker.doWork() }
    }

    @Test
    fun newsPageOpensOnTheFirstProjectNews() {
        val old = openOldPage(signInPastTips(), 3)
        val list = fragmentOf<NewsMasterDetailFragment>(old).requireView().findViewById<RecyclerView>(R.id.recycler)
        // The list shown first carries dates only, unlike the tab's own pages.
        assertTrue(waitFor(old) { rows(list) == listOf("01.03.2026\nОткрыт 7 сезон", "10.03.2026\nОбновление трансферного рынка") })
    }

    @Test
    fun projectNewsListOpensAnArticleWithItsAuthor() {
        val (_, list) = newsList(R.id.textView1, "01.03.2026 10:00:00\nОткрыт 7 сезон")
        assertEquals(listOf("01.03.2026 10:00:00\nОткрыт 7 сезон", "10.03.2026 12:30:00\nОбновление трансферного рынка"), rows(list))
        // The first page answers start 0; the empty next page ends the list.
        assertTrue(Host.waitUntil { server.requestsTo("load/legion/news/news_view.php").any { it.params["start"] == "1" } })

        rowWith(list, "Обновление трансферного рынка").findViewById<TextView>(R.id.text).performClick()
        val article = Host.followNext() as NewsActivity
        assertTrue(Host.waitUntil { "Автор: admin" in Host.texts(article) })
        val texts = Host.texts(article)
        assertTrue(texts.toString(), texts.containsAll(listOf("Новости", "Тема: Обновление трансферного рынка")))
        // The article body ends with a separator followed by its date and time.
        assertTrue(texts.toString(), texts.any { it.startsWith("Трансферный рынок открыт до 31 марта.") && it.endsWith("---\n10.03.2026 12:30:00") })
        // The article page is fetched exactly once.
        assertEquals(1, server.requestsTo("news/id-302/view.htm").size)

        article.findViewById<TextView>(R.id.textView1).performClick()
        val author = Host.followNext() as ManagerActivity
        assertTrue(Host.waitUntil { "администратор лиги" in Host.texts(author) })
        // The author's page is loaded for the manager id named by the article.
        assertEquals("7101", server.requestsTo("api/manager.php").last().params["id"])
    }

    @Test
    fun federationTabListsFederationNewsAndAnArticleWithoutAPageShowsTheError() {
        val (news, list) = newsList(R.id.textView2, "Сборная России сыграет с Сербией")
        // The federation tab lists its two articles in the order the rows show.
        assertEquals(listOf("12.03.2026 09:15:00\nСборная России сыграет с Сербией", "05.03.2026 18:00:00\nНалог федерации остаётся 10%"), rows(list))

        // The end of any page's load closes the shown dialog, so the other pages finish theirs first.
        awaitQuiet()
        rowWith(list, "Налог федерации").findViewById<TextView>(R.id.text).performClick()
        val old = news.requireActivity()
        // The loading dialog comes first; the error replaces it.
        awaitDialog(old, old.getString(R.string.dialog_unexpected_error))
        // No activity is started for an article whose page fails to load.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun newsWorkerNotifiesTheNewestProjectNewsAndItsTapOpensTheStart() {
        quietAppWorkers()
        assertEquals(ListenableWorker.Result.success(), runNewsWorker())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Exactly one notification is posted, titled with project_news and carrying the title of
        // the later project article.
        val n = notifications.single()
        assertEquals(app.getString(R.string.project_news), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Обновление трансферного рынка", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Sending the content intent starts SplashActivity.
        n.contentIntent.send()
        assertTrue(Host.followNext() is SplashActivity)
    }

    @Test
    fun newsWorkerDoesNotNotifyTheSameNewsTwice() {
        quietAppWorkers()
        // The first run posts a notification and records the news it saw; cancelAll clears that
        // notification, so the count below sees only what the second run posts.
        runNewsWorker()
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.cancelAll()
        assertEquals(ListenableWorker.Result.success(), runNewsWorker())
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}
