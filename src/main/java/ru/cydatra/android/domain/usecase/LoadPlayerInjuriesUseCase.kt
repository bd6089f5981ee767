package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.injury.TeamInjuries

/**
 * Use Case для загрузки травм игроков
 */
interface LoadPlayerInjuriesUseCase {
    /**
     * Загрузить список травм для команды
     * @param teamId ID команды
     * @return данные о травмах игроков команды
     */
    suspend operator fun invoke(teamId: Int? = null): Result<TeamInjuries>
}
