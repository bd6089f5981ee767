/*
 * Passes a field and value straight to ManagerRepository.editManagerField and returns its Result
 * unchanged; operator invoke lets callers call the instance like a function.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.repository.ManagerRepository

class EditManagerFieldUseCase(private val managerRepository: ManagerRepository) {
    suspend operator fun invoke(field: String, value: String): Result<Unit> =
        managerRepository.editManagerField(field, value)
}
