/*
 * Requests tournament data from two HTTP endpoints, sending tournament and season as query
 * parameters, and wraps each outcome in a Result. getTournamentAllInfo performs its request but
 * returns an info object built only from its own arguments. getMatchGroups hands back the raw
 * reply text. Any exception thrown during a request or a body read becomes a failed Result.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import ru.cydatra.shared.domain.model.TournamentAllInfo
import ru.cydatra.shared.domain.repository.TournamentRepository

/**
 * Simple implementation for tournament data retrieval
 */
class TournamentRepositoryImpl(
    private val httpClient: HttpClient
) : TournamentRepository {
    
    override suspend fun getTournamentAllInfo(tournament: String, season: Int): Result<TournamentAllInfo> {
        return try {
            val url = "https://www.league-site.example/api/all_cup_info.php"
            
            val response: HttpResponse = httpClient.get(url) {
                // parameter appends each value to the URL as an encoded query parameter, so the
                // season number is sent as its decimal text.
                parameter("tournament", tournament)
                parameter("season", season.toString())
            }

            // The response body is read but not parsed; empty info is returned
            response.bodyAsText()

            // The given tournament and season are echoed back, with two nulls and two empty lists
            // for the remaining arguments.
            Result.success(
                TournamentAllInfo(
                    tournament,
                    season,
                    null,
                    null,
                    emptyList(),
                    emptyList()
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getMatchGroups(tournament: String, season: Int): Result<String> {
        return try {
            val url = "https://www.league-site.example/api/match_groups.php"
            
            val response: HttpResponse = httpClient.get(url) {
                parameter("tournament", tournament)
                parameter("season", season.toString())
            }
            
            val body = response.bodyAsText()
            
            // Raw response body is returned as is
            Result.success(body)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
