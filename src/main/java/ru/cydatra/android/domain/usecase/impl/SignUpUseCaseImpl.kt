/*
 * Sends a sign-up request through the auth repository on the I/O dispatcher and wraps the outcome
 * in a Result. The repository's ErrorResponse becomes a success value, so callers branch on the
 * Result instead of catching.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.domain.repository.AuthRepository
import ru.cydatra.android.domain.usecase.SignUpUseCase
import ru.cydatra.android.model.country.Country

class SignUpUseCaseImpl @Inject constructor(
    private val authRepository: AuthRepository,
    private val dispatchers: AppDispatchers,
) : SignUpUseCase {
    /**
     * Every argument reaches the repository unchanged; no validation happens here.
     */
    override suspend fun invoke(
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
    ): Result<ErrorResponse> = try {
        // The repository call runs inside withContext on dispatchers.io, so the caller's coroutine
        // suspends here instead of running the request on its own dispatcher.
        val response = withContext(dispatchers.io) {
            authRepository.signUp(
                username,
                email,
                password,
                password2,
                country,
                city,
                question,
                replay,
                inviteId,
                agreement
            )
        }
        Result.success(response)
    } catch (e: Exception) {
        // Any Exception from the repository call ends up here as a failed Result rather than
        // propagating to the caller.
        Result.failure(e)
    }
}
