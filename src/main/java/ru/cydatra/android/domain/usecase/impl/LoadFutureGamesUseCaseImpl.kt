/*
 * Builds one list of upcoming games for a language by fetching teams, future matches and future
 * training matches on the IO dispatcher, then parsing each response into MatchFuture items.
 * Regular matches come first in the list, followed by training games. Any exception from a fetch
 * or parse ends the call as a failed Result, so no partial list is returned.
 */
package ru.cydatra.android.domain.usecase.impl

import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchFutureListModelParser
import ru.cydatra.android.domain.modelparser.MatchFutureTrainingListModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.LoadFutureGamesUseCase
import ru.cydatra.android.model.match.MatchFuture
import javax.inject.Inject

internal class LoadFutureGamesUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val teamRepository: TeamRepository,
    private val matchFutureListModelParser: MatchFutureListModelParser,
    private val matchFutureTrainingListModelParser: MatchFutureTrainingListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadFutureGamesUseCase {

    override suspend fun invoke(language: String): Result<List<MatchFuture>> = try {
        val games = mutableListOf<MatchFuture>()

        val teamsMap = withContext(dispatchers.io) { teamRepository.getTeams() }
        val matchFutureResponse =
            withContext(dispatchers.io) { matchRepository.getFutureGames(language) }
        // The teams map is assigned onto the injected parser before parse, so parsing runs with
        // the teams just fetched; the property keeps that value after this call.
        matchFutureListModelParser.teamsMap = teamsMap
        val matchFutureGames = matchFutureListModelParser.parse(matchFutureResponse)
        games.addAll(matchFutureGames)

        // Fetched only after the regular matches are parsed, and its parser is given no teams map
        // here.
        val matchFutureTrainingResponse =
            withContext(dispatchers.io) { matchRepository.getFutureTrainingGames(language) }
        val matchFutureTrainingGames =
            matchFutureTrainingListModelParser.parse(matchFutureTrainingResponse)
        games.addAll(matchFutureTrainingGames)

        Result.success(games)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
