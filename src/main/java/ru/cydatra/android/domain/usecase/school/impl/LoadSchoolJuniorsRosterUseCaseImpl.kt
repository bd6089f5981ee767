/*
 * Fetches the juniors roster HTML on the IO dispatcher, parses it into a list of season groups and
 * returns a Result, so callers handle failure without try/catch.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.SchoolJuniorsRosterParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadSchoolJuniorsRosterUseCase
import ru.cydatra.android.model.structure.school.JuniorSeasonGroup

internal class LoadSchoolJuniorsRosterUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val schoolJuniorsRosterParser: SchoolJuniorsRosterParser,
    private val dispatchers: AppDispatchers,
) : LoadSchoolJuniorsRosterUseCase {
    /**
     * Any Exception from the fetch or the parse becomes Result.failure; an empty parsed list is
     * still a success.
     */
    override suspend operator fun invoke(): Result<List<JuniorSeasonGroup>> = try {
        val html = withContext(dispatchers.io) { schoolRepository.getJuniorsRoster() }
        Result.success(schoolJuniorsRosterParser.parse(html))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
