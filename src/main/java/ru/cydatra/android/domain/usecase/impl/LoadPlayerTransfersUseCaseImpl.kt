/*
 * Loads one page of player transfers filtered by status and sorted by the chosen order: the
 * repository call runs on the IO dispatcher, and the raw response is then parsed into players on
 * the caller's context. Any exception from fetching or parsing becomes a failed Result rather than
 * being thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.LoadPlayerTransfersUseCase
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status

class LoadPlayerTransfersUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerTransferListModelParser: PlayerTransferListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadPlayerTransfersUseCase {

    override suspend fun invoke(
        status: Status,
        sort: Sort,
        page: Int,
    ): Result<List<Player>> = try {
        val response = withContext(dispatchers.io) {
            playerRepository.getPlayerTransfers(
                status.ordinal,
                sort.ordinal,
                page,
            )
        }
        Result.success(playerTransferListModelParser.parse(response))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
