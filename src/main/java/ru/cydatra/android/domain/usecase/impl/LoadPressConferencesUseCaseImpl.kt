/*
 * Fetches press conferences from the repository for a given start value on the IO dispatcher,
 * parses the raw response into model objects, and returns the outcome as a Result rather than
 * throwing.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.domain.usecase.LoadPressConferencesUseCase
import ru.cydatra.android.model.pressconference.PressConference

class LoadPressConferencesUseCaseImpl @Inject constructor(
    private val repo: PressConferenceRepository,
    private val pressConferenceListModelParser: PressConferenceListModelParser,
    private var dispatchers: AppDispatchers
) : LoadPressConferencesUseCase {
    override suspend fun invoke(start: Int): Result<List<PressConference>> {
        return try {
            val response = withContext(dispatchers.io) { repo.getPressConferences(start) }
            Result.success(pressConferenceListModelParser.parse(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
