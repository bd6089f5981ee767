/*
 * Checks the calendar page of the older main screen end to end. The test opens page 1 and waits
 * for a month grid with more than 20 cells. It moves the pager to March of the session's game year
 * and waits for the request for the previous year. Then it picks the March grid out of the
 * MonthFragments, taps day 14 and expects that day's match to be described.
 */
package ru.cydatra.android.match

import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.allViews
import ru.cydatra.android.model.tournament.GameYear
import ru.cydatra.android.openOldPage
import ru.cydatra.android.presentation.view.tournaments.calendar.CalendarFragment
import ru.cydatra.android.presentation.view.tournaments.calendar.MonthFragment
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor
import ru.cydatra.android.awaitQuiet

/** The game calendar page of the older main screen. */
class CalendarTest : StandInTest() {

    @Test
    fun calendarMarksTheGameDaysAndTellsWhatIsPlayedThere() {
        val old = openOldPage(signInPastTips(), 1)
        // The year comes from the session data, so the month checks follow whatever game year the
        // server reports.
        val year = old.getSessionData()!!.gameYear!!.year
        var calendar: CalendarFragment? = null
        check(Host.waitUntil {
            // also stores the fragment in calendar while the condition is being evaluated, so it
            // is still available after the wait.
            old.supportFragmentManager.fragments.filterIsInstance<CalendarFragment>().firstOrNull()?.also { calendar = it }?.view
                ?.let { allViews(it).filterIsInstance<GridView>().any { g -> g.childCount > 20 } } == true
        }) { "no calendar" }
        // Swipe to March of the game year; near the start of the year the previous one is loaded too.
        calendar!!.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        // With the game year 7 in the session, for example, this waits for a calendar request with
        // c_year=6.
        assertTrue(Host.waitUntil { server.requestsTo("api/calendar.php").any { it.params["c_year"] == "${year - 1}" } })

        var march: GridView? = null
        // After the year's loading dialog the pager lays out only when the content view asks.
        check(waitFor(old) {
            // Several MonthFragments can exist at once; the wanted one has month 2, March counted
            // from 0, in this year, and a shown grid with more than 20 cells.
            march = calendar!!.childFragmentManager.fragments.filterIsInstance<MonthFragment>().filter {
                (it.requireArguments().getSerializable(MonthFragment.EXTRA_MONTH) as GameYear.GameMonth).let { m -> m.year == year && m.month == 2 }
            }.mapNotNull { it.view as GridView? }.firstOrNull { it.isShown && it.childCount > 20 }
            march != null
        }) { "March not shown" }
        // Only cells with the id rl count as days, and day 14 is found by the number in its
        // textView1.
        val day14 = (0 until march!!.childCount).map(march!!::getChildAt)
            .first { it.id == R.id.rl && it.findViewById<TextView>(R.id.textView1).text.toString() == "14" }
        awaitQuiet()
        // The click happens only after awaitQuiet returns.
        day14.performClick()
        assertTrue(Host.waitUntil { "Чемпионат, 11 тур" in Host.texts(old) })
        assertTrue(Host.texts(old).toString(), "День 11, сезон 7" in Host.texts(old))
    }
}
