/*
 * Declares loading one team's match schedule for a season and language, with any failure carried
 * in Result.
 */
package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.team.Team

interface LoadGamesUseCase {
    suspend operator fun invoke(season: Int, team: Team, language: String): Result<List<MatchSchedule>>
}
