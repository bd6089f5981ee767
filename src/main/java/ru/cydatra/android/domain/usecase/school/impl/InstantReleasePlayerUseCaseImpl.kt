/*
 * Releases a player through SchoolRepository and returns the response as trimmed plain text. The
 * repository call runs on the io dispatcher, its HTML then goes through ModelUtils.htmlToText on
 * the caller's context, and an exception at either step comes back as a failed Result.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.InstantReleasePlayerUseCase
import ru.cydatra.android.model.ModelUtils

class InstantReleasePlayerUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val dispatchers: AppDispatchers,
) : InstantReleasePlayerUseCase {

    override suspend operator fun invoke(playerId: Int): Result<String> = try {
        val html = withContext(dispatchers.io) {
            schoolRepository.instantReleasePlayer(playerId)
        }
        // htmlToText strips every tag, so "<b>Done</b> " becomes "Done".
        val clean = ModelUtils.htmlToText(html).trim()
        Result.success(clean)
    } catch (ex: Exception) {
        Result.failure(ex)
    }
}
