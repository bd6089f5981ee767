package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.injury.TeamInjuries

/**
 * UseCase for loading player injury information.
 *
 * Loads all injuries for all players on a team.
 */
interface LoadPlayerInjuriesUseCase {
    /**
     * Загрузка информации о травмах игроков команды.
     *
     * @param teamId ID команды (по умолчанию null)
     * @return Result<TeamInjuries> - успех с данными о травмах
     */
    suspend operator fun invoke(teamId: Int? = null): Result<TeamInjuries>
}
