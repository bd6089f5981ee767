package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.Team

/**
 * Use Case для обновления всех игроков клуба
 */
interface UpdateAllTeamPlayersUseCase {
    suspend operator fun invoke(team: Team): Result<Unit>
}
