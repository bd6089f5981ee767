/*
 * Checks the player ids, fetches comparison HTML for them from ShortListRepository on the IO
 * dispatcher, and parses it into PlayerComparisonData with PlayerComparisonParser. Failed checks
 * and parse errors are returned as Result.failure instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.impl.shortlist

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerComparisonParser
import ru.cydatra.android.domain.repository.ShortListRepository
import ru.cydatra.android.domain.usecase.shortlist.ComparePlayersUseCase
import ru.cydatra.android.model.shortlist.PlayerComparisonData

class ComparePlayersUseCaseImpl @Inject constructor(
    private val repository: ShortListRepository,
    private val parser: PlayerComparisonParser,
    private val dispatchers: AppDispatchers
) : ComparePlayersUseCase {

    override suspend operator fun invoke(playerIds: List<Int>): Result<PlayerComparisonData> =
        try {
            // require throws IllegalArgumentException, so a list of 1 id or 11 ids fails before
            // any repository call is made, while 2 through 10 ids pass.
            require(playerIds.size >= 2) { "At least 2 players required for comparison" }
            require(playerIds.size <= 10) { "Maximum 10 players can be compared" }

            val html = withContext(dispatchers.io) {
                repository.comparePlayers(playerIds)
            }
            Result.success(parser.parse(html))
        } catch (e: Exception) {
            Result.failure(e)
        }
}
