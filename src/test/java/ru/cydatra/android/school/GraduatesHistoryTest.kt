/*
 * Opens the school's graduates history from the drawer and checks the rows read from the page, the
 * tap that opens a graduate, and the empty state. The second test swaps in its own
 * GET/team/jun_players.htm page through withPages, so the list has no graduates.
 */
package ru.cydatra.android.school

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.school.GraduatesHistoryActivity
import ru.cydatra.stubs.Host

/** The school's graduates by season, from the drawer. */
class GraduatesHistoryTest : StandInTest() {

    private fun openGraduates(): GraduatesHistoryActivity =
        openFromDrawer(signIn(), R.id.nav_school_graduates) as GraduatesHistoryActivity

    @Test
    fun graduatesShowTheirGrowthAndClub() {
        val history = openGraduates()
        assertTrue(Host.waitUntil { "Никита Смирнов" in Host.texts(history) })
        val texts = Host.texts(history)
        // The level cell shows start → end with the signed change, so 40.5 to 47.0 appears as
        // +6.5.
        assertTrue(texts.toString(), texts.containsAll(listOf("Северная звезда", "CM", "★★★★☆", "40.5 → 47.0 (+6.5)", "17 → 18", "ru", "Сезон 6")))
        // A comma as decimal mark, a fall in level and no club.
        assertTrue(texts.toString(), texts.containsAll(listOf("Павел Морозов", "38.0 → 36.5 (-1.5)", "Без клуба", "★★★☆☆")))
        // findViewById returns the first name view, and the activity it starts must carry
        // player_id 7040.
        history.findViewById<TextView>(R.id.playerNameText).performClick()
        assertTrue(Host.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null })
        // getIntExtra falls back to 0, so a missing extra fails this check.
        assertEquals(7040, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getIntExtra("player_id", 0))
    }

    @Test
    fun pageWithoutGraduatesShowsTheEmptyList() = withPages(mapOf("GET/team/jun_players.htm" to "<html><body><p>Выпускников пока нет</p></body></html>")) {
        val history = openGraduates()
        // A page with no graduates shows the empty-list string resource.
        assertTrue(Host.waitUntil { history.getString(R.string.empty_graduates_list) in Host.texts(history) })
    }
}
