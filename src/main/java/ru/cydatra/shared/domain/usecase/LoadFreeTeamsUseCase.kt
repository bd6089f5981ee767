/*
 * Forwards a page number to TeamRepository.getFreeTeams and returns its Result unchanged.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.repository.TeamRepository

class LoadFreeTeamsUseCase(private val teamRepository: TeamRepository) {
    suspend operator fun invoke(page: Int): Result<List<Int>> =
        teamRepository.getFreeTeams(page)
}
