/*
 * Drives the club's staff screens against the stub server and checks both what they show and the
 * request parameters they send. Most tests go through the same private openers: openStaff signs in
 * and opens the staff list, openMarket starts from there, and hireFromMarket and openMember open
 * one person's info screen. Each opener waits for a known name to show before returning, so later
 * lookups see a loaded list. Sent parameters are compared with the "client" key removed, so only
 * the screen's own values are checked.
 */
package ru.cydatra.android.club

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.allViews
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.openFromClubMenu
import ru.cydatra.android.pickInDialog
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.presentation.view.staff.StaffActivity
import ru.cydatra.android.presentation.view.staff.StaffInfoActivity
import ru.cydatra.android.presentation.view.staff.StaffMarketActivity
import ru.cydatra.android.views.RangeSeekBar
import ru.cydatra.stubs.Host

/** The club's staff from the club screen's menu, the staff market, hiring, the doctor and the scout. */
class StaffTest : StandInTest() {

    /**
     * Waits for the third member's name, so all three per-member staff.php loads have shown; the
     * list shows names in upper case.
     */
    private fun openStaff(): StaffActivity {
        val staff = openFromClubMenu(signIn(), R.string.staff) as StaffActivity
        check(Host.waitUntil { "ПАВЕЛ ГРОМОВ" in Host.texts(staff) })
        return staff
    }

    /**
     * Matches Staff.name in its own case, not the upper-case text on screen. first throws if no
     * member matches, and getChildAt(position) assumes the list is not scrolled, so the child
     * index equals the adapter position.
     */
    private fun openMember(staff: StaffActivity, name: String): StaffInfoActivity {
        val list = staff.findViewById<FrameLayout>(R.id.frameLayout1).getChildAt(0) as ListView
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Staff).name == name }
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        return Host.followNext() as StaffInfoActivity
    }

    /**
     * The staff screen's button1 opens the market; the test waits for a market name that shows for
     * the first post.
     */
    private fun openMarket(): StaffMarketActivity {
        openStaff().findViewById<Button>(R.id.button1).performClick()
        val market = Host.followNext() as StaffMarketActivity
        check(Host.waitUntil { "Николай Рябов" in Host.texts(market) })
        return market
    }

    /**
     * Only rows that are laid out are searched, and the name must equal textView1's text exactly.
     */
    private fun hireFromMarket(name: String): StaffInfoActivity {
        val rows = openMarket().findViewById<RecyclerView>(R.id.recycler)
        (0 until rows.childCount).map(rows::getChildAt)
            .first { it.findViewById<TextView>(R.id.textView1).text == name }.performClick()
        return Host.followNext() as StaffInfoActivity
    }

    /**
     * Salary goes into editText1 and term into editText2, which the server receives as money2 and
     * srok2.
     */
    private fun offer(info: StaffInfoActivity, salary: String, term: String) {
        info.findViewById<EditText>(R.id.editText1).setText(salary)
        info.findViewById<EditText>(R.id.editText2).setText(term)
        info.findViewById<Button>(R.id.button1).performClick()
    }

    /**
     * The screen makes one staff_list request for id 10, then one staff.php request per member in
     * list order.
     */
    @Test
    fun clubStaffListsEachMemberWithTheirPost() {
        val texts = Host.texts(openStaff())
        assertTrue(texts.toString(), texts.containsAll(listOf("Персонал Северная звезда", "ИГОРЬ ПЕТРОВ", "СЕРГЕЙ БЕЛОВ", "ПАВЕЛ ГРОМОВ")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Главный тренер", "Врач", "Скаут")))
        assertEquals("10", server.requestsTo("api/staff_list.php").single().params["id"])
        assertEquals(listOf("6901", "6902", "6903"), server.requestsTo("api/staff.php").map { it.params["id"] })
    }

    /**
     * The info screen must show the candidate's name and a skill label with its value before the
     * offer is made.
     */
    @Test
    fun hiringFromTheMarketSendsTheOfferedSalaryAndTerm() {
        val info = hireFromMarket("Виктор Соболев")
        assertTrue(Host.texts(info).containsAll(listOf("Виктор Соболев", "Тактика:", "4")))
        offer(info, "30000", "2")
        assertTrue(Host.waitUntil { "Заявка отправлена. Ответ сотрудника придёт в течение игрового дня." in Host.texts(info) })
        // The offer carries the candidate's id with the entered term and salary; the market's
        // first load asks for start 0 and post 1.
        val sent = server.requestsTo("load/personal/write_application.php").single().params - "client"
        assertEquals(mapOf("id" to "6911", "srok2" to "2", "money2" to "30000"), sent)
        assertEquals(mapOf("start" to "0", "personal" to "1"), server.requestsTo("api/staff_market.php").first().params - "client")
    }

    /**
     * An empty salary and a zero salary are each rejected on the device, so no request leaves.
     */
    @Test
    fun anIncompleteOfferSendsNothingAndARefusalShowsTheServersMessage() {
        val info = hireFromMarket("Николай Рябов")
        offer(info, "", "2")
        offer(info, "0", "2")
        // A wait that never succeeds just lets 300 pass, so a late request would be seen by the
        // next assert.
        Host.waitUntil(300) { false }
        assertTrue(server.requestsTo("load/personal/write_application.php").isEmpty())
        // A non-zero offer is sent; the server's refusal text is then shown as it is on the same
        // screen.
        offer(info, "1000", "1")
        assertTrue(Host.waitUntil { "Предложенная зарплата ниже минимальной для этого сотрудника." in Host.texts(info) })
        assertEquals("6912", server.requestsTo("load/personal/write_application.php").single().params["id"])
    }

    /**
     * Picking the defender-trainer post reloads the market with personal 2, for which the stub has
     * no offers.
     */
    @Test
    fun anotherPostWithoutOffersShowsAnEmptyMarket() {
        val market = openMarket()
        val posts = market.findViewById<ListView>(R.id.listView1)
        (0 until posts.childCount).map(posts::getChildAt)
            .first { (it as TextView).text == market.getString(R.string.post_title_defender_trainer) }.performClick()
        assertTrue(Host.waitUntil { server.requestsTo("api/staff_market.php").any { it.params["personal"] == "2" } })
        // The first post's candidate must leave the screen, and the recycler must end with no
        // rows.
        assertTrue(Host.waitUntil { "Николай Рябов" !in Host.texts(market) })
        assertEquals(0, market.findViewById<RecyclerView>(R.id.recycler).childCount)
    }

    /**
     * Setting stat_travm to 2 on player 5003 in the app's team makes him the only injured player,
     * so the picker lists one row.
     */
    @Test
    fun doctorSendsThePickedInjuredPlayer() {
        val staff = openStaff()
        val team = (staff.application as CydatraApplication).team!!
        team.players.first { it.id == 5003 }.stat_travm = 2
        val doctor = openMember(staff, "Сергей Белов")
        doctor.findViewById<Button>(R.id.button1).performClick()
        val select = Host.followNext() as PlayerSelectActivity
        val rows = allViews(select.window.decorView).filterIsInstance<ListView>().single()
        assertEquals(1, rows.adapter.count)
        rows.getChildAt(0).findViewById<Button>(R.id.button1).performClick()
        // Robolectric does not return the picker's result by itself, so its result intent is
        // handed back to the doctor screen.
        shadowOf(doctor).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(select).resultIntent)
        assertTrue(Host.waitUntil { "Игрок отправлен на лечение в медицинский центр." in Host.texts(doctor) })
        // The chosen player's id is sent as medic.
        assertEquals("5003", server.requestsTo("load/team/send_from_medical_center.php").single().params["medic"])
    }

    /**
     * With no injured players the button keeps its label; a tap shows a notice and sends nothing.
     */
    @Test
    fun doctorWithNoInjuredPlayersOnlySaysSo() {
        val doctor = openMember(openStaff(), "Сергей Белов")
        assertEquals(doctor.getString(R.string.select_player_to_heal), doctor.findViewById<Button>(R.id.button1).text.toString())
        doctor.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { doctor.getString(R.string.you_havent_any_injured_players) in Host.texts(doctor) })
        assertTrue(server.requestsTo("load/team/send_from_medical_center.php").isEmpty())
    }

    /**
     * The range bar is the first child of frameLayout1; the test waits for a laid-out width before
     * computing touch points.
     */
    @Test
    fun scoutSavesTheChosenAgeRangeRegionAndPosition() {
        val scout = openMember(openStaff(), "Павел Громов")
        val bar = scout.findViewById<FrameLayout>(R.id.frameLayout1).getChildAt(0) as RangeSeekBar
        check(Host.waitUntil { bar.width > 0 })
        // x maps an age from 16 to 35 linearly between inset edges r; for example, with width 214
        // and density 1, r is 12 and x(18) = 12 + 190·2/19 = 32.
        val r = 12 * scout.resources.displayMetrics.density
        fun x(age: Int) = r + (bar.width - 2 * r) * (age - 16) / 19f
        // The low thumb moves from 16 to 18 and the high one from 35 to 21, giving the label 18 to
        // 21.
        drag(bar, x(16), x(18))
        drag(bar, x(35), x(21))
        assertEquals("От 18 до 21", scout.findViewById<TextView>(R.id.textView7).text.toString())
        scout.findViewById<View>(R.id.tableRow2).performClick()
        pickInDialog(scout, "Азия")
        scout.findViewById<View>(R.id.tableRow3).performClick()
        pickInDialog(scout, "CD")
        scout.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Настройки скаута сохранены." in Host.texts(scout) })
        val sent = server.requestsTo("load/team/scout/send_scout.php").single().params - "client"
        // The chosen region is sent as 2 and the position by its label; ru1 goes out as 0.
        assertEquals(mapOf("age1" to "18", "age2" to "21", "region" to "2", "ampl" to "CD", "ru1" to "0"), sent)
    }
}
