/*
 * Fetches a team's structures from the repository on the IO dispatcher and parses the response
 * into Structure models. The result is either a success holding the list or a failure holding any
 * Exception thrown by either step.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.StructureListModelParser
import ru.cydatra.android.domain.repository.StructureRepository
import ru.cydatra.android.domain.usecase.LoadStructuresUseCase
import ru.cydatra.android.model.structure.Structure

class LoadStructuresUseCaseImpl @Inject constructor(
    private val structureRepository: StructureRepository,
    private val structureListModelParser: StructureListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadStructuresUseCase {

    override suspend fun invoke(teamId: Int): Result<List<Structure>> {
        return try {
            val response = withContext(dispatchers.io) {
                structureRepository.getStructures(teamId)
            }
            Result.success(
                structureListModelParser.parse(response)
            )
        } catch (ex: Exception) {
            // Parser exceptions also end up here, since parse runs inside the same try block as
            // the fetch.
            Result.failure(
                ex
            )
        }
    }
}
