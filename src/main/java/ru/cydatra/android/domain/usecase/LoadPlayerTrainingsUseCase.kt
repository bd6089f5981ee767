package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.team.Team

/**
 * Use Case для загрузки тренировок игроков
 */
interface LoadPlayerTrainingsUseCase {
    /**
     * Takes the whole Team rather than an id.
     */
    suspend operator fun invoke(team: Team): Result<PlayerTraining>
}
