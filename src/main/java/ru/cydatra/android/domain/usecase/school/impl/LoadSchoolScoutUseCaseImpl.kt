/*
 * Loads the school's scout information. The repository fetch runs on the IO dispatcher, and the
 * parser builds a ScoutInfo from the response. Any exception is wrapped in a failed Result.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolScoutParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolScoutUseCase
import ru.cydatra.android.model.structure.school.ScoutInfo

class LoadSchoolScoutUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolScoutParser: SchoolScoutParser,
    private val dispatchers: AppDispatchers
) : LoadSchoolScoutUseCase {

    override suspend fun invoke(): Result<ScoutInfo> {
        return try {
            val response = withContext(dispatchers.io) { schoolRepository.getScoutInfo() }
            Result.success(schoolScoutParser.parse(response))
        } catch (e: Exception) {
            // Both repository and parser errors end up here, so callers only inspect the Result.
            Result.failure(e)
        }
    }
}
