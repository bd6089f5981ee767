/*
 * Declares suspending calls for the federation list, comment fetching and comment posting, each
 * returning a Kotlin Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.Federation

interface FederationRepository {
    suspend fun getFederations(language: String): Result<List<Federation>>
    /**
     * Comments come back as one raw String, not as parsed models.
     */
    suspend fun getFederationComments(start: Int, part: Int): Result<String>
    suspend fun sendFederationComment(text: String, part: Int, id: Int, status: Int): Result<Unit>
}
