/*
 * Opens the club screen in each way the app reaches it and checks what it loads and which screens
 * its header menu starts. The four ways are the bottom-menu team button, a club link in the users
 * list, a direct intent with a club id, and MainActivity started with TEAM_ID. openClub builds the
 * intent by hand for clubs that no list links to. Menu choices are checked through the intent they
 * start and its serializable extras. The server's request log shows which ids were asked for. The
 * own club's menu has two entries more than another club's.
 */
package ru.cydatra.android.team

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.headerOf
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.openHeaderMenu
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.sponsor.SponsorHistoryActivity
import ru.cydatra.android.presentation.view.staff.StaffActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.presentation.view.user.UsersListActivity
import ru.cydatra.android.press
import ru.cydatra.android.rowWith
import ru.cydatra.android.shownDialog
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** The club screen: the own club from the bottom menu, another club by id, a club's roster; a tall screen lays out several tall rows at once. */
@Config(qualifiers = "h1600dp")
class TeamActivityTest : StandInTest() {

    private fun openClub(id: Int): TeamActivity {
        // TeamActivity takes the club to load from DATA_KEY_TEAM_ID. Callers sign in before
        // launching, so the load has a session.
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamActivity::class.java).putExtra(TeamActivity.DATA_KEY_TEAM_ID, id)
        return Host.launch(TeamActivity::class.java, intent)
    }

    @Test
    fun teamButtonShowsTheOwnClubWithSponsorsAndTrainingsInItsMenu() {
        val main = signIn()
        press(main.findViewById(R.id.menudrawerButton2))
        val team = Host.followNext() as TeamActivity
        // The own club shows its tutorial first; a tap on it closes it.
        assertTrue(Host.waitUntil { shownDialog(team) != null })
        assertEquals(listOf(team.getString(R.string.tutorial_team)), Host.texts(shownDialog(team)!!))
        // The tutorial closes only when its container is tapped, so the club's texts are read
        // after that.
        shownDialog(team)!!.findViewById<View>(R.id.container).performClick()
        assertTrue(Host.waitUntil { "Поморье" in Host.texts(team) })
        val texts = Host.texts(team)
        assertTrue(texts.toString(), listOf("Северная звезда", "Архангельск", "manager", "3 500 000$", "15 000 000$", "1250").all { it in texts })

        val menu = openHeaderMenu(headerOf(team))
        // The order is fixed, and only the own club gets the sponsors and trainings entries.
        assertEquals(listOf("ТАБЛИЦА", "КУБОК", "ПЕРСОНАЛ", "СТРОЕНИЯ", "СПОНСОРЫ", "ТРЕНИРОВКИ"), menu.map { it.text.toString() })
        menu.first { it.text.toString() == "СПОНСОРЫ" }.performClick()
        val history = nextIntent()
        assertEquals(SponsorHistoryActivity::class.java.name, history.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val sponsors = history.getSerializableExtra(SponsorHistoryActivity.DATA_KEY_SPONSORS) as List<Sponsor?>
        // Seasons and sponsors go as separate extras. The sponsor list must hold two entries.
        assertEquals(listOf(5, 6), history.getSerializableExtra(SponsorHistoryActivity.DATA_KEY_SEASONS))
        assertEquals(2, sponsors.size)
    }

    @Test
    fun aClubByIdShowsItsInfoAndRosterAndOpensItsStaffAndTable() {
        // The users list opens a user's club by its id.
        val users = openFromDrawer(signIn(), R.id.nav_other_users) as UsersListActivity
        // In a users-list row, the club's name is its own view and links to that club.
        textView(rowWith(users.findViewById(R.id.recyclerView), "polar_fox"), "Полярник").performClick()
        val club = Host.followNext() as TeamActivity
        assertTrue(Host.waitUntil { "Арктика" in Host.texts(club) })
        val texts = Host.texts(club)
        assertTrue(texts.toString(), listOf("Полярник", "Кандалакша", "polar_fox", "800 000$", "5 000 000$", "Роман Белкин", "Тимур Гаврилов").all { it in texts })
        // last() takes the latest team.php call. Earlier calls in the log are not checked.
        assertEquals("21", server.requestsTo("api/team.php").last().params["id"])

        // Another club's sponsors and trainings are not loaded: they have no club id.
        val header = headerOf(club)
        val menu = openHeaderMenu(header)
        assertEquals(listOf("ТАБЛИЦА", "КУБОК", "ПЕРСОНАЛ", "СТРОЕНИЯ"), menu.map { it.text.toString() })
        menu.first { it.text.toString() == "ПЕРСОНАЛ" }.performClick()
        val staff = nextIntent()
        assertEquals(StaffActivity::class.java.name, staff.component!!.className)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Аркадий Зуев", "Лев Карпов"), (staff.getSerializableExtra("DATA_KEY_STAFF") as List<Staff>).map { it.name })
        assertEquals("21", server.requestsTo("api/staff_list.php").single().params["id"])

        // pickInHeaderMenu opens the header menu and picks an entry by its label in one step.
        pickInHeaderMenu(header, club.getString(R.string.table))
        val table = nextIntent()
        assertEquals(TablesActivity::class.java.name, table.component!!.className)
        assertEquals(listOf("Полярник", "Шторм"), (table.getSerializableExtra(TablesActivity.DATA_KEY_TABLE) as Table).teams.map { it.name })
        assertEquals("Полярник", table.getStringExtra(TablesActivity.DATA_KEY_TEAM_NAME))

        // The cup of the club's country in the season the server runs.
        pickInHeaderMenu(header, club.getString(R.string.cup))
        val cup = nextIntent()
        assertEquals(CupsActivity::class.java.name, cup.component!!.className)
        assertEquals(2, (cup.getSerializableExtra(CupsActivity.DATA_KEY_TABLE) as CupInfo).cupTeams!!.size)
        // Both params are sent as strings, the country's federation id and then the season.
        assertEquals(listOf("135", "7"), server.requestsTo("api/cup_games.php").single().let { listOf(it.params["federationId"], it.params["season"]) })
    }

    @Test
    fun aClubWhoseRecordHasNoRosterFieldIsShown() {
        signIn()
        // The record of club 63 lacks the roster field. The club must still show, with no error
        // dialog.
        val club = openClub(63)
        assertTrue(Host.waitUntil { "Онега" in Host.texts(club) })
        assertTrue(club.getString(R.string.dialog_unexpected_error) !in Host.texts(club))
    }

    @Test
    fun aClubTheServerDoesNotKnowShowsTheErrorAndClosesOnDismiss() {
        signIn()
        // The server does not know club 29. The error dialog appears, and confirming it finishes
        // the screen.
        val club = openClub(29)
        assertTrue(Host.waitUntil { club.getString(R.string.dialog_unexpected_error) in Host.texts(club) })
        confirmDialog(club)
        assertTrue(club.isFinishing)
    }

    @Test
    fun mainScreenStartedWithATeamIdShowsThatTeamsRoster() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("TEAM_ID", 21)
        // TEAM_ID names another club, so the main screen loads that club before showing its
        // roster.
        val main = Host.launch(MainActivity::class.java, intent)
        // The roster opens once the club has loaded (each resume with TEAM_ID may load it again
        // and replace the roster, so the screen is read as a whole).
        assertTrue(Host.waitUntil(30000) { Host.texts(main).containsAll(listOf("Полярник", "Роман Белкин", "Тимур Гаврилов")) })
        // The drawer header keeps naming the manager's own club.
        assertEquals("Северная звезда", main.findViewById<android.widget.TextView>(R.id.nav_header_team_name).text.toString())
    }

    @Test
    fun mainScreenStartedWithTheOwnTeamIdShowsTheOwnRosterWithoutLoadingAgain() {
        signIn()
        // The log is cleared after sign-in, so only requests made by this launch are counted.
        server.requests.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("TEAM_ID", 10)
        val main = Host.launch(MainActivity::class.java, intent)
        assertTrue(Host.waitUntil { "Олег Воронов" in Host.texts(main) })
        // With the own club's id, no team.php call for id 10 may follow, so the roster must come
        // from data already held.
        assertTrue(server.requestsTo("api/team.php").none { it.params["id"] == "10" })
    }
}
