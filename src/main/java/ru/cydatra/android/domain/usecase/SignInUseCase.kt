package ru.cydatra.android.domain.usecase

import ru.cydatra.android.domain.model.AuthResult

/**
 * Use Case для входа в аккаунт
 */
interface SignInUseCase {
    suspend operator fun invoke(username: String, password: String): Result<AuthResult>
}
