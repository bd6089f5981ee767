/*
 * Loads the dead teams content, held as html, from the users repository on the IO dispatcher, then
 * parses it into a list of DeadTeam. Either the list or the caught exception is returned as a
 * Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.DeadTeamsParser
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.domain.usecase.LoadDeadTeamsUseCase
import ru.cydatra.android.model.team.DeadTeam

class LoadDeadTeamsUseCaseImpl @Inject constructor(
    private val repository: UsersRepository,
    private val parser: DeadTeamsParser,
    private val dispatchers: AppDispatchers,
) : LoadDeadTeamsUseCase {
    override suspend operator fun invoke(): Result<List<DeadTeam>> {
        return try {
            val html = withContext(dispatchers.io) {
                repository.getDeadTeams()
            }
            // Parsing runs on the caller's dispatcher, and a parse exception is caught below just
            // like a load exception.
            val result = parser.parse(html)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
