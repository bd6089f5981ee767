/*
 * Loads one page of free teams: the repository fetch runs on the IO dispatcher, the parser turns
 * the returned document into a Team list, and any exception from either step is returned as
 * Result.failure rather than thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.LoadFreeTeamsUseCase
import ru.cydatra.android.model.team.Team

class LoadFreeTeamsUseCaseImpl @Inject constructor(
    private val teamRepository: TeamRepository,
    private val teamListModelParser: TeamListModelParser,
    private val dispatchers: AppDispatchers
) : LoadFreeTeamsUseCase {

    override suspend fun invoke(page: Int): Result<List<Team>> {
        return try {
            val doc = withContext(dispatchers.io) {
                teamRepository.getFreeTeams(page)
            }
            // Parsing runs after withContext returns, so it happens on the caller's dispatcher,
            // not on IO.
            val teams = teamListModelParser.parse(doc)
            Result.success(teams)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
