/*
 * Goes from the club screen's header menu to the sponsor history, and on to the sponsor offers,
 * checking what each lists and which requests reach the test server. tapOffer expands one section
 * of the offers list and taps an offer by its name. A dialog then asks to confirm, and only a
 * confirmed offer may lead to a load/sponsor/write.php request.
 */
package ru.cydatra.android.club

import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.allViews
import ru.cydatra.android.awaitDialog
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.openFromClubMenu
import ru.cydatra.android.presentation.view.sponsor.SponsorHistoryActivity
import ru.cydatra.android.presentation.view.sponsor.SponsorSigningActivity
import ru.cydatra.stubs.Host

/** Sponsor history from the club screen's menu, and signing one of the offers. */
class SponsorTest : StandInTest() {

    private fun openHistory(): SponsorHistoryActivity {
        val history = openFromClubMenu(signIn(), R.string.sponsors) as SponsorHistoryActivity
        // check throws with a message if the history never loads; this season line also serves as
        // the sign that it has loaded.
        check(Host.waitUntil { "6 Сезон: Северсталь" in Host.texts(history) })
        return history
    }

    private fun openOffers(): SponsorSigningActivity {
        openHistory().findViewById<Button>(R.id.button1).performClick()
        return Host.followNext() as SponsorSigningActivity
    }

    /** Expands the offer section [group] and taps the offer of [name]. */
    private fun tapOffer(offers: SponsorSigningActivity, group: Int, name: String) {
        // single requires exactly one expandable list on the screen.
        val list = allViews(offers.window.decorView).filterIsInstance<ExpandableListView>().single()
        list.expandGroup(group)
        // A section's rows become children only once it is expanded, so the name is waited for
        // before the rows are searched.
        check(Host.waitUntil { name in Host.texts(list) })
        (0 until list.childCount).map(list::getChildAt)
            .first { row -> row.findViewById<TextView>(R.id.textView1)?.text == name }.performClick()
    }

    @Test
    fun historyListsEachSeasonsSponsorWithItsPrizes() {
        val texts = Host.texts(openHistory())
        assertTrue(texts.toString(), texts.containsAll(listOf("5 Сезон: Спорт-Мастер", "6 Сезон: Северсталь")))
        assertTrue(texts.toString(), "Чемпионат: Место 1-4 (приз 500 000)" in texts)
        // The history is fetched exactly once.
        assertEquals(1, server.requestsTo("api/sponsor_history.php").size)
    }

    @Test
    fun signingSendsTheConfirmedOfferAndShowsTheServersAnswer() {
        val offers = openOffers()
        // Opening the offers queries api/sponsor_sign.php with ids 1 to 3; the ids are sorted, so
        // the order of the calls does not matter.
        assertEquals(listOf("1", "2", "3"), server.requestsTo("api/sponsor_sign.php").mapNotNull { it.params["id"] }.sorted())
        tapOffer(offers, 0, "Лукойл-Север")
        assertTrue(Host.waitUntil { "Подписать контракт со спонсором Лукойл-Север?" in Host.texts(offers) })
        confirmDialog(offers)
        assertTrue(Host.waitUntil { "Контракт со спонсором подписан." in Host.texts(offers) })
        // The write request must carry 6931 as the id of the confirmed offer.
        assertEquals("6931", server.requestsTo("load/sponsor/write.php").single().params["id"])
    }

    @Test
    fun onlySectionsWithOffersAreListedAndDecliningSignsNothing() {
        val offers = openOffers()
        val texts = Host.texts(offers)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            offers.getString(R.string.sponsor_section_1division_with_intercup), offers.getString(R.string.sponsor_section_other_divisions))))
        // The section without intercup must not be listed.
        assertFalse(texts.toString(), offers.getString(R.string.sponsor_section_1division_no_intercup) in texts)
        tapOffer(offers, 1, "Беломор-Трейд")
        // button2 declines, whereas confirmDialog presses button1.
        awaitDialog(offers).findViewById<Button>(R.id.button2).performClick()
        // A short wait whose condition is never true gives a late write request time to arrive
        // before the check.
        Host.waitUntil(300) { false }
        assertTrue(server.requestsTo("load/sponsor/write.php").isEmpty())
    }
}
