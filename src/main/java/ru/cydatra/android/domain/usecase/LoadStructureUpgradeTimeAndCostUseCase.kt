package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.StructureTypes

/**
 * Use Case для загрузки времени и стоимости улучшения строения
 */
interface LoadStructureUpgradeTimeAndCostUseCase {
    /**
     * The result is always [time, cost].
     */
    suspend operator fun invoke(type: StructureTypes): Result<IntArray>
}
