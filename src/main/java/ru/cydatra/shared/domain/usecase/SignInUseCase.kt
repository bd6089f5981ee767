/*
 * Hands the username and password to the auth repository's signIn and returns its Result, with no
 * checks or changes here.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.AuthResult
import ru.cydatra.shared.domain.repository.AuthRepository

class SignInUseCase(private val authRepository: AuthRepository) {
    suspend operator fun invoke(username: String, password: String): Result<AuthResult> =
        authRepository.signIn(username, password)
}
