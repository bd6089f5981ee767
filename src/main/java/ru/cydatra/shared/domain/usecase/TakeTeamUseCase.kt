package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.TakeTeamResult
import ru.cydatra.shared.domain.repository.TeamRepository

class TakeTeamUseCase(private val teamRepository: TeamRepository) {
    /**
     * A rejected take still succeeds, with success = false in the result.
     */
    suspend operator fun invoke(id: Int): Result<TakeTeamResult> = teamRepository.takeTeam(id)
}
