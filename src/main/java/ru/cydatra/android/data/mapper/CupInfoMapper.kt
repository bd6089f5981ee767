/*
 * Builds a cup domain model from the network response: tournament name and first season come from
 * the first metadata entry, and each listed game is copied field by field into a CupGames array,
 * keeping list order.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.data.model.CupInfoResponse
import ru.cydatra.android.model.cup.CupGames
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.cup.Metadata

fun CupInfoResponse.toDomainModel(): CupInfo {
    return CupInfo().also {
        it.metadata = Metadata().apply {
            // first() throws NoSuchElementException when metadata is empty; it is called twice,
            // reading the same element.
            tournamentName = metadata.first().tournamentName
            firstSeason = metadata.first().firstSeason
        }
        it.cupTeams = list.map { element ->
            CupGames().apply {
                round = element.round
                season = element.season
                gameday = element.gameday
                date = element.date
                gameHomeTeamId = element.gameHomeTeamId
                gameHomeTeamName = element.gameHomeTeamName
                gameAwayTeamId = element.gameAwayTeamId
                gameAwayTeamName = element.gameAwayTeamName
                gameHomeGoals = element.gameHomeGoals
                gameAwayGoals = element.gameAwayGoals
                gameId = element.gameId
            }
        }.toTypedArray()
    }
}
