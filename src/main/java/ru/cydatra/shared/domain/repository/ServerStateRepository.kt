/*
 * Declares one suspending call fetching server state for a language, wrapped in a Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.ServerState

interface ServerStateRepository {
    suspend fun getServerState(language: String): Result<ServerState>
}
