/*
 * Contract for searching players by the given parameters; the matching players come back as a list
 * inside a Result.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.search.PlayerSearchParams
import ru.cydatra.android.model.player.search.PlayerSearchResult

interface SearchPlayersUseCase {
    suspend operator fun invoke(params: PlayerSearchParams): Result<List<PlayerSearchResult>>
}
