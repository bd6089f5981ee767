package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.Player

/**
 * Use Case для загрузки детальной информации об игроке
 */
interface LoadPlayerUseCase {
    /**
     * Loads a single player by id. Failures are carried in the Result.
     */
    suspend operator fun invoke(id: Int): Result<Player>
}
