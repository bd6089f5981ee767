/*
 * Checks the injuries screen opened from the drawer. injuries waits until a diagnosis is listed;
 * the tests then read the club's totals and each row's match or training label, and open a
 * player's profile from a tapped name.
 */
package ru.cydatra.android.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.PlayerInjuriesActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 4: injured players (PlayerInjuriesActivity, drawer "injuries"). */
class PlayerInjuriesTest : StandInTest() {

    private fun injuries(): PlayerInjuriesActivity {
        val injuries = openFromDrawer(signInPastTips(), R.id.nav_players_injuries) as PlayerInjuriesActivity
        check(waitFor(injuries) { "Ушиб голени" in Host.texts(injuries) }) { Host.texts(injuries).toString() }
        return injuries
    }

    @Test
    fun injuriesListTheClubsInjuredPlayersWithTotalsBySeverity() {
        val injuries = injuries()
        val texts = Host.texts(injuries)
        // There are three injured in total but only one light and one serious, so the third is of
        // another grade, like the "(средняя)" row below.
        assertTrue(texts.toString(), "Северная звезда" in texts && "Всего травмированных: 3" in texts)
        assertTrue(texts.toString(), "Лёгкие: 1" in texts && "Серьёзные: 1" in texts)
        assertTrue(texts.toString(), "3 дн. (лёгкая)" in texts && "14 дн. (средняя)" in texts)
        // The injuries page is requested without an id parameter.
        assertEquals(null, server.requestsTo("team/injure.htm").single().params["id"])
    }

    @Test
    fun injuryWithoutAMatchCountsAsATrainingInjury() {
        val injuries = injuries()
        val texts = Host.texts(injuries)
        // The first rows in page order: a match link, then no match ("-").
        assertEquals(listOf("Северная звезда – Заря", injuries.getString(R.string.trainings)),
            texts.filter { it == "Северная звезда – Заря" || it == injuries.getString(R.string.trainings) }.take(2))
    }

    @Test
    fun tappingAnInjuredPlayerOpensTheProfile() {
        val injuries = injuries()
        tapText(injuries, "Денис Орлов")
        val player = Host.followNext() as PlayerActivity
        // startsWith is used because the profile heading goes on past the number and name.
        assertTrue(waitFor(player) { Host.texts(player).any { it.startsWith("#4 ДЕНИС ОРЛОВ") } })
        // any is used, since other players' data may also be requested.
        assertTrue(server.requestsTo("api/playerinfo.php").any { it.params["id"] == "5002" })
    }
}
