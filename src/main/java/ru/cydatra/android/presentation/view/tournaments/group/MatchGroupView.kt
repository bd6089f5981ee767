/*
 * Draws one match group as a horizontally scrollable cross table of teams against teams.
 * setMatchGroup rebuilds the whole grid: a title cell and a header row of team views, then one row
 * per team that starts with that team and holds one cell per opponent, with an x on the diagonal.
 * Matches are then written into the off-diagonal cells. Each such cell keeps its match as the tag,
 * so a click opens that match's report through onClick.
 */
package ru.cydatra.android.presentation.view.tournaments.group

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import java.util.Locale

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.group.MatchGroup
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.view.team.TeamView

class MatchGroupView(context: Context) : HorizontalScrollView(context), View.OnClickListener {

    private var mMatchGroup: MatchGroup? = null
    /**
     * Off-diagonal result cells, indexed by row team and column team; the diagonal slots stay
     * null.
     */
    private lateinit var cells: Array<Array<TextView?>>

    /**
     * The group must not be null. Each call removes the previous grid, so it can be called again
     * to show another group.
     */
    fun setMatchGroup(matchGroup: MatchGroup?) {
        mMatchGroup = matchGroup
        removeAllViews()

        val teamsCount = mMatchGroup!!.teams.size
        val context = context
        val layout = TableLayout(context)
        addView(layout)

        // For 3 teams the table is 4 by 4: a title corner, 3 header cells, then 3 rows of a team
        // plus 3 cells, of which 6 can hold results.
        cells = Array(teamsCount) { arrayOfNulls<TextView>(teamsCount) }
        // The 1 dp margin leaves thin gaps between cells: left margins in the header row, top
        // margins on the row headers.
        val paddingDiv = AndroidUtils.convertDpToPixel(1f, getContext()).toInt()
        val padding = resources.getDimensionPixelOffset(R.dimen.activity_margin)

        // создаем первый ряд с названиями команд
        var row = TableRow(context)
        var textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = mMatchGroup!!.title.toUpperCase(Locale.getDefault())
        textView.setTextColor(resources.getColor(R.color.moon_button_text))
        row.addView(textView)

        for (i in 0 until teamsCount) {
            val tv = TeamView(context)
            tv.setPadding(padding, padding, padding, padding)
            tv.team = mMatchGroup!!.teams[i]
            val params = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(paddingDiv, 0, 0, 0)
            tv.layoutParams = params
            row.addView(tv)
        }
        layout.addView(row)

        for (i in 0 until teamsCount) {
            val tv = TeamView(context)
            tv.setPadding(padding, padding, padding, padding)
            tv.team = mMatchGroup!!.teams[i]
            val params = TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, paddingDiv, 0, 0)
            tv.layoutParams = params

            row = TableRow(context)
            row.addView(tv)

            for (j in 0 until teamsCount) {
                if (i == j) {
                    textView = TextView(context)
                    textView.gravity = Gravity.CENTER
                    textView.text = "x"
                    row.addView(textView)
                } else {
                    cells[i][j] = TextView(context)
                    cells[i][j]!!.setTextColor(resources.getColor(R.color.moon_button_text))
                    cells[i][j]!!.gravity = Gravity.CENTER
                    row.addView(cells[i][j])
                }
            }
            layout.addView(row)
        }

        // Column 0 holds the team names, so stretching starts at column 1 and covers one column
        // per team.
        for (i in 0 until teamsCount) {
            layout.setColumnStretchable(i + 1, true)
        }

        // Matches lacking either team are skipped. The row comes from team1 and the column from
        // team2; both teams must be in the group and must differ, or the index lookup or the null
        // diagonal cell throws. A later match for the same pair overwrites the earlier one.
        for (m in mMatchGroup!!.matches) {
            val team1 = m.team1 ?: continue
            val team2 = m.team2 ?: continue
            val i = mMatchGroup!!.indexOfTeam(team1)
            val j = mMatchGroup!!.indexOfTeam(team2)

            cells[i][j]!!.text = m.result
            cells[i][j]!!.tag = m
            cells[i][j]!!.setOnClickListener(this)
        }
    }

    /**
     * Only cells that received a match have both the tag and this listener, so the tag here is
     * always a Match.
     */
    override fun onClick(arg0: View) {
        val m = arg0.tag as Match
        // The hosting context must be a CydatraActivity, or this cast throws.
        MatchReportActivity.loadGameReportAndShowActivity(getContext() as CydatraActivity, m)
    }

}
