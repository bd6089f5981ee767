/*
 * Submits a scout request. The five arguments become string fields, and the repository sends them
 * on the IO dispatcher. The returned text is reduced to a plain message, and any exception comes
 * back as a failed Result.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.SendScoutUseCase
import ru.cydatra.android.model.ModelUtils

class SendScoutUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val dispatchers: AppDispatchers
) : SendScoutUseCase {

    override suspend fun invoke(
        ageFrom: Int,
        ageTo: Int,
        region: Int,
        position: String,
        minRealLevel: Int
    ): Result<String> {
        return try {
            // Each number is sent as its decimal string, so ageFrom 14 becomes "14". The position
            // string is passed through unchanged.
            val params = mapOf(
                "age1" to ageFrom.toString(),
                "age2" to ageTo.toString(),
                "region" to region.toString(),
                "ampl" to position,
                "ru1" to minRealLevel.toString()
            )
            val raw = withContext(dispatchers.io) {
                schoolRepository.sendScout(params)
            }
            // htmlToText strips every tag and unescapes the entities, so only the response text
            // remains; trim drops the surrounding whitespace.
            val message = ModelUtils.htmlToText(raw).trim()
            // If the response holds no text, this succeeds with an empty string.
            Result.success(message)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
