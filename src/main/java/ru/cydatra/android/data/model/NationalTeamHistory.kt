package ru.cydatra.android.data.model

/**
 * История национальных команд игрока
 */
data class NationalTeamHistory(
    val countryId: Int = 0,
    val teamName: String = "",
    val games: Int = 0,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    val goalsFor: Int = 0,
    val goalsAgainst: Int = 0,
    val goalsDiff: Int = 0,
    val season: Int = 0
)
