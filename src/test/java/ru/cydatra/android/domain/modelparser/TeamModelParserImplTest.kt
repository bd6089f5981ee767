/*
 * Runs TeamModelParserImpl over club records built by teamRecord, with a PlayerDataProvider object
 * and a real PlayerModelParserImpl, so each listed player id is fetched and parsed. Player 2
 * answers "0", which shows a wrong-id player being dropped from the squad. setAppContext must run
 * before parsing, because ManagerNull reads its label from CydatraApplication.myAppContext. The
 * tests cover fields by position, hex colours, number parsing that saturates, the no-manager
 * markers, player order, and "0" or empty content meaning no team.
 */
package ru.cydatra.android.domain.modelparser

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydatra.android.CydatraApplication
import org.robolectric.annotation.Config
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.impl.PlayerModelParserImpl
import ru.cydatra.android.domain.modelparser.impl.TeamModelParserImpl
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.team.NoTeamException

/**
 * TeamModelParserImpl reads the backslash-separated api/team.php record; its players come through
 * the player data provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamModelParserImplTest {

    /** Player 2 answers "0", the wrong-id reply. */
    private val players = object : PlayerDataProvider {
        // Every other id gets a valid record carrying that id, so the parsed ids show which
        // players were kept.
        override suspend fun provide(id: Int): String = if (id == 2) "0" else playerRecord(id)
    }

    private val parser = TeamModelParserImpl(players, PlayerModelParserImpl(), AppDispatchers)

    private fun parse(content: String) = runBlocking { parser.parse(content) }

    /** ManagerNull takes its label from the application context, which the app sets at start. */
    @Before
    fun setAppContext() {
        CydatraApplication.myAppContext = RuntimeEnvironment.getApplication()
    }

    /** The 18 fields of a club record; the manager, capacity and colour fields can be replaced. */
    private fun teamRecord(
        managerId: String = "15",
        maxCapacity: String = "30000",
        jerseyHome: String = "FF0000",
        playerIds: String = "1;2;3",
    ) = listOf(
        "7", "Спартак", "2", managerId, "Менеджер", "Москва", "Лужники", "20000", maxCapacity,
        "500", "1000", "3", "12", jerseyHome, "FFFFFF", "0000FF", "000000", playerIds
    ).joinToString("\\")

    @Test
    fun readsFieldsByPosition() {
        val team = parse(teamRecord())
        assertEquals(7, team.id)
        assertEquals("Спартак", team.name)
        // The country field "2" reads as AUSTRIA, as it does in the player records.
        assertEquals(Country.AUSTRIA, team.country)
        assertEquals(15, team.manager.id)
        assertEquals("Менеджер", team.manager.nickname)
        assertEquals("Москва", team.city)
        assertEquals(20000, team.stadiumCapacity)
        assertEquals(30000, team.stadiumMaxCapacity)
        assertEquals(500, team.money)
        // The starting season comes from the "12" field; the "3" before it is not checked here.
        assertEquals(12, team.startingSeason)
    }

    @Test
    fun coloursAreHexAndEmptyIsZero() {
        // Colours are read as hex, so "FF0000" gives 0xFF0000, which is 16711680.
        assertEquals(0xFF0000, parse(teamRecord()).jerseyColorHome)
        assertEquals(0, parse(teamRecord(jerseyHome = "")).jerseyColorHome)
    }

    @Test
    fun floatNotationSaturatesToIntMax() {
        // 8.7E9 is above Int.MAX_VALUE (2147483647), so the capacity is clamped to that value
        // rather than wrapping around.
        assertEquals(Int.MAX_VALUE, parse(teamRecord(maxCapacity = "8.7E9")).stadiumMaxCapacity)
    }

    @Test
    fun noManagerMarkersGiveManagerNull() {
        // "-1" and "-2" each keep their own id, while an empty field gives a ManagerNull with id
        // -1.
        for ((field, id) in listOf("-1" to -1, "-2" to -2, "" to -1)) {
            val manager = parse(teamRecord(managerId = field)).manager
            assertTrue(field, manager is ManagerNull)
            assertEquals(field, id, manager.id)
        }
    }

    @Test
    fun playersKeepOrderAndWrongIdsAreSkipped() {
        // Ids "1;2;3" give players 1 and 3 in that order; the "0" reply for player 2 is skipped
        // and does not fail the club.
        assertEquals(listOf(1, 3), parse(teamRecord()).players.map { it.id })
        // An empty id field gives an empty squad, not a player with a blank id.
        assertEquals(emptyList<Int>(), parse(teamRecord(playerIds = "")).players.map { it.id })
    }

    @Test
    fun zeroAndEmptyMeanNoTeam() {
        for (content in listOf("0", "")) {
            try {
                parse(content)
                // This is reached only if parse returns; an AssertionError is not a
                // NoTeamException, so it escapes the catch and fails the test.
                throw AssertionError("no exception for \"$content\"")
            } catch (expected: NoTeamException) {
            }
        }
    }
}
