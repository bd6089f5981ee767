/*
 * Signs in, then starts the newcomers' checks screen directly, and reads the screen's texts and
 * list rows as served by the test server. Each test calls openChecks first, so the screen loads
 * with a session. The first two tests scroll the RecyclerView, so rows below the fold are bound
 * before they are read. The third test removes the checks page with withPages, so the load fails.
 */
package ru.cydatra.android.school

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.presentation.view.school.NewbieChecksActivity
import ru.cydatra.stubs.Host

/**
 * The checks of newcomers' names. No screen and no drawer id of the app names this screen, so the
 * tests start it directly once signed in.
 */
class NewbieChecksTest : StandInTest() {

    private fun openChecks(): NewbieChecksActivity {
        signIn()
        return Host.launch(NewbieChecksActivity::class.java)
    }

    @Test
    fun checksShowEachNewcomersStatus() {
        val checks = openChecks()
        assertTrue(Host.waitUntil { "Олег Куприянов" in Host.texts(checks) })
        val texts = Host.texts(checks)
        assertTrue(texts.toString(), texts.containsAll(listOf("Луч", "Одобрено", "45,50", "10.03.2026",
            "Артур Ганиев", "Маяк", "Отклонено", "Имя не по правилам")))
        val list = checks.findViewById<RecyclerView>(R.id.recyclerView)
        // A row whose club has no link is left out.
        assertEquals(3, list.adapter!!.itemCount)
        // Row 2 may not be bound yet. Scrolling lays it out before its texts are awaited.
        list.scrollToPosition(2)
        assertTrue(Host.waitUntil { "Степан Рябинин" in Host.texts(checks) })
        assertTrue(Host.texts(checks).containsAll(listOf("На проверке", "38,00")))
    }

    @Test
    fun positionsTakeTheColourOfTheirLine() {
        val checks = openChecks()
        val list = checks.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.waitUntil { list.childCount > 0 })
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // colourOf scrolls first and then waits. check throws if the holder never appears, so the
        // test stops there rather than failing later on a null.
        fun colourOf(row: Int): Int {
            list.scrollToPosition(row)
            check(Host.waitUntil { list.findViewHolderForAdapterPosition(row) != null })
            return list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.positionText).currentTextColor
        }
        // CM, FW, CD
        assertEquals(listOf(R.color.position_mid, R.color.position_fwd, R.color.position_def).map(checks::getColor), (0..2).map(::colourOf))
    }

    @Test
    fun failedLoadShowsTheErrorAndRetry() = withPages(mapOf("GET/school_checks.htm" to null)) {
        val checks = openChecks()
        assertTrue(Host.waitUntil { checks.findViewById<Button>(R.id.retryButton).isShown })
        assertTrue(Host.texts(checks).toString(), Host.texts(checks).any { it.startsWith("HTTP 404") })
    }
}
