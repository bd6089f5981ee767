/*
 * Holds the outcome of authentication: an error code, a user id and a session string.
 */
package ru.cydatra.android.domain.model

data class AuthResult(
    val error: Int,
    val userId: Int,
    val session: String
)
