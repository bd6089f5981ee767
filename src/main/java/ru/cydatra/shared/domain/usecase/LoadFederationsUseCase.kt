/*
 * Forwards the language to FederationRepository.getFederations and returns its Result unchanged,
 * callable as a function through operator invoke.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.Federation
import ru.cydatra.shared.domain.repository.FederationRepository

class LoadFederationsUseCase(private val federationRepository: FederationRepository) {
    suspend operator fun invoke(language: String): Result<List<Federation>> =
        federationRepository.getFederations(language)
}
