package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.Team

/**
 * Use Case для загрузки собственных товарищеских матчей
 */
interface LoadMyTrainingMatchesUseCase {
    /**
     * Takes the whole Team rather than an id and returns a list of schedule entries.
     */
    suspend operator fun invoke(team: Team): Result<List<MatchSchedule>>
}
