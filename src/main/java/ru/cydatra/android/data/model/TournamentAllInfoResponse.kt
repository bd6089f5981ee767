/*
 * Holds a tournament's full info: Metadata with its name and nat, plus a list of Result entries,
 * one per game.
 */
package ru.cydatra.android.data.model

/**
 * Классы для парсинга ответа API со всей информацией о турнире
 */

class TournamentAllInfoResponse(
    val metadata: Metadata,
    val results: List<Result>?
) {
    class Metadata(
        val tournamentName: String,
        val nat: Int
    )

    /**
     * One game: its stage, each opponent's id, name and goals, and the game's id, season, day and
     * date; the results list holding these may be null.
     */
    class Result(
        val tournamentStage: String,
        val firstOpponentId: Int,
        val firstOpponentName: String,
        val secondOpponentId: Int,
        val secondOpponentName: String,
        val firstOpponentGoals: Int,
        val secondOpponentGoals: Int,
        val gameId: Long,
        val gameSeason: Int,
        val gameDay: Int,
        val gameDate: String
    )
}
