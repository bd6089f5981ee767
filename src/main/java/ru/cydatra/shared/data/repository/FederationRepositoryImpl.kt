/*
 * Fetches football federation data and federation comments over HTTP through the injected Ktor
 * client, and wraps each outcome in a Result instead of throwing. getFederations reads a
 * plain-text body of delimited records and turns each record into a Federation. The two comment
 * methods do no parsing: one returns the raw body, and the other sends query parameters. The only
 * state they share is the client.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import ru.cydatra.shared.domain.model.Federation
import ru.cydatra.shared.domain.model.ManagerTitle
import ru.cydatra.shared.domain.repository.FederationRepository

/**
 * Implementation of FederationRepository
 * Handles all federation-related data operations and API communication
 */
class FederationRepositoryImpl(
    private val httpClient: HttpClient
) : FederationRepository {

    /**
     * Errors from the request or from reading the body become Result.failure. A malformed single
     * record is dropped and does not fail the whole call.
     */
    override suspend fun getFederations(language: String): Result<List<Federation>> {
        return try {
            val response = httpClient.get {
                url("https://www.football-portal.example/api/federations.php")
                parameter("language", language)
            }
            val responseText = response.bodyAsText()

            // Records are separated by "<br>", fields within a record by "\\"
            val lines = responseText.split("<br>").dropLastWhile { it.isEmpty() }
            // The list can be shorter than the number of records. An empty body splits to [""],
            // the trailing empty entry is dropped, and the result is an empty list.
            val federations = lines.mapNotNull { line ->
                try {
                    // The Kotlin literal is two backslash characters. A String argument to split
                    // matches it literally, not as a regex. Trailing empty fields are removed
                    // before the size check.
                    val fields = line.split("\\\\").dropLastWhile { it.isEmpty() }
                    if (fields.size >= 15) {
                        // Arguments are positional: field 5 goes first, then fields 0 to 4, then 6
                        // to 8. A numeric field that does not parse becomes 0. For example, "abc"
                        // in field 1 gives 0.
                        Federation(
                            fields[5].toIntOrNull() ?: 0,
                            fields[0],
                            fields[1].toIntOrNull() ?: 0,
                            fields[2],
                            fields[3],
                            fields[4].toIntOrNull() ?: 0,
                            fields[6].toIntOrNull() ?: 0,
                            fields[7].toIntOrNull() ?: 0,
                            fields[8].toIntOrNull() ?: 0,
                            fields[9].toIntOrNull()?.takeIf { it > 0 }?.let {
                                // A title exists only when its id field parses to a positive
                                // number. Both "0" and "x" give null.
                                ManagerTitle(it, fields.getOrNull(10) ?: "")
                            },
                            fields[11].toIntOrNull()?.takeIf { it > 0 }?.let {
                                ManagerTitle(it, fields.getOrNull(12) ?: "")
                            },
                            fields[13].toIntOrNull()?.takeIf { it > 0 }?.let {
                                ManagerTitle(it, fields.getOrNull(14) ?: "")
                            }
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }

            Result.success(federations)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns the body unparsed. The part value is sent under the query name t_id.
     */
    override suspend fun getFederationComments(start: Int, part: Int): Result<String> {
        return try {
            val response = httpClient.get {
                url("https://www.football-portal.example/load/federation/guest/view.php")
                parameter("start", start.toString())
                parameter("t_id", part.toString())
            }
            Result.success(response.bodyAsText())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun sendFederationComment(text: String, part: Int, id: Int, status: Int): Result<Unit> {
        return try {
            // Ktor's parameter puts these values in the URL query even for a POST. The response is
            // never read, so success here only means no exception was thrown.
            httpClient.request {
                url("https://www.football-portal.example/load/federation/guest/add.php")
                method = HttpMethod.Post
                parameter("text_guest", text)
                parameter("part", part.toString())
                parameter("id", id.toString())
                parameter("status", status.toString())
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
