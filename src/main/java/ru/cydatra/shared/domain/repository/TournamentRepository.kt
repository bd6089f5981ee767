/*
 * Declares suspending tournament queries keyed by a tournament String and a season; group data
 * comes back as a raw String.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.TournamentAllInfo

interface TournamentRepository {
    suspend fun getTournamentAllInfo(tournament: String, season: Int): Result<TournamentAllInfo>
    suspend fun getMatchGroups(tournament: String, season: Int): Result<String>
}
