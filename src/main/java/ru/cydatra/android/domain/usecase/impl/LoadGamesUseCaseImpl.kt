/*
 * Loads a team's match schedule for a season and language. The raw response is fetched on the IO
 * dispatcher, then parsed by an injected parser whose mode and team are set on the instance right
 * before parse is called. Failures from fetching, the cast or parsing are returned as
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.MatchScheduleDataProvider
import ru.cydatra.android.domain.modelparser.MatchScheduleModelParser
import ru.cydatra.android.domain.usecase.LoadGamesUseCase
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

class LoadGamesUseCaseImpl @Inject constructor(
    private val matchScheduleDataProvider: MatchScheduleDataProvider,
    private val matchScheduleModelParser: MatchScheduleModelParser,
    private val dispatchers: AppDispatchers
) : LoadGamesUseCase {

    override suspend fun invoke(season: Int, team: Team, language: String): Result<List<MatchSchedule>> {
        return try {
            val response = withContext(dispatchers.io) {
                matchScheduleDataProvider.provide(team.id, season, language)
            }
            // Mode and team are properties of the parser instance, so they must be set before
            // parse reads them.
            matchScheduleModelParser.mode = 0
            // Throws ClassCastException if the team is not a TeamTitle; the catch below turns it
            // into a failure.
            matchScheduleModelParser.team = team as TeamTitle
            val games = matchScheduleModelParser.parse(response)
            Result.success(games)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
