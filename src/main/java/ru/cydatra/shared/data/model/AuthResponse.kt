/*
 * Deserializes an auth reply that holds a metadata list, and maps its first entry to a domain
 * AuthResult.
 */
package ru.cydatra.shared.data.model

import kotlinx.serialization.Serializable
import ru.cydatra.shared.domain.model.AuthResult

@Serializable
data class AuthResponse(
    val metadata: List<AuthMetadata>,
) {
    fun toDomainModel(): AuthResult {
        // Only the first entry is used; with an empty list, error and user ID both fall back to
        // -1.
        val metadata = this.metadata.firstOrNull()

        return AuthResult(
            error = metadata?.error ?: -1,
            userId = metadata?.user ?: -1,
            session = metadata?.session ?: "",
        )
    }
}
