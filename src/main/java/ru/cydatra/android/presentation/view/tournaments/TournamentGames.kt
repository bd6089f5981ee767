/*
 * Holds one parsed playoff game: its stage, both opponents' ids, names and goals, and the game's
 * id, season, day and date string.
 */
package ru.cydatra.android.presentation.view.tournaments

import java.io.Serializable

class TournamentGames : Serializable {
  var tournamentStage: String? = null

  var firstOpponentId = 0

  var firstOpponentName: String? = null

  var secondOpponentId = 0

  var secondOpponentName: String? = null

  var firstOpponentGoals = 0

  var secondOpponentGoals = 0

  var gameId: Long = 0

  var gameSeason = 0

  var gameDay = 0

  var gameDate: String? = null
}
