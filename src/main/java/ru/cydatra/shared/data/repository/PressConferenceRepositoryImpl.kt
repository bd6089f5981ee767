/*
 * Loads press conference lists and single conferences as text and hands them to
 * PressConferenceParser, then posts comments. Each call is a form POST; both loading calls also
 * put the language into the query string. Exceptions, including those the parser throws, are
 * logged and turned into failures.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.parameter
import io.ktor.http.parameters
import ru.cydatra.shared.domain.model.PressConference
import ru.cydatra.shared.domain.modelparser.PressConferenceParser
import ru.cydatra.shared.domain.repository.PressConferenceRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logError

/**
 * Form values go in the request body; language, where sent, goes in the query.
 */
class PressConferenceRepositoryImpl(
    private val httpClient: HttpClient,
    private val pressConferenceParser: PressConferenceParser
) : PressConferenceRepository {

    override suspend fun getPressConferences(start: Int, language: String): Result<List<PressConference>> {
        return try {
            // The trailing block adds the language to the URL while start stays in the form body.
            val response = httpClient.submitForm(
                url = "https://www.game-site.example/load/press_conference/list.php",
                formParameters = parameters { append("start", start.toString()) }
            ) {
                parameter("language", language)
            }
            // Whatever parseList returns is wrapped as success, an empty list included.
            Result.success(pressConferenceParser.parseList(response.bodyAsTextUtf8()))
        } catch (e: Exception) {
            logError("PressConferenceRepository", "Error getting press conferences", e)
            Result.failure(e)
        }
    }

    /**
     * A page the parser cannot read is a failure.
     */
    override suspend fun getPressConference(id: Int, nat: Int, language: String): Result<PressConference> {
        return try {
            val response = httpClient.submitForm(
                url = "https://www.game-site.example/load/press_conference/id.php",
                formParameters = parameters {
                    append("id", id.toString())
                    append("nat", nat.toString())
                }
            ) {
                parameter("language", language)
            }
            // A null from parseDetail returns a failure straight from inside the try, so it is not
            // logged.
            val conference = pressConferenceParser.parseDetail(response.bodyAsTextUtf8(), id, nat)
                ?: return Result.failure(IllegalArgumentException("Unreadable press conference $id"))
            Result.success(conference)
        } catch (e: Exception) {
            logError("PressConferenceRepository", "Error getting press conference", e)
            Result.failure(e)
        }
    }

    /**
     * The answer is not read; success only means the request went through.
     */
    override suspend fun sendComment(id: Int, nat: Int, text: String, fanat: Int): Result<Unit> {
        return try {
            // This request carries no language parameter.
            httpClient.submitForm(
                url = "https://www.game-site.example/load/press_conference/save.php",
                formParameters = parameters {
                    append("id", id.toString())
                    append("nat", nat.toString())
                    append("text", text)
                    append("fanat", fanat.toString())
                }
            )
            // Any answer the server sends, an error page included, counts as success.
            Result.success(Unit)
        } catch (e: Exception) {
            logError("PressConferenceRepository", "Error sending press conference comment", e)
            Result.failure(e)
        }
    }
}
