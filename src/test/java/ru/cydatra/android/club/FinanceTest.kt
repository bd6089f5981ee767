/*
 * Opens the finance report and the ticket prices screens from the drawer after signing in, and
 * checks them against the test server's data. The report tests type a season range and apply it,
 * then compare the team/finance.htm parameters that were sent with the amounts, colours and empty
 * state shown. The ticket tests edit prices and save them through load/team/tickets/save.php, then
 * read the outcome from toasts and from whether the save button is enabled. The shared helpers
 * openReport and openTickets each sign in afresh, so every test starts on a newly opened screen.
 */
package ru.cydatra.android.club

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.waitFor
import ru.cydatra.android.presentation.view.finance.FinanceReportActivity
import ru.cydatra.android.presentation.view.finance.TicketPricesActivity
import ru.cydatra.stubs.Host

/** Finance report and ticket prices, from the drawer's finance group. */
class FinanceTest : StandInTest() {

    /**
     * Amounts on screen use ru-RU grouping, so expected numbers are formatted with the same locale
     * rather than written as literal strings.
     */
    private val money = NumberFormat.getNumberInstance(Locale("ru", "RU"))

    private fun openReport(): FinanceReportActivity {
        val report = openFromDrawer(signIn(), R.id.nav_finance_report) as FinanceReportActivity
        // The formatted 290000 is taken as the sign that the all-time report has loaded; the
        // wait's result is not asserted here, so a failed load shows up in the callers' own
        // assertions.
        Host.waitUntil { money.format(290000L) in Host.texts(report) }
        return report
    }

    /**
     * Both bounds are typed before apply is pressed, and
     * seasonFilterAsksForThePeriodAndShowsItsLoss checks that the request sent carries both
     * season_min and season_max.
     */
    private fun filter(report: FinanceReportActivity, seasonMin: String, seasonMax: String) {
        report.findViewById<EditText>(R.id.etSeasonMin).setText(seasonMin)
        report.findViewById<EditText>(R.id.etSeasonMax).setText(seasonMax)
        report.findViewById<Button>(R.id.btnApplyFilter).performClick()
    }

    @Test
    fun reportShowsTheTotalsAndCategoriesOfAllTime() {
        val texts = Host.texts(openReport())
        assertTrue(texts.toString(), texts.containsAll(listOf("Все время", money.format(290000L), money.format(201000L), money.format(89000L))))
        assertTrue(texts.toString(), texts.containsAll(listOf("Билеты", "Зарплаты")))
        // An unfiltered load sends no season_min, and single requires exactly one report request.
        assertTrue("season_min" !in server.requestsTo("team/finance.htm").single().params)
    }

    @Test
    fun seasonFilterAsksForThePeriodAndShowsItsLoss() {
        val report = openReport()
        filter(report, "7", "7")
        // Season 7 gives -10500, and that negative total must also take the finance_negative
        // colour.
        assertTrue(Host.waitUntil { money.format(-10500L) in Host.texts(report) })
        val sent = server.requestsTo("team/finance.htm").last().params
        assertEquals(listOf("7", "7"), listOf(sent["season_min"], sent["season_max"]))
        assertEquals("Сезон 7-7", report.findViewById<TextView>(R.id.tvCurrentPeriod).text.toString())
        assertEquals(report.getColor(R.color.finance_negative), report.findViewById<TextView>(R.id.tvTotalResult).currentTextColor)
    }

    @Test
    fun periodWithoutDataShowsTheEmptyStateAndResetReloadsAllTime() {
        val report = openReport()
        filter(report, "1", "1")
        // Season 1 has no data, so the empty-state text appears and the income figure is hidden.
        assertTrue(Host.waitUntil { report.getString(R.string.finance_no_data) in Host.texts(report) })
        assertFalse(report.findViewById<TextView>(R.id.tvTotalIncome).isShown)
        report.findViewById<Button>(R.id.btnResetFilter).performClick()
        assertTrue(Host.waitUntil { money.format(290000L) in Host.texts(report) })
        // Reset clears the fields and reloads without season_min, which brings the all-time amount
        // back.
        assertEquals("", report.findViewById<EditText>(R.id.etSeasonMin).text.toString())
        assertTrue("season_min" !in server.requestsTo("team/finance.htm").last().params)
    }

    @Test
    fun aNewPeriodOpensWithEveryCategoryClosed() {
        val report = openReport()
        val groups = report.findViewById<ExpandableListView>(R.id.expandableListView)
        // Groups 0 and 2 are opened so the test can check that a new period does not carry these
        // open states over.
        groups.expandGroup(0)
        groups.expandGroup(2)
        // waitFor asks the content view for a layout on each poll; otherwise the rows of the
        // opened groups are not laid out.
        assertTrue(waitFor(report) { "Чемпионат" in Host.texts(report) })
        // Season 7 has two categories: the third that was open is gone, and the first opens closed.
        filter(report, "7", "7")
        assertTrue(Host.waitUntil { money.format(-10500L) in Host.texts(report) })
        // Both of season 7's groups must be collapsed.
        assertEquals(listOf(false, false), (0 until groups.expandableListAdapter.groupCount).map(groups::isGroupExpanded))
        assertTrue(waitFor(report) { "Зарплаты" in Host.texts(report) && "Чемпионат" !in Host.texts(report) })
    }

    private fun openTickets(): TicketPricesActivity {
        val tickets = openFromDrawer(signIn(), R.id.nav_finance_tickets) as TicketPricesActivity
        Host.waitUntil { "Чемпионат" in Host.texts(tickets) }
        return tickets
    }

    @Test
    fun ticketPricesShowEachTournamentAgainstTheRecommendation() {
        val tickets = openTickets()
        val texts = Host.texts(tickets)
        // getString with arguments builds the same formatted line the screen shows, so the checks
        // follow the resources.
        assertTrue(texts.toString(), tickets.getString(R.string.finance_stadium_capacity, 12000) in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf("Чемпионат", "25", tickets.getString(R.string.finance_price_low),
            tickets.getString(R.string.finance_recommended_price, 30), tickets.getString(R.string.finance_expected_attendance, 11500))))
        // The list shows one tournament at a time here: the others are scrolled to.
        val rows = tickets.findViewById<RecyclerView>(R.id.recyclerViewPrices)
        listOf(Triple(1, "Кубок страны", R.string.finance_price_optimal), Triple(2, "Товарищеские", R.string.finance_price_high)).forEach { (at, name, status) ->
            rows.scrollToPosition(at)
            assertTrue(Host.waitUntil { Host.texts(rows).containsAll(listOf(name, tickets.getString(status))) })
        }
        // Scrolling must reuse the data already loaded: tickets.htm is requested once in all.
        assertEquals(1, server.requestsTo("team/tickets.htm").size)
    }

    @Test
    fun recommendedPricesEnableSavingAndAnOutOfRangePriceIsRefused() {
        val tickets = openTickets()
        val save = tickets.findViewById<Button>(R.id.btnSave)
        // Nothing changed yet: the loading dialog's close must not enable saving.
        assertFalse(save.isEnabled)
        tickets.findViewById<Button>(R.id.btnSetAllRecommended).performClick()
        // This waits until the recommended 30 has filled in and saving is turned on.
        assertTrue(Host.waitUntil { save.isEnabled && "30" in Host.texts(tickets) })
        save.performClick()
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Цены успешно сохранены" })
        // A successful save turns the button off again.
        assertFalse(save.isEnabled)
        // The saved prices are the current ones: no row is marked as changed.
        val rows = tickets.findViewById<RecyclerView>(R.id.recyclerViewPrices)
        assertTrue(Host.waitUntil { (0 until rows.childCount).none { rows.getChildAt(it).findViewById<View>(R.id.ivModifiedIndicator).isShown } })
        // Only the prices are compared; the client parameter is taken out of the map first.
        assertEquals(mapOf("price_1" to "30", "price_2" to "20", "price_5" to "10"),
            server.requestsTo("load/team/tickets/save.php").single().params - "client")

        // 150 is above the screen's limit of 100, so it is refused with a toast and saving stays
        // off.
        enterChampionshipPrice(tickets, "150")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Цена должна быть от 1 до 100" })
        assertFalse(save.isEnabled)
    }

    @Test
    fun aPriceTheServerRefusesShowsItsReplyAndStaysUnsaved() {
        val tickets = openTickets()
        // 100 is within 1 to 100, so the screen lets it through and the refusal can only come from
        // the server's reply.
        enterChampionshipPrice(tickets, "100")
        val save = tickets.findViewById<Button>(R.id.btnSave)
        assertTrue(Host.waitUntil { save.isEnabled })
        save.performClick()
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Ошибка: цена на матчи чемпионата вне допустимого диапазона для вашего стадиона." })
        // The button stays on because nothing was saved.
        assertTrue(save.isEnabled)
    }

    /** Types [price] into the championship row, as a user does before leaving the field. */
    private fun enterChampionshipPrice(tickets: TicketPricesActivity, price: String) {
        val rows = tickets.findViewById<RecyclerView>(R.id.recyclerViewPrices)
        // Only rows that are laid out are searched, so the championship row must be on screen;
        // first throws otherwise.
        val champ = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTournamentName).text == "Чемпионат" }
        val field = champ.findViewById<EditText>(R.id.etPrice)
        field.requestFocus()
        field.setText(price)
        field.clearFocus()
    }
}
