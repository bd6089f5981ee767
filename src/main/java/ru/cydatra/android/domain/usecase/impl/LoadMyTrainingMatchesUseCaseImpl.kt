/*
 * Fetches the user's training matches from the repository on the IO dispatcher, then runs the
 * shared schedule parser on them in the caller's context. The result is wrapped in a Result. The
 * parser holds state, so its mode and team are assigned first and parse is called after. Any
 * exception thrown along the way becomes Result.failure rather than propagating.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchScheduleModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.usecase.LoadMyTrainingMatchesUseCase
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

class LoadMyTrainingMatchesUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val matchScheduleModelParser: MatchScheduleModelParser,
    private val dispatchers: AppDispatchers,
) : LoadMyTrainingMatchesUseCase {

    override suspend fun invoke(team: Team): Result<List<MatchSchedule>> {
        return try {
            val allTraining = withContext(dispatchers.io) {
                matchRepository.getMyTrainingMatches()
            }
            matchScheduleModelParser.mode = 1
            // The cast throws ClassCastException when the given Team is not a TeamTitle, and the
            // catch below turns that into a failure.
            matchScheduleModelParser.team = team as TeamTitle
            val training = matchScheduleModelParser.parse(allTraining)
            Result.success(training)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
