/*
 * Loads several players at once by id, giving each id its own coroutine that fetches the raw
 * response on the io dispatcher and then parses it. A failure for one id is logged and turned into
 * null, so the other loads keep running and that player is simply dropped. Results come back in
 * the order of the given ids, and a repeated id is fetched and returned twice.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase
import ru.cydatra.android.model.player.Player

import timber.log.Timber

/**
 * Реализация use case для загрузки нескольких игроков параллельно
 * 
 * Использует coroutineScope для параллельного выполнения запросов.
 */
class LoadPlayersByIdsUseCaseImpl @Inject constructor(
    private val playerDataProvider: PlayerDataProvider,
    private val playerModelParser: PlayerModelParser,
    private val dispatchers: AppDispatchers
) : LoadPlayersByIdsUseCase {

    override suspend operator fun invoke(
        playerIds: List<Int>
    ): Result<List<Player>> { return try {
            // An empty id list succeeds at once with an empty list, without starting any
            // coroutines.
            if (playerIds.isEmpty()) {
                return Result.success(emptyList())
            }

            // Параллельная загрузка всех игроков через coroutineScope
            val players = coroutineScope {
                playerIds.map { playerId ->
                    async {
                        try {
                            val playerResponse = withContext(dispatchers.io) {
                                playerDataProvider.provide(playerId)
                            }

                            Timber.d("Player #$playerId downloaded!")

                            playerModelParser.parse(playerResponse)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to load player #$playerId")
                            null // Пропускаем игроков с ошибками, не прерывая всю операцию
                        }
                    }
                }.awaitAll().filterNotNull()
            }

            // With five ids and two failures this logs 3 loaded from 5 IDs.
            Timber.d("Loaded ${players.size} players from ${playerIds.size} IDs")
            Result.success(players)
        } catch (e: Exception) {
            Timber.e(e, "Error loading players by IDs")
            Result.failure(e)
        }
    }
}
