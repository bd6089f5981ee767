/*
 * Declares the registration step over the same fields as AuthRepository.signUp.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.model.country.Country

/**
 * Use Case для регистрации нового менеджера
 */
interface SignUpUseCase {
    /**
     * Returns the ErrorResponse inside a Result; callers check both the Result and the response it
     * holds.
     */
    suspend operator fun invoke(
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
    ): Result<ErrorResponse>
}
