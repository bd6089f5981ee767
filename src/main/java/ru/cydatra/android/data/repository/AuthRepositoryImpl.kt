/*
 * Handles sign-in and registration by forwarding the form values to the API service. Sign-in
 * responses are mapped to a domain result, while sign-up returns the service's ErrorResponse
 * without mapping.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.mapper.toDomainModel
import ru.cydatra.android.data.model.ErrorResponse
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.domain.repository.AuthRepository
import ru.cydatra.android.model.country.Country

class AuthRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : AuthRepository {

    override suspend fun signIn(username: String, password: String): AuthResult =
        apiService.signIn(username, password).toDomainModel()

    /**
     * The country is sent as its enum ordinal, its declaration position, so reordering the Country
     * constants changes the number the server receives. The agreement flag is sent as the string
     * "1" or "0".
     */
    override suspend fun signUp(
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
    ): ErrorResponse = apiService.signUp(
        username, email, password, password2,
        country.ordinal, city, question, replay, inviteId,
        if (agreement) "1" else "0"
    )
}
