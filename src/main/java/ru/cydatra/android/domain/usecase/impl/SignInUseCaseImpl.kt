/*
 * Signs a user in: the repository call runs on the IO dispatcher, and its outcome is wrapped in a
 * Result rather than thrown to the caller.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.domain.repository.AuthRepository
import ru.cydatra.android.domain.usecase.SignInUseCase

class SignInUseCaseImpl @Inject constructor(
    private val repo: AuthRepository,
    private val dispatchers: AppDispatchers,
) : SignInUseCase {
    override suspend operator fun invoke(username: String, password: String): Result<AuthResult> {
        return try {
            val response = withContext(dispatchers.io) {
                repo.signIn(username, password)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
