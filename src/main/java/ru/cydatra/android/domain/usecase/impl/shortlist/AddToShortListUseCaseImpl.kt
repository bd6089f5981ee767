/*
 * Adds a player to the short list through ShortListRepository on the IO dispatcher and returns the
 * repository's String reply as Result.success. Any Exception from that call is returned as
 * Result.failure and is not rethrown.
 */
package ru.cydatra.android.domain.usecase.impl.shortlist

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.ShortListRepository
import ru.cydatra.android.domain.usecase.shortlist.AddToShortListUseCase

class AddToShortListUseCaseImpl @Inject constructor(
    private val repository: ShortListRepository,
    private val dispatchers: AppDispatchers
) : AddToShortListUseCase {

    override suspend operator fun invoke(playerId: Int): Result<String> =
        try {
            Result.success(withContext(dispatchers.io) { repository.addToShortList(playerId) })
        } catch (e: Exception) {
            Result.failure(e)
        }
}
