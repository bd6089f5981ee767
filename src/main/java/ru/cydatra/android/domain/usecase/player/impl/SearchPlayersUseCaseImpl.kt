/*
 * Searches for players by fetching an HTML page from the repository and parsing it into a list of
 * results. The params are converted with toApiParams before the request. Any exception from
 * fetching or parsing is logged and returned as a failed Result instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerSearchParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.SearchPlayersUseCase
import ru.cydatra.android.model.player.search.PlayerSearchParams
import ru.cydatra.android.model.player.search.PlayerSearchResult

import timber.log.Timber

/**
 * Реализация UseCase для поиска игроков.
 */
class SearchPlayersUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerSearchParser: PlayerSearchParser,
    private val dispatchers: AppDispatchers
) : SearchPlayersUseCase {

    override suspend operator fun invoke(params: PlayerSearchParams): Result<List<PlayerSearchResult>> {
        return try {
            Timber.d("SearchPlayersUseCase: Starting search with params=$params")

            // Only the repository call is moved to the IO dispatcher; the parse step after it runs
            // in the caller's context.
            val html = withContext(dispatchers.io) {
                playerRepository.searchPlayers(params.toApiParams())
            }

            val players = playerSearchParser.parse(html)

            Timber.d("SearchPlayersUseCase: Found ${players.size} players")

            Result.success(players)
        } catch (e: Exception) {
            Timber.e(e, "SearchPlayersUseCase: Error searching players")
            // Callers read errors from the Result, not from exceptions.
            Result.failure(e)
        }
    }
}
