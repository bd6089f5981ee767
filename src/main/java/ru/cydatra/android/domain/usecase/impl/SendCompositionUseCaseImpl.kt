/*
 * Uploads a composition file for a future match through the repository on the IO dispatcher, and
 * wraps the returned string, or any exception thrown along the way, in a Result instead of letting
 * it propagate.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.CompositionRepository
import ru.cydatra.android.domain.usecase.SendCompositionUseCase
import ru.cydatra.android.model.match.MatchFuture

class SendCompositionUseCaseImpl @Inject constructor(
    private val compositionRepository: CompositionRepository,
    private val dispatchers: AppDispatchers
) : SendCompositionUseCase {

    override suspend fun invoke(match: MatchFuture, filePath: String): Result<String> =
        try {
            Result.success(
                withContext(dispatchers.io) {
                    // Its string return becomes the success value; running it inside withContext
                    // keeps the upload off the caller's dispatcher.
                    compositionRepository.uploadCompositionFile(match, filePath)
                }
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
}
