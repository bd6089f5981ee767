/*
 * Drives the club-structures screens against the stub server: a building's works screen, its
 * repair bar, refused upgrades and the shop. openGrounds opens the grounds from the club menu, and
 * openWorks taps a building at the given grid point and then its works button. Amounts are
 * formatted with AndroidUtils.decimalFormat, so the expected text matches the app's own
 * formatting. Sent parameters are compared with "client" removed.
 */
package ru.cydatra.android.club

import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.openBuilding
import ru.cydatra.android.openFromClubMenu
import ru.cydatra.android.presentation.view.structure.StructureActivity
import ru.cydatra.android.presentation.view.structure.StructureWorksActivity
import ru.cydatra.android.presentation.view.structure.shop.ShopActivity
import ru.cydatra.stubs.Host

/** Club structures from the club screen's menu: the grounds, a building, its works and the shop. */
class StructureTest : StandInTest() {

    private fun openGrounds() = openFromClubMenu(signIn(), R.string.structure) as StructureActivity

    /**
     * openBuilding receives grid coordinates, not pixels; the works screen is the next started
     * activity.
     */
    private fun openWorks(gx: Float, gy: Float): StructureWorksActivity {
        openBuilding(openGrounds(), gx, gy).findViewById<Button>(R.id.btnWorks).performClick()
        return Host.followNext() as StructureWorksActivity
    }

    @Test
    fun sportsBaseShowsItsUpgradeTimeAndCostAndStartsTheUpgrade() {
        val works = openWorks(27.5f, 3.6f)
        // Opening the works screen already asks build.php about structure 2.
        assertEquals("2", server.requestsTo("load/team/structure/build.php").single().params["str"])
        // Tapping textView2 brings up the upgrade cost, its day count and the upgrade button.
        works.findViewById<TextView>(R.id.textView2).performClick()
        val texts = Host.texts(works)
        assertTrue(texts.toString(), texts.containsAll(listOf(AndroidUtils.decimalFormat.format(1250000L), "6")))
        assertTrue(texts.toString(), works.getString(R.string.upgrade_uppercase) in texts)
        works.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Строительство начато. Окончание через 6 дней." in Host.texts(works) })
        // The upgrade is confirmed by save_build.php for the same structure 2.
        assertEquals("2", server.requestsTo("load/team/structure/save_build.php").single().params["str"])
    }

    @Test
    fun repairSendsTheLevelChosenOnTheBar() {
        val works = openWorks(27.5f, 3.6f)
        val bar = works.findViewById<SeekBar>(R.id.seekBar1)
        // The bar runs from 0 to 199; progress 150 must show the level text "2 / 2.0" and a repair
        // cost of 24000.
        assertEquals(199, bar.max)
        bar.progress = 150
        assertEquals("2 / 2.0", works.findViewById<TextView>(R.id.textView3).text.toString())
        assertEquals(AndroidUtils.decimalFormat.format(24000.0), works.findViewById<TextView>(R.id.textView4).text.toString())
        works.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Строение отремонтировано." in Host.texts(works) })
        val sent = server.requestsTo("load/team/structure/save_repair.php").single().params - "client"
        // The repair sends percent 2, the level shown, not the raw progress 150.
        assertEquals(mapOf("str" to "2", "percent" to "2"), sent)
    }

    @Test
    fun upgradeRefusalsShowTheServersMessage() {
        val grounds = openGrounds()
        // The stadium's info screen shows its description; its works button gets a refusal, which
        // is shown instead of a works screen.
        val stadium = openBuilding(grounds, 18f, 9.5f)
        assertTrue(Host.texts(stadium).toString(), stadium.getString(R.string.stadium_description) in Host.texts(stadium))
        stadium.findViewById<Button>(R.id.btnWorks).performClick()
        assertTrue(Host.waitUntil { "Ваш уровень клубного центра не позволяет увеличивать вместимость стадиона." in Host.texts(stadium) })

        val fields = openBuilding(grounds, 9.5f, 6f)
        fields.findViewById<Button>(R.id.btnWorks).performClick()
        // The text before the notice is dropped.
        assertTrue(Host.waitUntil { "Этот объект уже строится в клубе!!! Окончание через 3 дня." in Host.texts(fields) })
        // Only the two buildings whose works were asked for here reach build.php, structure 1
        // first and then 4.
        assertEquals(listOf("1", "4"), server.requestsTo("load/team/structure/build.php").map { it.params["str"] })
    }

    @Test
    fun shopShowsStockAndPriceAndBuysTheChosenAmount() {
        // This building's info screen offers management, labelled as the shop's.
        val info = openBuilding(openGrounds(), 18.25f, 20f)
        val manage = info.findViewById<Button>(R.id.btnManagement)
        assertEquals(info.getString(R.string.shop_management), manage.text.toString())
        manage.performClick()
        val shop = Host.followNext() as ShopActivity
        // Opening the shop makes one purchase_product request with tovar 1 and cost 1000.
        assertEquals(mapOf("tovar" to "1", "cost" to "1000"), server.requestsTo("load/team/purchase_product.php").single().params - "client")
        assertTrue(Host.texts(shop).toString(), Host.texts(shop).containsAll(listOf("250", "12", "1", "13")))
        // Progress 9 and 7 show as 10 and 20, and those are the amounts sent to add_cart.
        shop.findViewById<SeekBar>(R.id.seekBar1).progress = 9
        shop.findViewById<SeekBar>(R.id.seekBar2).progress = 7
        assertTrue(Host.texts(shop).containsAll(listOf("10", "20")))
        shop.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { server.requestsTo("load/team/add_cart.php").isNotEmpty() })
        assertEquals(mapOf("tovar" to "10", "cost" to "20"), server.requestsTo("load/team/add_cart.php").single().params - "client")
    }
}
