package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.StructureTypes

/**
 * Use Case для улучшения строения
 */
interface UpgradeStructureUseCase {
    suspend operator fun invoke(type: StructureTypes): Result<String>
}
