/*
 * Converts an authentication response into the domain result using only its first metadata entry.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.data.model.AuthResponse
import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.model.auth.AuthenticationException

fun AuthResponse.toDomainModel(): AuthResult {
    // An empty metadata list throws AuthenticationException instead of producing a result.
    val metadata = metadata.firstOrNull() ?: throw AuthenticationException()
    return AuthResult(
        error = metadata.error,
        userId = metadata.user,
        session = metadata.session
    )
}
