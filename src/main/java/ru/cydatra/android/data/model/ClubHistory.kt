/*
 * Holds one team's season record of games, results and goals.
 */
package ru.cydatra.android.data.model

/**
 * All fields default, and goalsDiff is stored rather than computed from the goal counts.
 */
data class ClubHistory(
    val countryId: Int = 0,
    val teamName: String = "",
    val teamId: Int = 0,
    val games: Int = 0,
    val wins: Int = 0,
    val draws: Int = 0,
    val losses: Int = 0,
    val goalsFor: Int = 0,
    val goalsAgainst: Int = 0,
    val goalsDiff: Int = 0,
    val season: Int = 0
)
