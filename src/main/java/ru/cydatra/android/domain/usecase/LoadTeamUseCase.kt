package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.Team

/**
 * Use Case для загрузки детальной информации о клубе
 */
interface LoadTeamUseCase {
    /**
     * Loads one club by id. Failures are carried in the Result.
     */
    suspend operator fun invoke(id: Int): Result<Team>
}
