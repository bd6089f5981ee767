/*
 * Exercises the manager profile screen and the users list end to end, checking the texts shown,
 * the requests sent and the header menu. The tall h1600dp screen lets the lists lay out more rows
 * at once. usersList signs in and opens the list from the drawer. The profile tests reach
 * ManagerActivity from the drawer button, from a users-list row or from a club page's manager
 * name, and each waits for a late text before reading the rest. The own profile offers only logout
 * and loads no history; another manager's page offers only write and shows a club history.
 */
package ru.cydatra.android.manager

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.openHeaderMenu
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.manager.ManagerView
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.user.UsersListActivity
import ru.cydatra.android.press
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.textView
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

/** Manager pages (own and another's) and the users list with its search; a tall screen lays out several tall rows at once. */
@Config(qualifiers = "h1600dp")
class ManagerAndUsersTest : StandInTest() {

    private fun usersList(): UsersListActivity = openFromDrawer(signIn(), R.id.nav_other_users) as UsersListActivity

    @Test
    fun managerButtonShowsTheOwnProfileWithoutLoadingItsHistory() {
        val main = signIn()
        // menudrawerButton1 opens the signed-in manager's own page.
        press(main.findViewById(R.id.menudrawerButton1))
        val manager = Host.followNext() as ManagerActivity
        // The surname arrives with the loaded profile, so its appearance marks the page as filled
        // before the other texts are read.
        assertTrue(Host.waitUntil { "Соколов" in Host.texts(manager) })
        val texts = Host.texts(manager)
        assertTrue(texts.toString(), listOf("manager", "Андрей", "Архангельск", "инженер", "футбол", "Северная звезда").all { it in texts })
        // No request for the own profile.htm page is made, so the own club history is never
        // fetched.
        assertTrue(server.requestsTo("user/id-101/profile.htm").isEmpty())
        val menu = openHeaderMenu(manager.findViewById<HeaderView>(R.id.headerView))
        // The menu labels are compared against the logout string upper-cased, the way the menu
        // shows them.
        assertEquals(listOf(manager.getString(R.string.logout).uppercase()), menu.map { it.text.toString() })
    }

    @Test
    fun anotherManagerFromTheUsersListShowsTheirProfileAndClubHistory() {
        val users = usersList()
        // Only the nickname text inside the row is clicked, not the whole row.
        textView(rowWith(users.findViewById(R.id.recyclerView), "polar_fox"), "polar_fox").performClick()
        val manager = Host.followNext() as ManagerActivity
        // Waiting on a club-history line means the history has loaded before the rest is checked.
        assertTrue(Host.waitUntil { "Кубок Севера, финалист (Полярник)" in Host.texts(manager) })
        val texts = Host.texts(manager)
        assertTrue(texts.toString(), listOf("polar_fox", "Дмитрий", "Гусев", "Кандалакша", "учитель", "Полярник", "Кедр", "+8").all { it in texts })
        // A negative goal difference stays negative, and the plain cells are readable on the page.
        assertTrue(texts.toString(), "-16" in texts)
        val games = textView(manager.findViewById(R.id.club_history_container), "30")
        assertNotEquals(Color.WHITE, games.currentTextColor)
        // last() takes the newest manager request, which must carry the tapped user's id.
        assertEquals("6450", server.requestsTo("api/manager.php").last().params["id"])
        val menu = openHeaderMenu(manager.findViewById<HeaderView>(R.id.headerView))
        assertEquals(listOf(manager.getString(R.string.write).uppercase()), menu.map { it.text.toString() })
    }

    @Test
    fun theManagerNameOnAClubPageOpensTheManagersPage() {
        signIn()
        // The club page is launched directly after sign-in, with club id 22 in the intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamActivity::class.java).putExtra(TeamActivity.DATA_KEY_TEAM_ID, 22)
        val club = Host.launch(TeamActivity::class.java, intent)
        // This uses check, not an assertion, so a manager name that never shows stops the test
        // with an IllegalStateException.
        check(Host.waitUntil { club.window.decorView.findViewById<ManagerView>(R.id.tv_team_manager)?.text?.toString() == "shtorm_kar" })
        club.window.decorView.findViewById<ManagerView>(R.id.tv_team_manager).performClick()
        val manager = Host.followNext() as ManagerActivity
        assertTrue(Host.waitUntil { "Лапин" in Host.texts(manager) })
        assertTrue(Host.texts(manager).toString(), "Петрозаводск" in Host.texts(manager) && "Шторм" in Host.texts(manager))
        // The click on the manager name leads to a manager request for id 6451.
        assertEquals("6451", server.requestsTo("api/manager.php").last().params["id"])
    }

    @Test
    fun usersListLoadsTheNextPageAndSearchesByName() {
        val users = usersList()
        val list = users.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for the last user means both pages of the list have arrived.
        rowWith(list, "shtorm_kar")
        // substringBefore(" | ") keeps only the nickname part of each row.
        assertEquals(listOf("manager", "zarya_coach", "polar_fox", "shtorm_kar"), rows(list).map { it.substringBefore(" | ") })
        assertTrue(rows(list)[2], "Кандалакша, Россия" in rows(list)[2] && "Сообщений: 12" in rows(list)[2])
        // The test never scrolls, yet there are two list requests, with start 0 and then 25, so
        // the second page follows the first 25 users on its own.
        assertEquals(listOf("0", "25"), server.requestsTo("users.htm").map { it.params["start"] })
        assertTrue(Host.texts(users).toString(), "Страница 2 из 2" in Host.texts(users))

        users.findViewById<EditText>(R.id.searchEditText).setText("polar")
        users.findViewById<View>(R.id.searchButton).performClick()
        // The search replaces the list instead of appending to it, so only polar_fox remains.
        assertTrue(Host.waitUntil { rows(list).map { it.substringBefore(" | ") } == listOf("polar_fox") })
        // The search text is sent in the name parameter of the newest users.htm request.
        assertEquals("polar", server.requestsTo("users.htm").last().params["name"])
    }

    @Test
    fun aSearchWithoutMatchesShowsTheEmptyList() {
        val users = usersList()
        // The second page comes in on its own; the search starts after it.
        rowWith(users.findViewById(R.id.recyclerView), "shtorm_kar")
        users.findViewById<EditText>(R.id.searchEditText).setText("nobody")
        users.findViewById<View>(R.id.searchButton).performClick()
        assertTrue(Host.waitUntil { users.getString(R.string.empty_users_list) in Host.texts(users) })
        // The check passes if the list is empty or if it is hidden behind the empty message.
        assertTrue(rows(users.findViewById(R.id.recyclerView)).isEmpty() || !users.findViewById<View>(R.id.recyclerView).isShown)
    }
}
