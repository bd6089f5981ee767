package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.Structure

/**
 * Use Case для загрузки зданий и сооружений клуба
 */
interface LoadStructuresUseCase {
    /**
     * Requires a teamId and returns that club's structures as a list.
     */
    suspend operator fun invoke(teamId: Int): Result<List<Structure>>
}
