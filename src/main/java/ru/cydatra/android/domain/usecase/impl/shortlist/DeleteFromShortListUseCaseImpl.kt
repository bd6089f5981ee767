/*
 * Removes a player from the short list through the repository and returns the repository's string
 * reply as a Result, or the thrown Exception as a failure.
 */
package ru.cydatra.android.domain.usecase.impl.shortlist

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.ShortListRepository
import ru.cydatra.android.domain.usecase.shortlist.DeleteFromShortListUseCase

class DeleteFromShortListUseCaseImpl @Inject constructor(
    private val repository: ShortListRepository,
    private val dispatchers: AppDispatchers
) : DeleteFromShortListUseCase {

    override suspend fun invoke(playerId: Int): Result<String> {
        return try {
            // withContext suspends the caller until the repository call finishes on the IO
            // dispatcher.
            val response = withContext(dispatchers.io) {
                repository.deleteFromShortList(playerId)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
