package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status

/**
 * Use Case для загрузки трансферов (игроков на продажу)
 */
interface LoadPlayerTransfersUseCase {
    /**
     * Filters by Status, orders by Sort, and returns one page of players.
     */
    suspend operator fun invoke(status: Status, sort: Sort, page: Int): Result<List<Player>>
}
