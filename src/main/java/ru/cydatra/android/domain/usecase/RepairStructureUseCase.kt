package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.Structure

/**
 * Use Case для ремонта строения
 */
interface RepairStructureUseCase {
    suspend operator fun invoke(structure: Structure, percent: Int): Result<String>
}
