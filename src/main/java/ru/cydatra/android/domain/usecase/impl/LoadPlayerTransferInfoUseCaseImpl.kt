/*
 * Loads one player's transfer info. It fetches the raw response by the player's id on the io
 * dispatcher, then passes it to a parser set up with that player. The parsed value, or any
 * exception thrown along the way, comes back wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TransferInfoModelParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.LoadPlayerTransferInfoUseCase
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferInfo

class LoadPlayerTransferInfoUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val transferInfoModelParser: TransferInfoModelParser,
    private val dispatchers: AppDispatchers
) : LoadPlayerTransferInfoUseCase {

    /**
     * A success may carry null, as the declared type allows, so callers must handle that apart
     * from a failure.
     */
    override suspend fun invoke(player: Player): Result<TransferInfo?> {
        return try {
            val playerTransferResponse = withContext(dispatchers.io) {
                playerRepository.getPlayerTransferInfo(player.id)
            }
            // player must be set before parse, since parse receives only the response. Parsing
            // runs on the caller's dispatcher, not io.
            transferInfoModelParser.player = player
            Result.success(transferInfoModelParser.parse(playerTransferResponse))
        } catch (e: Exception) {
            // Any Exception from the fetch or the parse, coroutine cancellation included, is
            // returned as a failure instead of being thrown.
            Result.failure(e)
        }
    }
}
