/*
 * Draws a horizontally scrollable table of cup games with a header row and one row per game.
 * setCupTable stores the games and calls update. update discards the previous table and builds a
 * new TableLayout: the round, both teams as TeamView cells, a clickable score and a winner label.
 * The winner label comes from comparing home and away goals.
 */
package ru.cydatra.android.presentation.view.cup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import java.util.Locale
import ru.cydatra.android.R
import ru.cydatra.android.model.cup.CupGames
import ru.cydatra.android.presentation.view.team.ClickableListViewForMatchResults
import ru.cydatra.android.presentation.view.team.TeamView

class CupTableView : HorizontalScrollView {

    /**
     * Данные ячейки.
     */
    private var mCupTeam: CupGames? = null

    /**
     * Kept for the score cells, which receive it directly.
     */
    private lateinit var mContext: Context

    /**
     * Игры кубка, отображаемые в таблице.
     */
    private var mArrayCupTeams: Array<CupGames>? = null

    constructor(context: Context) : super(context) {
        mContext = context
        // update returns at once here because no games are set yet.
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        init()
    }

    private fun init() {
        update()
    }

    private fun update() {
        // A null array leaves whatever table is already shown untouched.
        if (mArrayCupTeams == null) return
        // Clears the old table so that repeated calls do not stack tables inside the scroll view.
        removeAllViews()
        // padding variables
        val rowPadding = resources.getDimensionPixelOffset(R.dimen.activity_margin_extra_small)
        val table = TableLayout(context)  // create table
        addView(table)
        // create header row
        var row = TableRow(context)
        row.addView(createTextView("#"))
        row.addView(createTextView(context.getString(R.string.cup_team_home)))
        row.addView(createTextView(context.getString(R.string.cup_team_score)))
        row.addView(createTextView(context.getString(R.string.cup_team_visitors)))
        row.addView(createTextView(context.getString(R.string.cup_team_viner)))
        // add header row to table
        table.addView(row)
        // add content rows
        for (i in mArrayCupTeams!!.indices) {
            row = TableRow(context)
            row.addView(
                createTextView(
                    if (mArrayCupTeams!![i].round == null) "" else mArrayCupTeams!![i].round!!
                )
            )
            row.addView(
                TeamView(context).apply {
                    setTeam(
                        mArrayCupTeams!![i].gameHomeTeamName,
                        mArrayCupTeams!![i].gameHomeTeamId
                    )
                }
            )
            // The score cell is a ClickableListViewForMatchResults built from the game id as an
            // Int, with text such as "2 : 1".
            row.addView(
                ClickableListViewForMatchResults(
                    mContext,
                    mArrayCupTeams!![i].gameId.toInt(),
                    1
                ).apply {
                    setCustomText(mArrayCupTeams!![i].gameHomeGoals.toString() + " : " + mArrayCupTeams!![i].gameAwayGoals)
                }
            )
            row.addView(
                TeamView(context).apply {
                    setTeam(
                        mArrayCupTeams!![i].gameAwayTeamName,
                        mArrayCupTeams!![i].gameAwayTeamId
                    )
                }
            )
            // выявляем победителя по разнице забитых голов (.gameHomeGoals - .gameAwayGoals):
            when {
                // For example, 3 against 1 shows the home label, 1 against 3 shows the away label,
                // and 2 against 2 shows the draw label, all uppercased in the default locale.
                mArrayCupTeams!![i].gameHomeGoals > mArrayCupTeams!![i].gameAwayGoals -> row.addView(
                    createTextView(
                        context.getString(R.string.team_home).uppercase(Locale.getDefault())
                    )
                )
                mArrayCupTeams!![i].gameHomeGoals < mArrayCupTeams!![i].gameAwayGoals -> row.addView(
                    createTextView(
                        context.getString(R.string.team_away).uppercase(Locale.getDefault())
                    )
                )
                else -> row.addView(
                    createTextView(
                        context.getString(R.string.cup_team_draw).uppercase(Locale.getDefault())
                    )
                )
            }
            // Padding is set only at the bottom to separate rows.
            row.setPadding(0, 0, 0, rowPadding)
            // add row
            table.addView(row)
        }
    }

    /**
     * Создание текста на экране ячейки.
     *
     * @param text текст
     */
    private fun createTextView(text: String): TextView {
        // Every cell gets the same padding on all four sides and centered text.
        val rowPadding = resources.getDimensionPixelOffset(R.dimen.activity_margin)
        return TextView(context).apply {
            setPadding(rowPadding, rowPadding, rowPadding, rowPadding)
            gravity = Gravity.CENTER
            setText(text)
            setTextColor(resources.getColor(R.color.moon_button_text))
        }
    }

    /* ********* Getters & Setters **********************************************************************************/

    /**
     * Задаёт данные для заполнения кубковой таблицы.
     */
    fun setCupTable(cupTeam: Array<CupGames>?) {
        // The table is rebuilt as soon as new data is set.
        this.mArrayCupTeams = cupTeam
        update()
    }

}
