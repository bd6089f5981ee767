/*
 * Checks the club lists reached from the drawer (threatened, dead and related clubs) and the
 * free-club list inside the nav_old_version screen. Each test opens its screen, finds rows with
 * rowWith and reads them with rows or Host.texts. It then taps a row, or a text inside it, and
 * checks the intent that was started. The h1600dp qualifier gives the RecyclerViews room to bind
 * several tall rows at once, so later rows can be read without scrolling. The free-club tests
 * share freeClubs and check the server's log of take_team.php and free_teams.php calls.
 */
package ru.cydatra.android.team

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.nextIntent
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.DeadTeamsActivity
import ru.cydatra.android.presentation.view.team.RelatedClubsActivity
import ru.cydatra.android.presentation.view.team.RiskTeamsActivity
import ru.cydatra.android.presentation.view.team.SelectTeamFragment
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.rowWith
import ru.cydatra.android.rows
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** Lists of clubs: threatened, dead and related clubs from the drawer, free clubs to take; a tall screen lays out several tall rows at once. */
@Config(qualifiers = "h1600dp")
class ClubListsTest : StandInTest() {

    @Test
    fun threatenedClubsAreListedByInactivityAndOpenTheirManager() {
        val risk = openFromDrawer(signIn(), R.id.nav_other_threatened_clubs) as RiskTeamsActivity
        val list = risk.findViewById<RecyclerView>(R.id.recyclerView)
        // rowWith is used here only so that the list holds its rows before their order is read.
        rowWith(list, "Шторм")
        // The page lists Шторм first; the longest inactivity comes first on the screen.
        assertEquals(listOf("Полярник", "Шторм"), rows(list).map { it.substringBefore(" | ") })
        assertTrue(rows(list)[0], "Неактивна: 23 дн." in rows(list)[0])
        val texts = Host.texts(risk)
        assertTrue(texts.toString(), "Всего клубов: 2" in texts && "Критических: 1" in texts)

        // Tapping the manager's name, rather than the row, opens ManagerActivity with that
        // manager's id, 6450.
        textView(rowWith(list, "Полярник"), "polar_fox").performClick()
        val manager = nextIntent()
        assertEquals(ManagerActivity::class.java.name, manager.component!!.className)
        assertEquals(6450, manager.getIntExtra(ManagerActivity.DATA_KEY_MANAGER_ID, -1))
    }

    @Test
    fun deadClubsShowTheirLastManagerDateAndReason() {
        val dead = openFromDrawer(signIn(), R.id.nav_other_dead_clubs) as DeadTeamsActivity
        val list = dead.findViewById<RecyclerView>(R.id.recyclerView)
        val rassvet = Host.texts(rowWith(list, "Рассвет"))
        assertTrue(rassvet.toString(), listOf("rassvet_boss", "01.03.2026", "Неактивность").all { it in rassvet })
        val torpedo = Host.texts(rowWith(list, "Торпедо-Север"))
        assertTrue(torpedo.toString(), listOf("Игорь Смолин", "20.02.2026", "Банкротство").all { it in torpedo })
        // A club without a link: its name is not taken for its last manager.
        val fakel = rowWith(list, "Факел")
        // The two fields are read by view id. A search over the whole row's texts would still pass
        // if the club's name landed in the manager's field.
        assertEquals(listOf("Пётр Орлов", "Россия"), listOf(R.id.lastManagerText, R.id.federationText).map { fakel.findViewById<TextView>(it).text.toString() })

        // A tap anywhere on the row opens TeamActivity with that club's id, 23.
        rowWith(list, "Рассвет").performClick()
        val club = nextIntent()
        assertEquals(TeamActivity::class.java.name, club.component!!.className)
        assertEquals(23, club.getIntExtra(TeamActivity.DATA_KEY_TEAM_ID, -1))
    }

    @Test
    fun relatedClubsShowBothPairsAndOpenTheSecondClub() {
        val related = openFromDrawer(signIn(), R.id.nav_other_related_clubs) as RelatedClubsActivity
        val list = related.findViewById<RecyclerView>(R.id.recyclerView)
        val first = Host.texts(rowWith(list, "polar_fox"))
        assertTrue(first.toString(), listOf("Полярник", "shtorm_kar", "Шторм", "Сезон 7").all { it in first })
        assertTrue(rows(list).toString(), rows(list).any { "Заря" in it && "Металлург" in it && "Сезон 6" in it })

        // Each related row shows two clubs with their managers. Tapping the second club's name
        // opens that club, id 22, not the first.
        textView(rowWith(list, "polar_fox"), "Шторм").performClick()
        assertEquals(22, nextIntent().getIntExtra(TeamActivity.DATA_KEY_TEAM_ID, -1))
    }

    private fun freeClubs(): Pair<FragmentActivity, RecyclerView> {
        val old = openFromDrawer(signIn(), R.id.nav_old_version) as FragmentActivity
        // The fragment and its view appear asynchronously. The recycler can be looked up only once
        // the view exists, and check fails with "no free clubs page" if it never does.
        check(Host.waitUntil { old.supportFragmentManager.fragments.any { it is SelectTeamFragment && it.view != null } }) { "no free clubs page" }
        val page = old.supportFragmentManager.fragments.first { it is SelectTeamFragment }
        return old to page.requireView().findViewById(R.id.recycler)
    }

    @Test
    fun freeClubsAreListedAndARefusedTakeShowsTheServersMessage() {
        val (old, list) = freeClubs()
        rowWith(list, "КЕДР")
        assertTrue(rows(list).toString(), rows(list).any { "ВОЛНА" in it && "Труд - 7000" in it })
        // single() proves the list was requested exactly once, from start 0.
        assertEquals("0", server.requestsTo("api/free_teams.php").single().params["start"])

        rowWith(list, "ВОЛНА").findViewById<Button>(R.id.button1).performClick()
        // The confirmation names the club in normal case, while the row shows its name in
        // capitals.
        assertTrue(Host.waitUntil { "Взять команду Волна?" in Host.texts(old) })
        confirmDialog(old)
        // The server's refusal is matched by a fragment, because it is shown inside a longer
        // message.
        assertTrue(Host.waitUntil { Host.texts(old).any { "у вас уже есть клуб" in it } })
        // The id sent for the row is the club's id, as a string.
        assertEquals("13", server.requestsTo("api/take_team.php").single().params["id"])
    }

    @Test
    fun aTakenClubIsReported() {
        val (old, list) = freeClubs()
        rowWith(list, "КЕДР").findViewById<Button>(R.id.button1).performClick()
        confirmDialog(old)
        // Success shows the server's message text as it came.
        assertTrue(Host.waitUntil { "Team taken successfully" in Host.texts(old) })
        assertEquals("25", server.requestsTo("api/take_team.php").single().params["id"])
    }

    @Test
    fun aFreeClubRowOpensTheClub() {
        val (_, list) = freeClubs()
        // The row hands the loaded club itself to the club screen.
        rowWith(list, "КЕДР").performClick()
        val club = Host.followNext() as TeamActivity
        assertTrue(Host.waitUntil { "Лесник" in Host.texts(club) })
        // The coach's name comes from the handed-over club, so it is checked only after the club's
        // other texts are shown.
        assertTrue(Host.texts(club).toString(), "Ярослав Мухин" in Host.texts(club))
    }
}
