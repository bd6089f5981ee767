/*
 * Renders a tournament's games as a horizontally scrolling table with a header row and one row per
 * game. Each row shows the stage, the home team, a clickable score, the visiting team and a winner
 * label. Nothing is drawn until setTournamentAllInfo stores the info and its game array and calls
 * update. update rebuilds the whole table on every call.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import java.util.Locale

import ru.cydatra.android.R
import ru.cydatra.android.presentation.view.team.ClickableListViewForMatchResults
import ru.cydatra.android.presentation.view.team.TeamView

class TournamentTableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  HorizontalScrollView(context, attrs) {
  /**
   * Stays null until setTournamentAllInfo runs, so the update call made during construction
   * returns without drawing anything.
   */
  private var mArrayTournametTeams: Array<TournamentGames?>? = null
  private var mTournamentGame: TournamentGames? = null
  private var tournamentAllInfo: TournamentAllInfo? = null
  private lateinit var mContext: Context

  init {
    mContext = context
    init()
  }

  private fun init() {
    update()
  }

  private fun update() {
    val tournaments = mArrayTournametTeams ?: return
    // A HorizontalScrollView takes a single direct child, so the previous table is removed before
    // the new one is added.
    removeAllViews()
    val dp1 = resources.getDimensionPixelOffset(R.dimen.activity_margin_extra_small)
    val layout = TableLayout(context)
    addView(layout)
    val rowTitle = TableRow(context)
    rowTitle.addView(createTextView("#"))
    rowTitle.addView(createTextView(context.getString(R.string.tournament_first_opponent)))
    rowTitle.addView(createTextView(context.getString(R.string.cup_team_score)))
    rowTitle.addView(createTextView(context.getString(R.string.tournament_second_opponent)))
    rowTitle.addView(createTextView(context.getString(R.string.cup_team_viner)))
    layout.addView(rowTitle)
    for (i in tournaments.indices) {
      val row = TableRow(context)

      row.addView(createTextView(tournaments[i]!!.tournamentStage))

      val teamHomeView = TeamView(context)
      teamHomeView.setTeam(tournaments[i]!!.firstOpponentName, tournaments[i]!!.firstOpponentId)
      row.addView(teamHomeView)

      // The metadata of the stored info must be non-null here, or the !! throws while the row is
      // being built. The game id is narrowed with toInt before it is passed on.
      val clicableTextView = ClickableListViewForMatchResults(mContext, tournaments[i]!!.gameId.toInt(), tournamentAllInfo?.metadata!!.nat)
      // The score reads first goals, then " : ", then second goals, so 2 and 1 give "2 : 1".
      clicableTextView.setCustomText(tournaments[i]!!.firstOpponentGoals.toString() + " : " + tournaments[i]!!.secondOpponentGoals)
      row.addView(clicableTextView)

      val teamVisitorsView = TeamView(context)
      teamVisitorsView.setTeam(tournaments[i]!!.secondOpponentName, tournaments[i]!!.secondOpponentId)
      row.addView(teamVisitorsView)

      // Winner column: first opponent, second opponent or draw
      if (tournaments[i]!!.firstOpponentGoals > tournaments[i]!!.secondOpponentGoals) {
        // For a 2 : 1 game this branch adds the upper-cased first-opponent label. A 1 : 1 game
        // falls through to the draw label.
        row.addView(createTextView(context.getString(R.string.tournament_first_opponent).toUpperCase(Locale.getDefault())))
      } else if (tournaments[i]!!.firstOpponentGoals < tournaments[i]!!.secondOpponentGoals) {
        row.addView(createTextView(context.getString(R.string.tournament_second_opponent).toUpperCase(Locale.getDefault())))
      } else {
        row.addView(createTextView(context.getString(R.string.cup_team_draw).toUpperCase(Locale.getDefault())))
      }

      // This bottom padding adds spacing between game rows, but not after the header row.
      row.setPadding(0, 0, 0, dp1)
      layout.addView(row)
    }
  }

  private fun createTextView(text: String?): TextView {
    val dpPadding = resources.getDimensionPixelOffset(R.dimen.activity_margin)
    val tv = TextView(context)
    tv.setPadding(dpPadding, dpPadding, dpPadding, dpPadding)
    tv.gravity = Gravity.CENTER
    tv.text = text
    tv.setTextColor(resources.getColor(R.color.moon_button_text))
    return tv
  }

  fun setTournamentAllInfo(tournamentAllInfo: TournamentAllInfo?) {
    // A null argument throws here, before any field changes.
    mArrayTournametTeams = tournamentAllInfo!!.tournamentGames
    this.tournamentAllInfo = tournamentAllInfo
    update()
  }
}
