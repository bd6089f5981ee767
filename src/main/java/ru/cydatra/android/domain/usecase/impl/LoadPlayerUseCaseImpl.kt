/*
 * Loads one player by id: the data provider is called on the IO dispatcher and its response is
 * parsed into a Player on the caller's context.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.usecase.LoadPlayerUseCase
import ru.cydatra.android.model.player.Player

class LoadPlayerUseCaseImpl @Inject constructor(
    private val playerDataProvider: PlayerDataProvider,
    private val playerModelParser: PlayerModelParser,
    private val dispatchers: AppDispatchers,
) : LoadPlayerUseCase {

    /**
     * Exceptions from either fetching or parsing are returned as Result.failure rather than thrown
     * to the caller.
     */
    override suspend fun invoke(id: Int): Result<Player> = try {
        val response = withContext(dispatchers.io) { playerDataProvider.provide(id) }
        Result.success(playerModelParser.parse(response))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
