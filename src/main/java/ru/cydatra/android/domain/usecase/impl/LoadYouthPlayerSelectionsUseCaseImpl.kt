/*
 * Loads youth player selections: the repository fetch runs on the IO dispatcher, the response goes
 * to the list parser, and the parsed map of integer keys to selection lists is returned inside a
 * Result, with any exception from either step returned as a failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.YouthPlayerSelectionListModelParser
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.model.structure.school.YouthPlayerSelection

class LoadYouthPlayerSelectionsUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val youthPlayerSelectionListModelParser: YouthPlayerSelectionListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadYouthPlayerSelectionsUseCase {
    override suspend operator fun invoke(): Result<Map<Int, ArrayList<YouthPlayerSelection>>> =
        try {
            // Only the repository call moves to IO; parsing runs on the caller's context
            // afterward.
            val response = withContext(dispatchers.io) {
                youthPlayerRepository.getYouthPlayerSelections()
            }
            val result = youthPlayerSelectionListModelParser.parse(response)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
