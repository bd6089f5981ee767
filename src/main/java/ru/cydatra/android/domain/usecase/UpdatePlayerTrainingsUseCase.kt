package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.training.PlayerTraining

/**
 * Use Case для сохранения тренировок игроков
 */
interface UpdatePlayerTrainingsUseCase {
    suspend operator fun invoke(playerTraining: PlayerTraining): Result<String>
}
