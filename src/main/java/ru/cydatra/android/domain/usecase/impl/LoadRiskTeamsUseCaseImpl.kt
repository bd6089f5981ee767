/*
 * Fetches the risk teams page as HTML from the users repository on the IO dispatcher, then parses
 * it into RiskTeam objects after returning to the caller's dispatcher. An exception from either
 * step is returned as a failed Result rather than thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.RiskTeamsParser
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.domain.usecase.LoadRiskTeamsUseCase
import ru.cydatra.android.model.team.RiskTeam

class LoadRiskTeamsUseCaseImpl @Inject constructor(
    private val repository: UsersRepository,
    private val parser: RiskTeamsParser,
    private val dispatchers: AppDispatchers,
) : LoadRiskTeamsUseCase {
    override suspend operator fun invoke(): Result<List<RiskTeam>> {
        return try {
            val html = withContext(dispatchers.io) { repository.getRiskTeams() }
            val result = parser.parse(html)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
