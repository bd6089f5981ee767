/*
 * Loads the school draft from SchoolRepository on the io dispatcher and parses it into DraftInfo
 * with SchoolDraftParser, reporting success or failure as a Result instead of throwing.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolDraftParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolDraftUseCase
import ru.cydatra.android.model.structure.school.DraftInfo

/**
 * Реализация use case получения черновика на [AppDispatchers.io] (разбор ответа —
 * [SchoolDraftParser]).
 */
class LoadSchoolDraftUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolDraftParser: SchoolDraftParser,
    private val dispatchers: AppDispatchers,
) : LoadSchoolDraftUseCase {
    override suspend operator fun invoke(): Result<DraftInfo> = try {
        val response = withContext(dispatchers.io) {
            schoolRepository.getDraft()
        }
        // Parsing runs after withContext returns, back on the caller's dispatcher, so a parser
        // exception reaches the same catch as a fetch error.
        Result.success(schoolDraftParser.parse(response))
    } catch (e: Exception) {
        // Throwables that are not Exception subclasses are not caught here and still propagate to
        // the caller.
        Result.failure(e)
    }
}
