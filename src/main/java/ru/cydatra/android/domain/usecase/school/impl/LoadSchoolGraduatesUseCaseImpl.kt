/*
 * Requests the graduates list from SchoolRepository on the io dispatcher and converts the response
 * into a list of GraduatesSeasonGroup through SchoolGraduatesParser, with the same Result wrapping
 * as the newbie-check and draft use cases.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolGraduatesParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolGraduatesUseCase
import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup

/**
 * Реализация use case списка выпускников на [AppDispatchers.io] (разбор ответа —
 * [SchoolGraduatesParser]).
 */
class LoadSchoolGraduatesUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolGraduatesParser: SchoolGraduatesParser,
    private val dispatchers: AppDispatchers,
) : LoadSchoolGraduatesUseCase {
    override suspend operator fun invoke(): Result<List<GraduatesSeasonGroup>> = try {
        // The withContext block yields the repository response as its value; an exception thrown
        // inside it is rethrown here and handled by the catch below.
        val response = withContext(dispatchers.io) {
            schoolRepository.getGraduates()
        }
        // The parser's list is returned as it is, so an empty list still counts as success.
        Result.success(schoolGraduatesParser.parse(response))
    } catch (e: Exception) {
        // The failure carries the original exception unchanged, so callers can check its type.
        Result.failure(e)
    }
}
