/*
 * Drives the line-up editor end to end. It signs in, opens the list of upcoming matches and an
 * editor for one of them, fills slots through the player selector, moves the pager to the result
 * page, presses send, and then inspects the parameters the server recorded for the order endpoint.
 * The child screens (the selector, the substitution, the combination and the individual task) are
 * driven directly, and their result is handed back with Robolectric's receiveResult. orderContent
 * is parsed as JSON, so the tests compare the sent player ids in order.
 */
package ru.cydatra.android.training

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.allViews
import ru.cydatra.android.chooseAndConfirm
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.newLineUp
import ru.cydatra.android.openLineUps
import ru.cydatra.android.presentation.view.composition.CompositionActivity
import ru.cydatra.android.presentation.view.composition.CompositionPlayerTaskActivity
import ru.cydatra.android.presentation.view.composition.IndividualTaskMasterFragment
import ru.cydatra.android.presentation.view.composition.PickPlayersFragment
import ru.cydatra.android.presentation.view.composition.ReplaceActivity
import ru.cydatra.android.presentation.view.composition.ReplaceFragment
import ru.cydatra.android.presentation.view.composition.ResultFragment
import ru.cydatra.android.presentation.view.composition.SpecialPlayersFragment
import ru.cydatra.android.presentation.view.composition.combination.CombinationActivity
import ru.cydatra.android.presentation.view.composition.combination.CombinationInfoFragment
import ru.cydatra.android.presentation.view.composition.combination.CombinationListFragment
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** The line-up editor from the roster page: the upcoming matches, a line-up built slot by slot, and its sending. */
class LineUpTest : StandInTest() {

    /** Fills the eleven starting slots one by one, each time with the first player the selector offers. */
    private fun fillStartingEleven(editor: CompositionActivity): List<Int> = (1..11).map { pickFor(editor, it) }

    /** Taps row [row] of the line-up list (row 0 is its header) and takes the first player offered. */
    private fun pickFor(editor: CompositionActivity, row: Int): Int {
        // The cast assumes the root view of the first PickPlayersFragment is a ListView.
        val list = editor.supportFragmentManager.fragments.filterIsInstance<PickPlayersFragment>().first().view as ListView
        list.setSelection(row)
        // setSelection only asks the list to scroll, so the wait makes sure row [row] is laid out
        // before getChildAt. getChildAt indexes visible children, so the child index is row minus
        // the first visible position: with rows 3..12 visible, row 11 is child 8.
        check(Host.waitUntil { list.firstVisiblePosition <= row && list.lastVisiblePosition >= row })
        list.getChildAt(row - list.firstVisiblePosition).findViewById<View>(R.id.frameLayout1).performClick()
        // Returns the chosen player's id so callers can compare it with the ids in the sent order.
        return pickFirstOffered(editor)
    }

    /** Takes the first player the selector that [from] opened offers, and hands the choice back to [from]. */
    private fun pickFirstOffered(from: Activity): Int {
        // The cast fails if the click started anything but the player selector.
        val select = Host.followNext() as PlayerSelectActivity
        val choices = allViews(select.window.decorView).filterIsInstance<ListView>().first()
        // Waits for at least one laid-out row before reading adapter item 0 and clicking child 0.
        check(Host.waitUntil { choices.childCount > 0 })
        val id = (choices.adapter.getItem(0) as Player).id
        choices.getChildAt(0).findViewById<Button>(R.id.button1).performClick()
        // The values the selector passed to setResult are read from its shadow and delivered to
        // [from] with the selector's own intent, as if it had been started for a result.
        val result = shadowOf(select)
        shadowOf(from).receiveResult(select.intent, result.resultCode, result.resultIntent)
        return id
    }

    /** Swipes to the last page and presses "send". */
    private fun send(editor: CompositionActivity, pages: Int = 8) {
        val pager = editor.findViewById<ViewPager>(R.id.pager)
        // The page count depends on the line-up. It is eight after the starting eleven and nine
        // once a bench player is added, as the substitution test shows. The message reports the
        // actual count if the wait fails.
        check(Host.waitUntil { pager.adapter!!.count == pages }) { "pages: " + pager.adapter!!.count }
        // The last page, index pages - 1, holds the ResultFragment with the send button.
        pager.currentItem = pages - 1
        // The pager creates page fragments on demand, so this waits for the ResultFragment's view
        // before requireView, which would otherwise throw.
        check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is ResultFragment && it.view != null } })
        editor.supportFragmentManager.fragments.filterIsInstance<ResultFragment>().first().requireView()
            .findViewById<Button>(R.id.button1).performClick()
    }

    @Test
    fun aLineUpOfElevenIsSentForTheNextLeagueMatch() {
        val matches = openLineUps(signInPastTips())
        val texts = Host.texts(matches)
        // The list shows each match's day and date and the opponent's name.
        assertTrue(texts.toString(), texts.containsAll(listOf("День 12, 15.03.2026", "Металлург", "День 13, 18.03.2026")))
        // Index 0 opens the match that the sent parameters below show to be the championship game
        // of day 12.
        val editor = newLineUp(matches, 0)
        assertTrue(Host.texts(editor).toString(), "Металлург" in Host.texts(editor).joinToString())
        val picked = fillStartingEleven(editor)
        send(editor)
        // Sending does not finish within the click, so this waits for the request; single() below
        // then also requires that exactly one was sent.
        check(Host.waitUntil { server.requestsTo("api/send_order.php").isNotEmpty() })
        val sent = server.requestsTo("api/send_order.php").single().params
        // orderContent is compared separately, and timeStart, country_id and client are left out
        // of the exact map comparison.
        assertEquals(mapOf("gameGameday" to "12", "gameSeason" to "7", "gameTournamentCat" to "championship", "gameNat" to "0",
            "members_id" to "101", "teams_id" to "10", "country_nat" to "0"), sent.filterKeys { it != "orderContent" && it != "timeStart" && it != "country_id" && it != "client" })
        val order = JsonParser.parseString(sent["orderContent"]).asJsonObject
        val ids = order.getAsJsonArray("mainPlayers").map { it.asJsonObject.get("playerId").asInt }
        // The comparison is ordered, so mainPlayers must list the eleven picks in the order the
        // slots were filled.
        assertEquals(picked, ids)
        // Both sides are upper-cased, so the match holds however the dialog cases its title.
        assertTrue(Host.waitUntil { editor.getString(R.string.composition_sent_dialog_title).uppercase() in Host.texts(editor).map { it.uppercase() } })
    }

    @Test
    fun theServersRefusalOfALineUpIsShown() {
        // Index 1 is the cup match of day 13, whose order the server refuses.
        val editor = newLineUp(openLineUps(signInPastTips()), 1)
        fillStartingEleven(editor)
        send(editor)
        // The server's refusal message must appear in the editor.
        assertTrue(Host.waitUntil { Host.texts(editor).any { "Приём составов на этот матч закрыт" in it } })
        // The refused order was still sent, exactly once, for day 13 and the cup category.
        assertEquals(listOf("13", "cup"), server.requestsTo("api/send_order.php").single().params.let { listOf(it["gameGameday"], it["gameTournamentCat"]) })
    }

    @Test
    fun aTrainingLineUpGoesToTheTrainingOrdersWithTheMatchTime() {
        val matches = openLineUps(signInPastTips())
        assertTrue(Host.texts(matches).toString(), "Волна" in Host.texts(matches))
        // Index 2 is the training match.
        val editor = newLineUp(matches, 2)
        fillStartingEleven(editor)
        send(editor)
        // A training line-up goes to sendOrderTrainJson.php instead of send_order.php.
        check(Host.waitUntil { server.requestsTo("api/sendOrderTrainJson.php").isNotEmpty() })
        val sent = server.requestsTo("api/sendOrderTrainJson.php").single().params
        // timeStart is the value this test expects for the training match, with the sparring
        // category on day 12.
        assertEquals(listOf("1773594000", "sparring", "12"), listOf(sent["timeStart"], sent["gameTournamentCat"], sent["gameGameday"]))
        // Nothing reaches the league order endpoint.
        assertTrue(server.requestsTo("api/send_order.php").isEmpty())
    }

    @Test
    fun aBenchPlayerOpensTheSubstitutionsAndTheSubstitutionIsSent() {
        val editor = newLineUp(openLineUps(signInPastTips()), 0)
        val eleven = fillStartingEleven(editor)
        // Row 13 lies past the header and the starting rows 1 to 11. A pick there becomes the one
        // reserve player in the sent order.
        val bench = pickFor(editor, 13)
        val pager = editor.findViewById<ViewPager>(R.id.pager)
        // The bench pick adds a ninth page.
        check(Host.waitUntil { pager.adapter!!.count == 9 }) { "pages: " + pager.adapter!!.count }
        // With nine pages, index 6 holds the substitutions list.
        pager.currentItem = 6
        // Waits until the substitutions list shows exactly one row, which its first child is then
        // clicked to open.
        check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is ReplaceFragment && (it.view as? ListView)?.childCount == 1 } })
        val replaces = editor.supportFragmentManager.fragments.filterIsInstance<ReplaceFragment>().first().view as ListView
        replaces.getChildAt(0).findViewById<TextView>(R.id.textView1).performClick()
        val replace = Host.followNext() as ReplaceActivity
        replace.findViewById<View>(R.id.selectPlayerView1).performClick()
        // The first selector chooses the player going off; the first player it offers is the first
        // starter picked.
        assertEquals(eleven.first(), pickFirstOffered(replace))
        replace.findViewById<View>(R.id.selectPlayerView2).performClick()
        // The second selector chooses the player coming on; the first player it offers is the
        // bench pick.
        assertEquals(bench, pickFirstOffered(replace))
        replace.findViewById<EditText>(R.id.editText1).setText("60")
        // A minus sign left alone in the lower goal difference keeps its default.
        replace.findViewById<EditText>(R.id.editText2).setText("-")
        // The button closes the substitution with its result, which is then passed back to the
        // editor as with the selector.
        replace.findViewById<Button>(R.id.button1).performClick()
        val result = shadowOf(replace)
        shadowOf(editor).receiveResult(replace.intent, result.resultCode, result.resultIntent)
        // The new row shows the minute, the player going off and the player coming on.
        assertTrue(Host.waitUntil { "60 мин.: Олег Воронов → Даниил Козлов" in Host.texts(replaces) })
        send(editor, 9)
        check(Host.waitUntil { server.requestsTo("api/send_order.php").isNotEmpty() })
        val order = JsonParser.parseString(server.requestsTo("api/send_order.php").single().params["orderContent"]).asJsonObject
        assertEquals(bench, order.getAsJsonArray("reservePlayers").single().asJsonObject.get("playerId").asInt)
        val substitute = order.getAsJsonArray("substitutes").single().asJsonObject
        // -20 is the lower goal difference sent when the field holds only a minus sign. It sits
        // beside the entered minute and the ids of both chosen players.
        assertEquals(listOf(60, -20, eleven.first(), bench), listOf("minute", "minGoalDiff", "playerOutId", "playerInId").map { substitute.get(it).asInt })
    }

    @Test
    fun specialRolesGoToTheBestPlayersOfTheLineUp() {
        val editor = newLineUp(openLineUps(signInPastTips()), 0)
        fillStartingEleven(editor)
        val pager = editor.findViewById<ViewPager>(R.id.pager)
        check(Host.waitUntil { pager.adapter!!.count == 8 })
        // Index 2 holds the special roles page.
        pager.currentItem = 2
        // isShown, not just a non-null view, because the pager also builds the views of pages next
        // to the current one.
        check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is SpecialPlayersFragment && it.view?.isShown == true } })
        val roles = Host.texts(editor.supportFragmentManager.fragments.filterIsInstance<SpecialPlayersFragment>().first().requireView())
        // Captain: the best leader (Фёдоров 68); penalties: the best penalty taker (Ковалёв 65).
        assertTrue(roles.toString(), roles.containsAll(listOf("#6 Егор Фёдоров", "#9 Артём Ковалёв")))
        send(editor)
        check(Host.waitUntil { server.requestsTo("api/send_order.php").isNotEmpty() })
        val standards = JsonParser.parseString(server.requestsTo("api/send_order.php").single().params["orderContent"]).asJsonObject
            .getAsJsonObject("standardsPlayers")
        // The same two roles reach the order as ids under standardsPlayers.
        assertEquals(listOf(6605, 5005), listOf(standards.get("captainId").asInt, standards.get("penaltyId").asInt))
    }

    @Test
    fun aCombinationOnAnotherSchemeIsSentWithTheLineUp() {
        val editor = newLineUp(openLineUps(signInPastTips()), 0)
        fillStartingEleven(editor)
        val pager = editor.findViewById<ViewPager>(R.id.pager)
        check(Host.waitUntil { pager.adapter!!.count == 8 })
        // With eight pages, index 6 holds the combinations list.
        pager.currentItem = 6
        check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is CombinationListFragment && (it.view as? ListView)?.childCount == 1 } })
        val combinations = editor.supportFragmentManager.fragments.filterIsInstance<CombinationListFragment>().first().view as ListView
        // Clicking the one row starts a new combination, which first asks for a scheme.
        combinations.getChildAt(0).findViewById<TextView>(R.id.textView1).performClick()
        chooseAndConfirm(editor, "4-3-3")
        val combination = Host.followNext() as CombinationActivity
        // Page 3 of the combination screen holds its info, with the minute and the save button.
        combination.findViewById<ViewPager>(R.id.pager).currentItem = 3
        check(Host.waitUntil { combination.supportFragmentManager.fragments.any { it is CombinationInfoFragment && it.view?.isShown == true } })
        val info = combination.supportFragmentManager.fragments.filterIsInstance<CombinationInfoFragment>().first().requireView()
        info.findViewById<EditText>(R.id.editText1).setText("70")
        info.findViewById<Button>(R.id.button1).performClick()
        val result = shadowOf(combination)
        shadowOf(editor).receiveResult(combination.intent, result.resultCode, result.resultIntent)
        // The row now shows the combination's number and its minute.
        assertTrue(Host.waitUntil { "Комбинация 1, 70 мин." in Host.texts(combinations) })
        send(editor)
        check(Host.waitUntil { server.requestsTo("api/send_order.php").isNotEmpty() })
        val sent = JsonParser.parseString(server.requestsTo("api/send_order.php").single().params["orderContent"]).asJsonObject
            .getAsJsonArray("combinations").single().asJsonObject
        assertEquals(70, sent.get("minute").asInt)
        // The combination carries info for all eleven players.
        assertEquals(11, sent.getAsJsonArray("playersInfo").size())
    }

    @Test
    fun aDefendersMarkingOfAnOpponentIsSentWithTheLineUp() {
        val editor = newLineUp(openLineUps(signInPastTips()), 0)
        val eleven = fillStartingEleven(editor)
        val pager = editor.findViewById<ViewPager>(R.id.pager)
        check(Host.waitUntil { pager.adapter!!.count == 8 })
        // Index 5 holds the individual tasks page.
        pager.currentItem = 5
        check(Host.waitUntil { editor.supportFragmentManager.fragments.any { it is IndividualTaskMasterFragment && it.view?.isShown == true } })
        val players = editor.supportFragmentManager.fragments.filterIsInstance<IndividualTaskMasterFragment>().first().requireView()
        val recycler = allViews(players).filterIsInstance<RecyclerView>().first()
        // The recycler binds its rows after the page appears, so this waits until a laid-out row
        // names the defender before searching the rows.
        check(Host.waitUntil { (0 until recycler.childCount).any { i -> Host.texts(recycler.getChildAt(i)).any { "Денис Орлов" in it } } })
        (0 until recycler.childCount).map(recycler::getChildAt).first { row -> Host.texts(row).any { "Денис Орлов" in it } }
            .performClick()
        val task = Host.followNext() as CompositionPlayerTaskActivity
        // The task screen's views may not exist right away, so this waits for checkBox10 before
        // ticking it.
        check(Host.waitUntil { task.findViewById<View>(R.id.checkBox10) != null })
        task.findViewById<CheckBox>(R.id.checkBox10).isChecked = true
        // button2 opens a player selector, which chooses the opponent to mark.
        task.findViewById<View>(R.id.button2).performClick()
        // Only the choice matters here, so the returned id is not used.
        pickFirstOffered(task)
        task.findViewById<Button>(R.id.button1).performClick()
        val result = shadowOf(task)
        shadowOf(editor).receiveResult(task.intent, result.resultCode, result.resultIntent)
        send(editor)
        check(Host.waitUntil { server.requestsTo("api/send_order.php").isNotEmpty() })
        val main = JsonParser.parseString(server.requestsTo("api/send_order.php").single().params["orderContent"]).asJsonObject
            .getAsJsonArray("mainPlayers").map { it.asJsonObject }
        // Орлов marks Металлург's Куликов, shirt number 5; nobody else marks anyone.
        assertEquals(mapOf(5002 to 5), main.filter { it.get("markPlayer").asInt != 0 }.associate { it.get("playerId").asInt to it.get("markPlayer").asInt })
        // The marking player must be one of the picked starters.
        assertTrue(5002 in eleven)
    }
}
