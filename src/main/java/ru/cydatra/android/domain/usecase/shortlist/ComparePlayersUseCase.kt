/*
 * Declares a suspending operator invoke that takes a list of player ids and yields
 * PlayerComparisonData wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase.shortlist

import ru.cydatra.android.model.shortlist.PlayerComparisonData

interface ComparePlayersUseCase {
    suspend operator fun invoke(playerIds: List<Int>): Result<PlayerComparisonData>
}
