/*
 * Asks the repository to repair a structure by a percentage on the IO dispatcher, turns the HTML
 * reply into text, and lowers the structure's local damage only when that text reports success;
 * the text is returned in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StructureRepository
import ru.cydatra.android.domain.usecase.RepairStructureUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.structure.Structure

class RepairStructureUseCaseImpl @Inject constructor(
    private val structureRepository: StructureRepository,
    private val dispatchers: AppDispatchers,
) : RepairStructureUseCase {
    override suspend operator fun invoke(structure: Structure, percent: Int) =
        try {
            val result = withContext(dispatchers.io) {
                // structure types are passed to the repository as 1-based numbers
                structureRepository.repairStructure(structure.type.ordinal + 1, percent)
            }.let { ModelUtils.htmlToText(it) } // strip all HTML from the response
            // Without the marker word, damage stays unchanged but the text is still a success
            // Result; for example, damage 30 and percent 10 gives 20.
            if (result.contains("отремонтировано"))
                structure.damage = structure.damage - percent
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
