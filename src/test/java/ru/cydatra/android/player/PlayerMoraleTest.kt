/*
 * Drives the two morale screens through Robolectric and checks both what they display and the
 * requests they send. The award tests open PlayerAwardActivity through awards(), tap a player,
 * accept or change the rise in the dialog and confirm it. The bonus tests start
 * MoraleBonusActivity through moraleBonus() with a player id extra, then tap an option and confirm
 * a platform AlertDialog. Each scenario waits for the screen text, then reads the single recorded
 * send_raising_morale.php request. The last test calls MoraleBonusParserImpl directly on an HTML
 * snippet.
 */
package ru.cydatra.android.player

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.awaitDialog
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.player.MoraleBonusActivity
import ru.cydatra.android.presentation.view.player.PlayerAwardActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host
import ru.cydatra.android.waitFor
import kotlinx.coroutines.runBlocking
import ru.cydatra.android.domain.modelparser.impl.MoraleBonusParserImpl

/** Job 3: morale. PlayerAwardActivity (drawer "bonuses") gives an award; MoraleBonusActivity shows the options and raises morale. */
class PlayerMoraleTest : StandInTest() {

    /**
     * Signs in and opens the award screen from the drawer. check fails the test at once unless the
     * player list has loaded, so every award test starts from a populated list.
     */
    private fun awards(): PlayerAwardActivity {
        val awards = openFromDrawer(signInPastTips(), R.id.nav_players_bonuses) as PlayerAwardActivity
        check(waitFor(awards) { "Олег Воронов" in Host.texts(awards) })
        return awards
    }

    @Test
    fun awardListsPlayersBelowFullMoraleAndSendsTheChosenRise() {
        val awards = awards()
        // Кирилл Зайцев already has morale 100.
        assertFalse("Кирилл Зайцев" in Host.texts(awards))
        tapText(awards, "Максим Лебедев")
        awaitDialog(awards)
        // Before any change the dialog shows +1, and confirming it is expected to send morale 1.
        // The assertion message prints every visible text so that a failure shows what was on
        // screen.
        assertTrue(Host.texts(awards).toString(), "+1" in Host.texts(awards))
        confirmDialog(awards)
        assertTrue(waitFor(awards) { "Премия выплачена. Мораль: 95. Баланс: 3 400 000" in Host.texts(awards) })
        // single() fails on zero or several matching requests, so this also checks that one
        // confirm posts exactly once.
        val sent = server.requestsTo("load/user/send_raising_morale.php").single().params
        // Request params are read as text, so the ids and the rise are compared as strings.
        assertEquals(listOf("5003", "1"), listOf(sent["player"], sent["morale"]))
    }

    @Test
    fun refusedAwardShowsTheServersMessage() {
        val awards = awards()
        tapText(awards, "Олег Воронов")
        // Progress 9 is shown as +10 and sent as morale 10, which is one more than the progress
        // value.
        awaitDialog(awards).findViewById<SeekBar>(R.id.spinner1).progress = 9
        assertTrue("+10" in Host.texts(awards))
        confirmDialog(awards)
        // The server refuses this award, and the screen shows the server's message instead of a
        // success line.
        assertTrue(waitFor(awards) { "Ошибка: недостаточно средств на счету менеджера." in Host.texts(awards) })
        // The request is still sent once with the chosen 10, so the refusal comes back in the
        // response and not from a local check.
        assertEquals("10", server.requestsTo("load/user/send_raising_morale.php").single().params["morale"])
    }

    /** Nothing in the app opens this screen with a player: it is started here with the extra it declares. */
    private fun moraleBonus(): MoraleBonusActivity {
        signInPastTips()
        // The extra key comes from the activity's own constant, so the launch and the activity
        // read the same key.
        val intent = Intent(RuntimeEnvironment.getApplication(), MoraleBonusActivity::class.java)
            .putExtra(MoraleBonusActivity.DATA_KEY_PLAYER_ID, 5005)
        val bonus = Host.launch(MoraleBonusActivity::class.java, intent)
        check(waitFor(bonus) { "Артём Ковалёв" in Host.texts(bonus) })
        return bonus
    }

    @Test
    fun moraleBonusShowsTheOptionsAndPaysTheConfirmedOne() {
        val bonus = moraleBonus()
        // Opening the screen fetches the options page once, keyed by the player id from the extra.
        assertEquals("5005", server.requestsTo("user/raising_morale.htm").single().params["player"])
        val texts = Host.texts(bonus)
        assertTrue(texts.toString(), "Текущая мораль: 90" in texts && "Баланс клуба: 3500000" in texts && "Беседа с тренером" in texts)
        // Tapping an option does not pay at once. It raises a platform AlertDialog, which is
        // fetched from Robolectric's shadow and confirmed with its positive button.
        tapText(bonus, "+5")
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After paying +5 the screen reads 90 + 5 = 95, and the club balance is 100000 lower,
        // going from 3500000 to 3400000.
        assertTrue(waitFor(bonus) { "Текущая мораль: 95" in Host.texts(bonus) })
        assertTrue("Баланс клуба: 3400000" in Host.texts(bonus))
        val sent = server.requestsTo("load/user/send_raising_morale.php").single().params
        assertEquals(listOf("5005", "5"), listOf(sent["player"], sent["morale"]))
    }

    @Test
    fun optionTheClubCannotPayIsShownButCannotBeChosen() {
        val bonus = moraleBonus()
        // Finds the visible +20 label. The !! fails the test at once if that option is not
        // rendered at all.
        val row = findView(bonus.window.decorView) { it.id == R.id.tvMoraleBoost && (it as android.widget.TextView).text == "+20" }!!
        // Walks up the parents to the view whose parent is the RecyclerView, which is the whole
        // list item. The alpha and the pay button sit on the item, not on the label.
        val item = generateSequence(row) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
        // An option the club cannot afford stays in the list but is dimmed to half opacity, and
        // its pay button is disabled.
        assertEquals(0.5f, item.alpha)
        assertFalse(item.findViewById<android.view.View>(R.id.btnPay).isEnabled)
    }

    @Test
    fun optionsOfferedOnlyAsRadioButtonsAreRead() {
        // The page's only option is a radio input with a label. The parser must read +3 and 120
        // 000 FM from the label, dropping the space in the cost so that it becomes 120000.
        val page = """<p>Мораль: 80</p><input type="radio" name="bonus" id="b3" value="3"><label for="b3">+3 (120 000 FM)</label>"""
        // runBlocking lets a plain JUnit method call parse and wait for its result.
        val info = runBlocking { MoraleBonusParserImpl().parse(page) }
        assertEquals(listOf(3 to 120000), info.availableOptions.map { it.moraleBoost to it.cost })
    }
}
