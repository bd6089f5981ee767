package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.Team

/**
 * Use Case для обновления одного игрока в составе клуба
 */
interface UpdateTeamPlayerUseCase {
    suspend operator fun invoke(team: Team, playerId: Int): Result<Unit>
}
