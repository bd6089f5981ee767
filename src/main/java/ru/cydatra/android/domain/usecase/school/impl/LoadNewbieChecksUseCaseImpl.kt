/*
 * Fetches newcomer task statuses from SchoolRepository on the io dispatcher and turns the raw
 * response into a list of NewbieCheck through NewbieChecksParser, returning the outcome as a
 * Result.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.NewbieChecksParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadNewbieChecksUseCase
import ru.cydatra.android.model.school.NewbieCheck

/**
 * Реализация use case получения статусов заданий на новичка на [AppDispatchers.io]
 * (разбор ответа — [NewbieChecksParser]).
 */
class LoadNewbieChecksUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val newbieChecksParser: NewbieChecksParser,
    private val dispatchers: AppDispatchers,
) : LoadNewbieChecksUseCase {
    override suspend operator fun invoke(): Result<List<NewbieCheck>> = try {
        // Only the repository call is moved to the io dispatcher; the parsing on the next step
        // runs on whatever dispatcher called invoke.
        val response = withContext(dispatchers.io) {
            schoolRepository.getNewcomersStatus()
        }
        Result.success(newbieChecksParser.parse(response))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
