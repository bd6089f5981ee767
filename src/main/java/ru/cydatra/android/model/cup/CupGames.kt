/*
 * Holds one cup game as parsed from the server's JSON list: round, season, gameday, date, each
 * team's id and name, goals and game id.
 */
package ru.cydatra.android.model.cup

import java.io.Serializable

data class CupGames(
    var round: String? = null,
    var season: Int = 0,
    var gameday: Int = 0,
    var date: String? = null,
    var gameHomeTeamId: Int = 0,
    var gameHomeTeamName: String? = null,
    var gameAwayTeamId: Int = 0,
    var gameAwayTeamName: String? = null,
    var gameHomeGoals: Int = 0,
    var gameAwayGoals: Int = 0,
    var gameId: Long = 0
) : Serializable
