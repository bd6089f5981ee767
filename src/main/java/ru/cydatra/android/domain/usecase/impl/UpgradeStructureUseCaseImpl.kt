/*
 * Asks StructureRepository to upgrade one structure on the IO dispatcher and returns the HTML
 * reply as plain text in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StructureRepository
import ru.cydatra.android.domain.usecase.UpgradeStructureUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.structure.StructureTypes

class UpgradeStructureUseCaseImpl @Inject constructor(
    private val structureRepository: StructureRepository,
    private val dispatchers: AppDispatchers,
) : UpgradeStructureUseCase {

    override suspend operator fun invoke(type: StructureTypes): Result<String> = try {
        // For example, the first StructureTypes constant, ordinal 0, is sent as id 1, and text
        // conversion runs back on the caller's dispatcher.
        val html = withContext(dispatchers.io) {
            // Structure ids are the 1-based ordinals of StructureTypes
            structureRepository.upgradeStructure(type.ordinal + 1)
        }
        // htmlToText strips every tag, so callers receive only the response's text.
        Result.success(ModelUtils.htmlToText(html))
    } catch (e: Exception) {
        // Errors from the repository call or from htmlToText become Result.failure.
        Result.failure(e)
    }
}
