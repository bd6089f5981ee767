/*
 * Converts a tournament API response into the presentation TournamentAllInfo. The response
 * metadata is copied into a new TournamentMetadata, and each result entry becomes a
 * TournamentGames object, collected into an array in the same order. A null results list gives an
 * empty array, not null.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.data.model.TournamentAllInfoResponse
import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo
import ru.cydatra.android.presentation.view.tournaments.TournamentGames
import ru.cydatra.android.presentation.view.tournaments.TournamentMetadata

/**
 * Mapper from TournamentAllInfoResponse (API) to TournamentAllInfo (domain model)
 */
fun TournamentAllInfoResponse.toDomainModel(): TournamentAllInfo {
    val tournamentAllInfo = TournamentAllInfo()

    // Map metadata
    tournamentAllInfo.metadata = TournamentMetadata().apply {
        // The labeled receiver reads from the response, because inside apply the unqualified this
        // is the new TournamentMetadata.
        tournamentName = this@toDomainModel.metadata.tournamentName
        nat = this@toDomainModel.metadata.nat
    }

    // Map results
    tournamentAllInfo.tournamentGames = results?.map { result ->
        TournamentGames().apply {
            tournamentStage = result.tournamentStage
            firstOpponentId = result.firstOpponentId
            firstOpponentName = result.firstOpponentName
            secondOpponentId = result.secondOpponentId
            secondOpponentName = result.secondOpponentName
            firstOpponentGoals = result.firstOpponentGoals
            secondOpponentGoals = result.secondOpponentGoals
            gameId = result.gameId
            gameSeason = result.gameSeason
            gameDay = result.gameDay
            gameDate = result.gameDate
        }
    }?.toTypedArray() ?: emptyArray()

    return tournamentAllInfo
}
