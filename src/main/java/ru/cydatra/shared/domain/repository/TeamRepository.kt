/*
 * Declares suspending team queries and team taking, each returning a Kotlin Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.TakeTeamResult
import ru.cydatra.shared.domain.model.Team

interface TeamRepository {
    /**
     * Teams come back as a map from Int keys to String values.
     */
    suspend fun getTeams(): Result<Map<Int, String>>
    suspend fun getFreeTeams(page: Int): Result<List<Int>>
    suspend fun getTeam(id: Int): Result<Team>
    /**
     * id defaults to null, so callers may omit it.
     */
    suspend fun takeTeam(id: Int? = null): Result<TakeTeamResult>
}
