/*
 * Forwards an optional id to ManagerRepository.getManager, keeping the same null default, and
 * returns the Result unchanged.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.Manager
import ru.cydatra.shared.domain.repository.ManagerRepository

class LoadManagerUseCase(private val managerRepository: ManagerRepository) {
    suspend operator fun invoke(id: Int? = null): Result<Manager> =
        managerRepository.getManager(id)
}
