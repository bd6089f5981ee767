/*
 * Sends sign-in and registration forms to the site and turns each outcome into a Result. Sign-in
 * decodes the answer into AuthResponse and maps it to AuthResult. Registration reads the "error"
 * field from the raw text. Any exception is logged and returned as a failure, so callers never see
 * a throw from these methods.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.cydatra.shared.data.model.AuthResponse
import ru.cydatra.shared.domain.model.AuthResult
import ru.cydatra.shared.domain.repository.AuthRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logError

/**
 * Signs in and registers through the site's JSON API; the session lives in the client's cookies.
 */
class AuthRepositoryImpl(
    private val httpClient: HttpClient
) : AuthRepository {

    /**
     * Answer: {"metadata":[{"error":0,"user":<id>,"session":"..."}]}. A nonzero error is a
     * successful Result whose AuthResult reports the failure.
     */
    override suspend fun signIn(username: String, password: String): Result<AuthResult> {
        return try {
            // submitForm sends the parameters URL-encoded in a POST body.
            val response = httpClient.submitForm(
                url = "https://www.game-portal.example/api/login.php",
                formParameters = parameters {
                    append("username", username)
                    append("password", password)
                }
            )
            // A body that does not decode into AuthResponse throws here and becomes a failure
            // below. How the JSON is decoded depends on the content negotiation installed in the
            // injected client.
            Result.success(response.body<AuthResponse>().toDomainModel())
        } catch (e: Exception) {
            // Network, HTTP and decoding errors all reach this branch; each is logged before being
            // wrapped.
            logError("AuthRepository", "Error signing in", e)
            Result.failure(e)
        }
    }

    /**
     * Answer: {"error":0} on success; any other error code fails with that code in the message.
     */
    override suspend fun signUp(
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
    ): Result<Unit> {
        return try {
            val response = httpClient.submitForm(
                url = "https://www.game-portal.example/api/registration.php",
                formParameters = parameters {
                    append("username", username)
                    append("email", email)
                    append("password", password)
                    append("password2", password2)
                    append("country", country.toString())
                    append("city", city)
                    append("question", question)
                    append("replay", replay)
                    append("inviteId", inviteId)
                    // The flag travels as "1" or "0".
                    append("agreement", if (agreement) "1" else "0")
                }
            )
            // The answer is parsed by hand from UTF-8 text instead of through body<T>(). A body
            // that is not a JSON object throws from jsonObject and is caught below.
            val body = response.bodyAsTextUtf8()
            // A missing "error" key yields -1, so an answer without it counts as a failure, not a
            // success.
            val error = Json.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.int ?: -1
            if (error == 0) {
                Result.success(Unit)
            } else {
                // An answer of {"error":3} fails with the message "Registration failed with error
                // 3".
                Result.failure(IllegalStateException("Registration failed with error $error"))
            }
        } catch (e: Exception) {
            logError("AuthRepository", "Error signing up", e)
            Result.failure(e)
        }
    }
}
