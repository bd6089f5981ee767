/*
 * Tests the player picker and the comparison screen opened from the line-up editor. lineUpEditor()
 * reaches the editor through the same screens a user goes through, and pickerFor() clicks a
 * starting slot and returns the PlayerSelectActivity it starts. The first test picks a player and
 * hands the picker's result back to the editor through Robolectric's receiveResult. It then checks
 * that the next picker leaves that player out. offered() reads the choices from the ListView
 * adapter, so rows outside the view count too.
 */
package ru.cydatra.android.player

import android.view.View
import android.widget.Button
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.newLineUp
import ru.cydatra.android.openLineUps
import ru.cydatra.android.presentation.view.composition.CompositionActivity
import ru.cydatra.android.presentation.view.composition.PickPlayersFragment
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.PlayerCompareActivity
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor

/** Job 7: picking (PlayerSelectActivity) and comparing (PlayerCompareActivity) players, from the line-up editor. */
class PlayerPickCompareTest : StandInTest() {

    /** The line-up editor for the next match, the way a user opens it: roster page, "line-up", the match, "new". */
    private fun lineUpEditor(): CompositionActivity = newLineUp(openLineUps(signInPastTips()), 0)

    /** Opens the player picker for starting slot [slot] of the line-up. */
    private fun pickerFor(editor: CompositionActivity, slot: Int): PlayerSelectActivity {
        // Takes the slot list from the root view of the first PickPlayersFragment, and that root
        // view must be a ListView.
        val slots = editor.supportFragmentManager.fragments.filterIsInstance<PickPlayersFragment>().first().view as ListView
        // Slot n is child n + 1 of the list, so at least slot + 2 children must be laid out before
        // the click.
        check(waitFor(editor) { slots.childCount > slot + 1 })
        slots.getChildAt(slot + 1).findViewById<View>(R.id.frameLayout1).performClick()
        return Host.followNext() as PlayerSelectActivity
    }

    private fun offered(select: PlayerSelectActivity): List<Player> {
        // The first visible ListView on the picker holds the offered players.
        val list = findView(select.window.decorView) { it is ListView } as ListView
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as Player }
    }

    @Test
    fun pickerOffersTheTeamAndHidesPlayersAlreadyInTheLineUp() {
        val editor = lineUpEditor()
        // The ids of the whole team, in team order, are what the first picker must offer.
        val team = editor.getTeam()!!.players.map { it.id }
        val first = pickerFor(editor, 0)
        assertEquals(team, offered(first).map { it.id })
        val list = findView(first.window.decorView) { it is ListView } as ListView
        check(waitFor(first) { list.childCount > 0 })
        // Clicking button1 on the first row picks that player and finishes the picker with a
        // result.
        list.getChildAt(0).findViewById<Button>(R.id.button1).performClick()
        assertTrue(first.isFinishing)
        // The chosen Player comes back as a Serializable extra named player.
        assertEquals(5001, (shadowOf(first).resultIntent.getSerializableExtra("player") as Player).id)
        // The picker's result code and intent are handed to the editor by hand, so the editor
        // records 5001 before the second picker opens.
        shadowOf(editor).receiveResult(first.intent, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        val second = pickerFor(editor, 1)
        // team - 5001 keeps the team order without the picked id.
        assertEquals(team - 5001, offered(second).map { it.id })
    }

    @Test
    fun tappingAPlayerInThePickerOpensTheProfile() {
        val select = pickerFor(lineUpEditor(), 0)
        // A picker row label joins the shirt number and the name.
        tapText(select, "#8 Максим Лебедев")
        val player = Host.followNext() as PlayerActivity
        assertTrue(waitFor(player) { Host.texts(player).any { it.startsWith("#8 МАКСИМ ЛЕБЕДЕВ") } })
    }

    @Test
    fun compareShowsEveryPlayersSkillsWithHeadersExplainedOnLongClick() {
        val editor = lineUpEditor()
        // button1 in the editor opens the comparison screen.
        editor.findViewById<View>(R.id.button1).performClick()
        val compare = Host.followNext() as PlayerCompareActivity
        val texts = Host.texts(compare)
        // Each player row starts with the shirt number and a bracket and ends with the name. Н and
        // ИВ are short column headers.
        assertTrue(texts.toString(), texts.any { it.endsWith("Олег Воронов") && it.startsWith("#1 [") })
        assertTrue(texts.toString(), texts.any { it.endsWith("Артём Ковалёв") } && "Н" in texts && "ИВ" in texts)
        val header = findView(compare.window.decorView) { it is android.widget.TextView && it.text == "Н" }!!
        // Long-pressing a header shows its full name as a toast, and the screen stays open.
        header.performLongClick()
        assertEquals("Навесы", ShadowToast.getTextOfLatestToast())
        assertFalse(compare.isFinishing)
    }
}
