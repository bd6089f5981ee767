package ru.cydatra.android.school

import android.widget.ExpandableListView
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.presentation.view.structure.school.NewSchoolActivity
import ru.cydatra.stubs.GameServer
import ru.cydatra.stubs.Host
import java.io.File
import java.nio.file.Files

/** Taps the row of the junior or request [id] in a school list. */
internal fun clickRow(list: ExpandableListView, id: Int) {
    val adapter = list.expandableListAdapter
    for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
        val child = adapter.getChild(g, c)
        if ((child as? YouthPlayer)?.id == id || (child as? YouthPlayerSelection)?.id == id) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0)
            return
        }
    }
    error("no row $id")
}

/** The school from the drawer, once its juniors are listed. */
internal fun openSchool(main: MainActivity): NewSchoolActivity =
    openFromDrawer(main, R.id.nav_school_main, "СЕЗОН 7, СИНИЕ МАНИШКИ") as NewSchoolActivity

/**
 * Runs [block] against a stand-in holding the usual pages with [pages] (path under pages/ to body;
 * null drops the page) in their place.
 */
internal fun withPages(pages: Map<String, String?>, block: () -> Unit) {
    Host.server
    val dir = Files.createTempDirectory("pages").toFile()
    File(System.getProperty("cydatra.pages", "stubs/server/pages")).copyRecursively(dir)
    pages.forEach { (path, body) -> File(dir, path).let { if (body == null) it.delete() else it.writeText(body) } }
    val own = GameServer(dir)
    val usual = System.getProperty("cydatra.server")
    System.setProperty("cydatra.server", own.start())
    try {
        block()
    } finally {
        System.setProperty("cydatra.server", usual)
        own.stop()
        dir.deleteRecursively()
    }
}
