/*
 * Declares suspending sign-in and sign-up calls whose outcomes come back wrapped in Kotlin Result.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.AuthResult

interface AuthRepository {
    suspend fun signIn(username: String, password: String): Result<AuthResult>
    /**
     * Sign-up returns no data on success; only sign-in yields an AuthResult.
     */
    suspend fun signUp(
        username: String,
        email: String,
        password: String,
        password2: String,
        country: Int,
        city: String,
        question: String,
        replay: String,
        inviteId: String,
        agreement: Boolean
    ): Result<Unit>
}
