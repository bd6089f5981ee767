/*
 * Tests search by criteria and the country list that leads into it. search() opens
 * PlayerSearchActivity from the drawer. searchFor() types a name and presses search without
 * waiting, so each caller waits for the results itself. Each search test checks the shown results
 * and the single recorded search_players.htm request, whose params show how the input was trimmed
 * and which sort and nationality were sent. byCountry() opens the country list and waits for
 * Россия before the sort and navigation tests.
 */
package ru.cydatra.android.player

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.PlayerSearchActivity
import ru.cydatra.android.presentation.view.player.PlayersByCountryActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 6: search players by criteria (PlayerSearchActivity) and players by country (PlayersByCountryActivity), which opens the search. */
class PlayerSearchTest : StandInTest() {

    private fun search(): PlayerSearchActivity =
        openFromDrawer(signInPastTips(), R.id.nav_players_search) as PlayerSearchActivity

    private fun searchFor(search: PlayerSearchActivity, name: String) {
        search.findViewById<EditText>(R.id.etSearchName).setText(name)
        search.findViewById<android.view.View>(R.id.btnSearch).performClick()
    }

    @Test
    fun searchByNameSendsTheCriteriaAndListsTheFoundPlayers() {
        val search = search()
        // Spaces are typed before and after the name, and the request must carry the trimmed name.
        searchFor(search, "  Белов ")
        assertTrue(waitFor(search) { "Игорь Белов" in Host.texts(search) })
        val texts = Host.texts(search)
        // The found player's team and a four-star rating are shown, and Павел Сидоров does not
        // match Белов.
        assertTrue(texts.toString(), "Шторм" in texts && "★★★★" in texts && "Павел Сидоров" !in texts)
        val sent = server.requestsTo("team/search_players.htm").single().params
        // sort defaults to ru_desc, and nat is null when the search is not opened from a country.
        assertEquals(listOf("Белов", "ru_desc", null), listOf(sent["name"], sent["sort"], sent["nat"]))
    }

    @Test
    fun searchWithoutResultsShowsTheEmptyState() {
        val search = search()
        searchFor(search, "Пеле")
        // When nothing matches, the empty-state string is shown in place of a list.
        assertTrue(waitFor(search) { search.getString(R.string.player_search_empty) in Host.texts(search) })
    }

    @Test
    fun freeAgentIsShownWithoutAClub() {
        val search = search()
        searchFor(search, "Фомин")
        assertTrue(waitFor(search) { "Никита Фомин" in Host.texts(search) })
        // A player with no club shows the without-club text in place of a team.
        assertTrue(search.getString(R.string.without_club) in Host.texts(search))
    }

    private fun byCountry(): PlayersByCountryActivity {
        val countries = openFromDrawer(signInPastTips(), R.id.nav_players_by_country) as PlayersByCountryActivity
        check(waitFor(countries) { "Россия" in Host.texts(countries) }) { Host.texts(countries).toString() }
        return countries
    }

    @Test
    fun countriesAreListedByPlayerCountWithTotalsAndSortByName() {
        val countries = byCountry()
        val names = listOf("Россия", "Украина", "Беларусь")
        // At first the countries are ordered by player count, which gives Россия, Беларусь,
        // Украина.
        assertEquals(listOf("Россия", "Беларусь", "Украина"), Host.texts(countries).filter { it in names })
        // Both the overall total and each country's own count are shown.
        assertTrue(Host.texts(countries).toString(), "Всего игроков: 527" in Host.texts(countries) && "Игроков: 430" in Host.texts(countries))
        countries.findViewById<android.view.View>(R.id.btnSortByName).performClick()
        // After sorting by name, the same three names read in alphabetical order.
        assertTrue(waitFor(countries) { Host.texts(countries).filter { it in names } == listOf("Беларусь", "Россия", "Украина") })
    }

    @Test
    fun countryOpensTheSearchForItsPlayers() {
        val countries = byCountry()
        tapText(countries, "Россия")
        val search = Host.followNext() as PlayerSearchActivity
        // An empty name still runs the search, restricted to the country passed from the list.
        searchFor(search, "")
        assertTrue(waitFor(search) { "Игорь Белов" in Host.texts(search) })
        // Россия is sent as nationality id 135.
        assertEquals("135", server.requestsTo("team/search_players.htm").single().params["nat"])
    }
}
