/*
 * Loads the school page as HTML through the repository on the IO dispatcher, then parses it into
 * SchoolInfo and wraps the outcome in a Result instead of throwing.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolPageParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolInfoUseCase
import ru.cydatra.android.model.structure.school.SchoolInfo

internal class LoadSchoolInfoUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolPageParser: SchoolPageParser,
    private val dispatchers: AppDispatchers,
) : LoadSchoolInfoUseCase {
    override suspend operator fun invoke(): Result<SchoolInfo?> = try {
        val html = withContext(dispatchers.io) { schoolRepository.getSchoolPage() }
        // Parsing runs after withContext returns, on the caller's dispatcher; its exceptions reach
        // the same catch as fetch errors.
        Result.success(schoolPageParser.parse(html))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
