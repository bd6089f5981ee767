package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.Player

/**
 * Use Case для батч-загрузки данных игроков
 */
interface LoadPlayersByIdsUseCase {
    /**
     * Takes a list of ids and returns all their players in a single Result.
     */
    suspend operator fun invoke(playerIds: List<Int>): Result<List<Player>>
}
