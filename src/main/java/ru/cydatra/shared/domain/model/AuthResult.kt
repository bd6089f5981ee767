/*
 * Serializable authentication outcome; only an error code of zero counts as success, whatever the
 * user id or session.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthResult(
    val error: Int,
    val userId: Int,
    val session: String,
) {
    val isSuccess: Boolean get() = error == 0
}
