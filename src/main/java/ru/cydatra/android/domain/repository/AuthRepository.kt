/*
 * Declares the sign-in and sign-up calls, both suspending.
 */
package ru.cydatra.android.domain.repository

import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.model.country.Country

/**
 * Интерфейс репозитория авторизации и регистрации
 */
interface AuthRepository {
    /**
     * Returns a parsed AuthResult, unlike the repositories that return raw text.
     */
    suspend fun signIn(username: String, password: String): AuthResult
    /**
     * Takes both password fields and the agreement flag; the reply comes back as an ErrorResponse.
     */
    suspend fun signUp(
        username: String,
        email: String,
        password: String,
        password2: String,
        country: Country,
        city: String,
        question: String,
        replay: String,
        inviteId: String,
        agreement: Boolean
    ): ErrorResponse
}
