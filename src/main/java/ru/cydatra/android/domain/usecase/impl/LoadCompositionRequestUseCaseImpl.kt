/*
 * Fetches a composition from a URL on the IO dispatcher, decodes the returned body's byte stream
 * into a Composition with the session data, and returns the outcome as a Result. Exceptions from
 * loading or decoding come back as a failure instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.CompositionRepository
import ru.cydatra.android.domain.usecase.LoadCompositionRequestUseCase
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.composition.Composition

class LoadCompositionRequestUseCaseImpl @Inject constructor(
    private val compositionRepository: CompositionRepository,
    private val dispatchers: AppDispatchers,
) : LoadCompositionRequestUseCase {

    override suspend fun invoke(sessionData: SessionData, url: String): Result<Composition> {
        return try {
            val data = withContext(dispatchers.io) {
                compositionRepository.loadRequest(url)
            }

            // Decoding runs on the caller's dispatcher, after withContext has returned; use closes
            // the stream whether decoding returns or throws.
            val composition = data.byteStream().use { inStream ->
                Composition.decodeStream(inStream, sessionData)
            }

            Result.success(composition)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
