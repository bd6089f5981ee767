/*
 * Fetches the take-team result for one team id from the team repository on the I/O dispatcher and
 * wraps it in a Result. A thrown Exception becomes a failure instead of propagating.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.model.TakeTeamResult
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.TakeTeamUseCase

class TakeTeamUseCaseImpl @Inject constructor(
    private val teamRepository: TeamRepository,
    private val dispatchers: AppDispatchers,
) : TakeTeamUseCase {
    override suspend fun invoke(
        teamId: Int
    ): Result<TakeTeamResult> = try {
        // teamId reaches the repository as given, and nothing here checks its range.
        val response = withContext(dispatchers.io) {
            teamRepository.takeTeamResult(teamId)
        }
        Result.success(response)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
