/*
 * Feeds records built by playerRecord into PlayerModelParserImpl and checks the parsed player. The
 * checks cover values read by position, both no-team markers giving TeamNull, an out-of-range
 * country code giving Country.NULL, and the disqualification and skill-change lists. Content that
 * is a single "0" or empty must throw WrongPlayerIDException. Robolectric with a plain Application
 * runs the parser, and parse() wraps the suspend call in runBlocking.
 */
package ru.cydatra.android.domain.modelparser

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cydatra.android.domain.modelparser.impl.PlayerModelParserImpl
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.tournament.GameType

/**
 * PlayerModelParserImpl reads the api/playerinfo.php record by field position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerModelParserImplTest {

    private val parser = PlayerModelParserImpl()

    private fun parse(content: String) = runBlocking { parser.parse(content) }

    @Test
    fun readsFieldsByPosition() {
        val p = parse(playerRecord(42))
        assertEquals(42, p.id)
        assertEquals(10, p.number)
        assertEquals("Иван Петров", p.name)
        assertEquals(Position.CD, p.position)
        // The record's country code "2" maps to AUSTRIA.
        assertEquals(Country.AUSTRIA, p.country)
        assertEquals(7, p.team!!.id)
        assertEquals("Спартак", p.team!!.name)
        // The record holds "61.5", and a delta of 0f demands an exact match.
        assertEquals(61.5f, p.realLevel, 0f)
        // The 24 skills are filled with 41 to 64 in order, so the first skill field holds 41 and
        // the goalkeeper hand-play skill holds 64.
        assertEquals(41, p.c_naves)
        assertEquals(64, p.c_goalkeeper_igra_rukami)
        // The pension and contract fields are "1" in the record and read as true.
        assertTrue(p.isStat_is_pension)
        assertTrue(p.stat_is_contract)
        // stat_transf reads the transfer field "1", and tl_price reads the last field.
        assertEquals(1, p.stat_transf)
        assertEquals(250000, p.tl_price)
    }

    @Test
    fun noTeamMarkersGiveTeamNull() {
        for (marker in listOf("?", "Нет команды")) {
            assertTrue(marker, parse(playerRecord(1, teamName = marker)).team is TeamNull)
        }
    }

    @Test
    fun countryOutOfRangeStaysNull() {
        // 9999 is outside the range the parser maps, so the country stays Country.NULL.
        assertEquals(Country.NULL, parse(playerRecord(1, country = "9999")).country)
    }

    @Test
    fun readsDisqualificationsAndSkillChangeLists() {
        val p = parse(playerRecord(1))
        // Unknown game types ("xx") are skipped.
        assertEquals(mapOf(GameType.NATIONAL_CHAMPIONSHIP to 2), p.disqualifications)
        // statPlus comes from "3;7", split on the semicolon.
        assertEquals(listOf(3, 7), p.statPlus)
        // "0" means an empty list, not a missing one.
        assertEquals(emptyList<Int>(), p.statMinus)
    }

    @Test(expected = WrongPlayerIDException::class)
    fun singleFieldIsWrongPlayerId() {
        // A record made of one "0" field is the wrong-id reply.
        parse("0")
    }

    @Test(expected = WrongPlayerIDException::class)
    fun emptyContentIsWrongPlayerId() {
        parse("")
    }
}
