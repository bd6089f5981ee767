/*
 * Declares loading a tournament's match groups for a season; the Result may hold a null list.
 */
package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.tournament.group.MatchGroup

interface LoadMatchGroupsUseCase {
    suspend operator fun invoke(tournament: String, season: Int): Result<List<MatchGroup>?>
}
