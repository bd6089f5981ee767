/*
 * Fetches past graduates grouped by season. The repository call runs on the IO dispatcher, and the
 * parser then turns the response into GraduatesSeasonGroup entries. An exception from either step
 * is returned as a failed Result instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolGraduatesParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolOldGraduatesUseCase
import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup

class LoadSchoolOldGraduatesUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolGraduatesParser: SchoolGraduatesParser,
    private val dispatchers: AppDispatchers
) : LoadSchoolOldGraduatesUseCase {

    override suspend fun invoke(): Result<List<GraduatesSeasonGroup>> {
        return try {
            val response = withContext(dispatchers.io) { schoolRepository.getOldGraduates() }
            // Parsing runs after withContext returns, so it happens on the caller's dispatcher,
            // not on IO.
            Result.success(schoolGraduatesParser.parse(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
