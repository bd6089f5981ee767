/*
 * Fetches the current server state over HTTP and turns its backslash-separated text reply into a
 * ServerState wrapped in a Result. getServerState requests the URL for the given language, splits
 * the body into trimmed non-empty fields and rejects replies with fewer than six. It then reads
 * the server clock, next date, id, season, tournament and comment by position. parseServerDate
 * turns both date fields into Instants, and a bad date only blanks that value instead of failing
 * the whole call.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import ru.cydatra.shared.domain.model.ServerState
import ru.cydatra.shared.domain.repository.ServerStateRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError

/**
 * Simple implementation for server state retrieval
 */
class ServerStateRepositoryImpl(
    private val httpClient: HttpClient
) : ServerStateRepository {
    
    override suspend fun getServerState(language: String): Result<ServerState> {
        return try {
            val url = "https://www.league-site.example/api/server_state.php?language=$language"
            logDebug("ServerStateRepository", "Requesting: $url")
            val response: HttpResponse = httpClient.get(url)
            val responseBody = response.bodyAsTextUtf8()
            
            logDebug("ServerStateRepository", "Response: $responseBody")
            
            // Parse backslash-delimited response: fields are separated by \
            val fields = responseBody.split("\\").map { it.trim() }.filter { it.isNotEmpty() }
            
            logDebug("ServerStateRepository", "Parsed fields count: ${fields.size}, fields: $fields")
            
            // A reply such as "a\b\c" yields three fields and fails here. Any count of six or more
            // passes, and fields after index 5 are ignored.
            if (fields.size < 6) {
                val error = IllegalArgumentException("Invalid server state response: $responseBody (parsed ${fields.size} fields, expected 6)")
                logError("ServerStateRepository", "Invalid response format", error)
                return Result.failure(error)
            }
            
            // Time difference in milliseconds between server and local clock; 0 if the server date is unknown
            val timeDiffInMilliseconds = try {
                val dateNowServer = parseServerDate(fields[0])
                val dateNow = Clock.System.now()
                if (dateNowServer != null) {
                    // Both instants are truncated to whole seconds before scaling, so the result
                    // is a multiple of 1000. Server 12:00:00 against local 11:59:30.7 gives 30000,
                    // and a server clock behind the device gives a negative value.
                    dateNowServer.epochSeconds * 1000L - dateNow.epochSeconds * 1000L
                } else {
                    0L
                }
            } catch (e: Exception) {
                logError("ServerStateRepository", "Error parsing server date: ${fields[0]}", e)
                0L
            }
            
            // An unparseable next date leaves nextDate null while the rest of the state is still
            // built.
            val nextDate = try {
                parseServerDate(fields[1])
            } catch (e: Exception) {
                logError("ServerStateRepository", "Error parsing next date: ${fields[1]}", e)
                null
            }
            
            // A non-numeric id or season becomes 0, and a comment of "?" becomes null. Fields 4 and 5
            // always exist after the size check.
            val state = ServerState(
                id = fields[2].toIntOrNull() ?: 0,
                season = fields[3].toIntOrNull() ?: 0,
                tournament = fields.getOrNull(4) ?: "",
                tournamentComment = fields.getOrNull(5)?.trim()?.takeIf { it != "?" && it.isNotEmpty() },
                nextDate = nextDate,
                diff = timeDiffInMilliseconds
            )
            Result.success(state)
        } catch (e: Exception) {
            // Errors from the request, the body read or building the state end here and become a
            // failed Result.
            logError("ServerStateRepository", "Error getting server state", e)
            Result.failure(e)
        }
    }
    
    /**
     * Parse server date string in format "HH:mm dd.MM.yyyy" to Instant
     * Example: "01:30 01.01.2026" -> Instant
     */
    private fun parseServerDate(dateString: String): Instant? {
        return try {
            // Split by space: "01:30" and "01.01.2026"
            val parts = dateString.split(" ")
            // Time and date must be split by exactly one space. No space or an extra space makes
            // the count differ from 2 and returns null.
            if (parts.size != 2) return null
            
            // Parse time "HH:mm"
            val timeParts = parts[0].split(":")
            if (timeParts.size != 2) return null
            // A non-numeric part such as "1a" throws NumberFormatException, which the catch below
            // turns into null.
            val hour = timeParts[0].toInt()
            val minute = timeParts[1].toInt()
            
            // Parse date "dd.MM.yyyy"
            val dateParts = parts[1].split(".")
            if (dateParts.size != 3) return null
            val day = dateParts[0].toInt()
            val month = dateParts[1].toInt()
            val year = dateParts[2].toInt()
            
            // Create LocalDateTime and convert to Instant
            val localDateTime = LocalDateTime(
                year = year,
                monthNumber = month,
                dayOfMonth = day,
                hour = hour,
                minute = minute,
                second = 0,
                nanosecond = 0
            )
            
            // The wall-clock time is read in the device's current time zone, so "01:30 01.01.2026"
            // maps to different Instants on devices in different zones. Out-of-range values such
            // as month 13 make LocalDateTime throw before this point, which yields null.
            localDateTime.toInstant(TimeZone.currentSystemDefault())
        } catch (e: Exception) {
            null
        }
    }
}
