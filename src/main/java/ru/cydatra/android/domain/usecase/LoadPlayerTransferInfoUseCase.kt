package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferInfo

/**
 * Use Case для загрузки трансферной информации игрока
 */
interface LoadPlayerTransferInfoUseCase {
    /**
     * A success may carry null, so callers must handle a player with no transfer info.
     */
    suspend operator fun invoke(player: Player): Result<TransferInfo?>
}
