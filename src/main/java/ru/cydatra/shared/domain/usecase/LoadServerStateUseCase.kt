/*
 * Asks the repository for the server state in the given language and returns its Result without
 * inspecting or changing it.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.ServerState
import ru.cydatra.shared.domain.repository.ServerStateRepository

class LoadServerStateUseCase(
    private val serverStateRepository: ServerStateRepository,
) {
    suspend operator fun invoke(language: String): Result<ServerState> =
        serverStateRepository.getServerState(language)
}
