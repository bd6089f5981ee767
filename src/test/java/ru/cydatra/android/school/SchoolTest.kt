/*
 * Drives the youth school through the drawer and through the club's school building. It checks the
 * grouped junior lists and what happens when a junior is promoted to a request. Each promotion
 * taps a row with clickRow and confirms a dialog. The test then asserts either the selection card
 * that opens or, when the server refuses, the request lists shown in its place. sentPlayer and
 * openedRequest read back the server's log of add_player.php calls and the request handed to the
 * card. withPages swaps in bad or empty list pages to check the error and empty paths.
 */
package ru.cydatra.android.school

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.openBuilding
import ru.cydatra.android.openFromClubMenu
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.structure.StructureActivity
import ru.cydatra.android.presentation.view.structure.StructureInfoActivity
import ru.cydatra.android.presentation.view.structure.school.SchoolActivity
import ru.cydatra.android.presentation.view.structure.school.YouthPlayerSelectionActivity
import ru.cydatra.stubs.Host

/** The youth school: juniors by season and bib group, promoting one to a request. */
class SchoolTest : StandInTest() {

    /**
     * single() fails unless exactly one add_player.php call was made, so a repeated or missing
     * promotion breaks the test. The junior's id travels as the player param, as a string.
     */
    private fun sentPlayer() = server.requestsTo("load/team/new_school/add_player.php").single().params["player"]

    /** The request the selection card opens with, once the school has promoted a junior. */
    private fun openedRequest(): YouthPlayerSelection {
        // followNext takes the activity the school started. The cast fails if anything other than
        // the selection card opened.
        val card = Host.followNext() as YouthPlayerSelectionActivity
        return card.intent.getSerializableExtra(YouthPlayerSelectionActivity.DATA_KEY_YOUTH_PLAYER_SELECTION) as YouthPlayerSelection
    }

    @Test
    fun schoolListsJuniorsByGroupAndPromotesOne() {
        val school = openSchool(signIn())
        val texts = Host.texts(school)
        assertTrue(texts.toString(), texts.containsAll(listOf("СЕЗОН 7, КРАСНЫЕ МАНИШКИ", "СЕЗОН 6, СИНИЕ МАНИШКИ",
            "РУ: 32.5, возраст: 16, талант: 4", "РУ: 35.0, возраст: 17, талант: 3")))
        // Newest season first, blue bibs before red.
        assertTrue(texts.indexOf("СЕЗОН 7, СИНИЕ МАНИШКИ") < texts.indexOf("СЕЗОН 7, КРАСНЫЕ МАНИШКИ"))
        clickRow(school.findViewById(R.id.expandableListView), 7010)
        confirmDialog(school, school.getString(R.string.school_select_player))
        val request = openedRequest()
        // Here the sent id and the card's request id agree. The next test shows a case where they
        // differ.
        assertEquals("7010", sentPlayer())
        assertEquals(7010, request.id)
    }

    @Test
    fun promotedJuniorIsFoundAmongTheRequestsByItsData() {
        val school = openSchool(signIn())
        clickRow(school.findViewById(R.id.expandableListView), 7012)
        confirmDialog(school)
        // The server lists the request under another id: season, age, talent and level match.
        assertEquals(7030, openedRequest().id)
    }

    @Test
    fun promotionWithoutARequestShowsTheServersAnswerAndTheRequests() {
        val school = openSchool(signIn())
        clickRow(school.findViewById(R.id.expandableListView), 7011)
        confirmDialog(school)
        // A second dialog carries the server's refusal text. After it the school stays open and
        // shows its requests instead of a card.
        confirmDialog(school, "В школе нет свободных мест для просмотра.")
        assertEquals("7011", sentPlayer())
        // The request rows arrive asynchronously, so the test waits for one status line before
        // reading the rest.
        assertTrue(Host.waitUntil { "Статус: Паспорт" in Host.texts(school) })
        assertTrue(Host.texts(school).containsAll(listOf("СЕЗОН 7", "СЕЗОН 6", "Статус: Лицензия")))
    }

    @Test
    fun juniorOfAnUnknownGroupFailsTheListWithAnError() = withPages(mapOf("GET/api/school_list.php" to "7\\7010\\16\\32.5\\4\\1<br>7\\7013\\16\\31.0\\3\\2")) {
        // No title is awaited here, because the list never fills.
        val school = openFromDrawer(signIn(), R.id.nav_school_main)
        confirmDialog(school, school.getString(R.string.dialog_unexpected_error))
        assertTrue(Host.texts(school).toString(), Host.texts(school).none { it.startsWith("РУ:") })
    }

    /** The school building of the club grounds (at 27.5 x 14.5 of the picture): the team button, the club's menu, the grounds. */
    private fun openSchoolBuilding(): StructureInfoActivity =
        openBuilding(openFromClubMenu(signIn(), R.string.structure) as StructureActivity, 27.5f, 14.5f)

    @Test
    fun schoolBuildingOpensTheJuniorsAndInvitesOne() {
        val building = openSchoolBuilding()
        val manage = building.findViewById<Button>(R.id.btnManagement)
        assertEquals(building.getString(R.string.school_management), manage.text.toString())
        manage.performClick()
        // The building starts a SchoolActivity, a different class from the NewSchoolActivity the
        // drawer opens.
        val school = Host.followNext() as SchoolActivity
        assertTrue(Host.texts(school).toString(), "РУ: 32.5, возраст: 16, талант: 4" in Host.texts(school))
        clickRow(school.findViewById(R.id.expandableListView), 7010)
        confirmDialog(school, school.getString(R.string.school_select_player))
        // Unlike the drawer's school, this screen shows the server's answer in a dialog and
        // switches to its request tab instead of opening a card.
        confirmDialog(school, "Игрок приглашён на просмотр.")
        assertEquals("7010", sentPlayer())
        // The request tab opens with its first season group expanded.
        assertTrue(Host.waitUntil { "Статус: Паспорт" in Host.texts(school) })
        assertTrue(Host.texts(school).containsAll(listOf("СЕЗОН 6", "СЕЗОН 7")))
    }

    @Test
    fun schoolBuildingWithoutJuniorsSaysSo() = withPages(mapOf("GET/api/school_list.php" to "0", "GET/api/school_selection.php" to "0")) {
        val building = openSchoolBuilding()
        building.findViewById<Button>(R.id.btnManagement).performClick()
        assertTrue(Host.waitUntil { building.getString(R.string.no_junior_players) in Host.texts(building) })
        // nextStartedActivity is null only when nothing was started, so the button must report no
        // juniors on the building itself and open no school screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
