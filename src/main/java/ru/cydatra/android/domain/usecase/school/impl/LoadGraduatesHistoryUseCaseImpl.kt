/*
 * Fetches the graduates history page from SchoolRepository on the io dispatcher and hands the HTML
 * to GraduatesHistoryParser. Parsing runs after withContext returns, so on the caller's
 * dispatcher, and a repository or parser exception yields a failed Result.
 */
package ru.cydatra.android.domain.usecase.school.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.GraduatesHistoryParser
import ru.cydatra.android.domain.repository.SchoolRepository
import ru.cydatra.android.domain.usecase.school.LoadGraduatesHistoryUseCase
import ru.cydatra.android.model.school.Graduate

class LoadGraduatesHistoryUseCaseImpl @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val graduatesHistoryParser: GraduatesHistoryParser,
    private val dispatchers: AppDispatchers,
) : LoadGraduatesHistoryUseCase {

    override suspend operator fun invoke(): Result<List<Graduate>> = try {
        val html = withContext(dispatchers.io) {
            schoolRepository.getGraduatesHistory()
        }
        // Whatever list parse returns, an empty one included, is passed on unchanged.
        Result.success(graduatesHistoryParser.parse(html))
    } catch (ex: Exception) {
        Result.failure(ex)
    }
}
