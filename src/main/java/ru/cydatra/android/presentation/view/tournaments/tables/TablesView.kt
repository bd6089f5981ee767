/*
 * Shows a tournament Table as a horizontally scrollable grid. The grid has a header row of column
 * labels, then one row per team with its rank, a TeamView and its stat counts. setTable stores the
 * table and rebuilds the whole grid from scratch. Each constructor also calls update, but at that
 * point no table is set, so nothing is drawn until setTable is called.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import ru.cydatra.android.R
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.view.team.TeamView

class TablesView: HorizontalScrollView {
    /**
     * While this is null, update draws nothing and leaves any existing views in place.
     */
    private var mTable: Table? = null

    constructor(context: Context?): super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        update()
    }

    private fun update() {
        if (mTable == null) {
            return
        }
        // A HorizontalScrollView accepts only one direct child. Clearing first lets a second
        // setTable call add a new TableLayout without an IllegalStateException.
        removeAllViews()
        val padding = resources.getDimensionPixelOffset(R.dimen.activity_margin_extra_small)
        val table = TableLayout(context)
        addView(table)

        val headerRow = TableRow(context)
        headerRow.addView(createTextView("#"))
        headerRow.addView(createTextView(context.getString(R.string.team)))
        headerRow.addView(createTextView(context.getString(R.string.games)))
        headerRow.addView(createTextView(context.getString(R.string.won)))
        headerRow.addView(createTextView(context.getString(R.string.draws)))
        headerRow.addView(createTextView(context.getString(R.string.lost)))
        headerRow.addView(createTextView(context.getString(R.string.points)))
        headerRow.addView(createTextView(context.getString(R.string.hit)))
        headerRow.addView(createTextView(context.getString(R.string.missed)))
        table.addView(headerRow)
        // teams and teamStats are read in parallel by index, so teamStats must be at least as long
        // as teams. The rank is the index plus one: the first team shows "1". The order is taken
        // as given, not sorted here.
        for (i in mTable!!.teams.indices) {
            val row = TableRow(context)
            row.addView(createTextView("${i+1}"))
            val teamTextView = TeamView(context)
            teamTextView.team = mTable!!.teams[i]
            row.addView(teamTextView)
            row.addView(createTextView(mTable!!.teamStats[i].games.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].wins.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].draws.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].loses.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].points.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].ballsHit.toString()))
            row.addView(createTextView(mTable!!.teamStats[i].ballsMissed.toString()))
            // Only bottom padding is added here, to space the rows apart; each cell already gets
            // padding on all sides from createTextView.
            row.setPadding(0, 0, 0, padding)
            table.addView(row)
        }
    }

    /**
     * Shared by header and data cells, so both use the same centred text, padding and colour.
     */
    private fun createTextView(text: String): TextView {
        val padding = resources.getDimensionPixelOffset(R.dimen.activity_margin)
        val textView = TextView(context)
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER
        textView.text = text
        textView.setTextColor(resources.getColor(R.color.moon_button_text))
        return textView
    }

    /**
     * Passing null keeps the previously drawn grid, because update returns before removing any
     * views.
     */
    fun setTable(table: Table?) {
        this.mTable = table
        update()
    }
}
