/*
 * Loads one team by id through the repository and passes its Result straight to the caller.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.Team
import ru.cydatra.shared.domain.repository.TeamRepository

class LoadTeamUseCase(
    private val teamRepository: TeamRepository,
) {
    suspend operator fun invoke(id: Int): Result<Team> = teamRepository.getTeam(id)
}
