/*
 * Fetches match schedules, upcoming games, match reports and raw qualification and supercup text
 * with HTTP GET through the injected Ktor client, and wraps each outcome in a Result. Each public
 * method builds its query, reads the body as UTF-8 text, then either returns that text as is or
 * turns it into domain objects through parseMatches. parseMatches splits a delimited text body
 * into fixed-size field blocks. An Exception thrown while requesting, reading or building becomes
 * Result.failure instead of reaching the caller. The client is the only state the calls share, so
 * no call order is required.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ru.cydatra.shared.domain.model.Match
import ru.cydatra.shared.domain.model.MatchMode
import ru.cydatra.shared.domain.model.MatchReport
import ru.cydatra.shared.domain.model.MatchSchedule
import ru.cydatra.shared.domain.model.TeamTitle
import ru.cydatra.shared.domain.repository.MatchRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8

/**
 * The HTTP client is supplied by the caller, so its configuration (timeouts, engine, plugins)
 * decides how requests behave here.
 */
class MatchRepositoryImpl(
    private val httpClient: HttpClient
) : MatchRepository {
    
    /**
     * Returns the team's scheduled games for one season. Both numbers are sent as decimal strings,
     * and the text body is parsed into MatchSchedule entries.
     */
    override suspend fun getMyMatches(
        teamId: Int,
        season: Int,
        language: String?
    ): Result<List<MatchSchedule>> {
        return try {
            val url = "https://www.soccer-league.example/api/schedule_games.php"
            val response = httpClient.get(url) {
                parameter("team_id", teamId.toString())
                parameter("season", season.toString())
                // When language is null the parameter is left out of the query entirely, rather
                // than sent empty; every method here handles language this way.
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            // An empty body or a body of just "0" still succeeds, with an empty list.
            Result.success(parseMatches(responseText))
        } catch (e: Exception) {
            // Network errors, non-text bodies and any other Exception are returned as failures, so
            // the caller must inspect the Result rather than catch.
            Result.failure(e)
        }
    }

    /**
     * Same parsing as getMyMatches, but the request carries only the optional language, with no
     * team or season.
     */
    override suspend fun getMyTrainingMatches(
        language: String?
    ): Result<List<MatchSchedule>> {
        return try {
            val url = "https://www.soccer-league.example/api/schedule_training.php"
            val response = httpClient.get(url) {
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            Result.success(parseMatches(responseText))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The id and nat arguments are copied into the returned report.
     */
    override suspend fun getMatchReport(
        id: Int,
        nat: Int,
        mode: Int,
        language: String?
    ): Result<MatchReport> {
        return try {
            val url = "https://www.soccer-league.example/api/match_report.php"
            val response = httpClient.get(url) {
                parameter("id", id.toString())
                parameter("nat", nat.toString())
                parameter("mode", mode.toString())
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            // The response body is read but not parsed; a placeholder report is returned
            Result.success(
                MatchReport(
                    id = id,
                    nat = nat,
                    day = 0,
                    season = 0,
                    isShow = true,
                    result = "",
                    date = "",
                    name = "",
                    team1 = null,
                    manager1 = null,
                    team2 = null,
                    manager2 = null
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Cup reports take no nat argument, so the returned report has nat fixed at 0.
     */
    override suspend fun getMatchReportForCups(
        id: Int,
        mode: Int,
        language: String?
    ): Result<MatchReport> {
        return try {
            val url = "https://www.soccer-league.example/api/match_report_cups.php"
            val response = httpClient.get(url) {
                parameter("id", id.toString())
                parameter("mode", mode.toString())
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            // The response body is read but not parsed; a placeholder report is returned
            Result.success(
                MatchReport(
                    id = id,
                    nat = 0,
                    day = 0,
                    season = 0,
                    isShow = true,
                    result = "",
                    date = "",
                    name = "",
                    team1 = null,
                    manager1 = null,
                    team2 = null,
                    manager2 = null
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getFutureGames(language: String?): Result<List<Match>> {
        return try {
            val url = "https://www.soccer-league.example/api/future_games.php"
            val response = httpClient.get(url) {
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            // Only the Match part of each parsed schedule is kept, so the where value and the
            // three null slots are dropped.
            Result.success(parseMatches(responseText).map { it.match })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getFutureTrainingGames(language: String?): Result<List<Match>> {
        return try {
            val url = "https://www.soccer-league.example/api/future_training_games.php"
            val response = httpClient.get(url) {
                language?.let { parameter("language", it) }
            }
            val responseText = response.bodyAsTextUtf8()
            // Same handling as getFutureGames, from the training endpoint.
            Result.success(parseMatches(responseText).map { it.match })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getMatchQualify(
        tournament: String?,
        season: Int,
        language: String?
    ): Result<String> {
        return try {
            val url = "https://www.soccer-league.example/api/match_qualify.php"
            val response = httpClient.get(url) {
                // A null tournament leaves the parameter out, while season is always sent.
                tournament?.let { parameter("tournament", it) }
                parameter("season", season.toString())
                language?.let { parameter("language", it) }
            }
            // The body is returned as raw text and parsing is left to the caller.
            Result.success(response.bodyAsTextUtf8())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun getSupercup(language: String?): Result<String> {
        return try {
            val url = "https://www.soccer-league.example/api/supercup.php"
            val response = httpClient.get(url) {
                language?.let { parameter("language", it) }
            }
            // The raw body is returned unparsed, as in getMatchQualify.
            Result.success(response.bodyAsTextUtf8())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    // Each match is a block of 15 fields separated by "<br>" or "\\"; malformed blocks are skipped
    private fun parseMatches(body: String): List<MatchSchedule> {
        // Both checks treat these bodies as "no matches" and return an empty list instead of
        // trying to parse them.
        if (body.isEmpty() || body == "0") return emptyList()

        // Both delimiters split at the same level, and the parts are grouped in runs of 15. With
        // 31 parts the chunks are 15, 15 and 1, and the trailing single-part chunk is dropped by
        // the size check below.
        return body.split("<br>", "\\\\")
            .chunked(15)
            .mapNotNull { chunk ->
                try {
                    // At least 10 fields are needed. A short chunk of 12 fields is still parsed,
                    // and its missing index 12 makes where default to 0.
                    if (chunk.size < 10) return@mapNotNull null
                    // Unparseable numbers fall back to 0 instead of rejecting the block, so a
                    // block with bad text still yields a match.
                    val season = chunk[0].toIntOrNull() ?: 0
                    val tour = chunk.getOrNull(1)?.toIntOrNull() ?: 0
                    val date = chunk.getOrNull(2)
                    val type = chunk.getOrNull(3) ?: ""
                    val home = chunk.getOrNull(4)?.toIntOrNull()
                    // A team name is kept only when the matching id parsed as an integer, and a
                    // team is built only when both are present.
                    val homeName = chunk.getOrNull(5)?.takeIf { home != null }
                    val guest = chunk.getOrNull(6)?.toIntOrNull()
                    val guestName = chunk.getOrNull(7)?.takeIf { guest != null }
                    // A missing status becomes "*:*" before being passed to Match.parseScore.
                    val status = chunk.getOrNull(8) ?: "*:*"
                    val (homeGoals, guestGoals) = Match.parseScore(status)
                    val reportId = chunk.getOrNull(9)?.toIntOrNull() ?: 0
                    val nat = chunk.getOrNull(10)?.toIntOrNull() ?: 0
                    // Only the exact string "1" selects SPARRING. Any other value, including
                    // absence, gives GAMES.
                    val mode = if (chunk.getOrNull(11) == "1") MatchMode.SPARRING else MatchMode.GAMES
                    val where = chunk.getOrNull(12)?.toIntOrNull() ?: 0

                    // The field at index 12 is passed as the second constructor argument, and the
                    // remaining three arguments are passed as null.
                    MatchSchedule(
                        Match(
                            season = season,
                            day = tour,
                            date = date,
                            name = type,
                            team1 = if (home != null && homeName != null) TeamTitle(home, homeName) else null,
                            team2 = if (guest != null && guestName != null) TeamTitle(guest, guestName) else null,
                            team1Score = homeGoals,
                            team2Score = guestGoals,
                            reportId = reportId,
                            reportNat = nat,
                            mode = mode
                        ),
                        where,
                        null,
                        null,
                        null
                    )
                } catch (e: Exception) {
                    // A failure inside one block drops only that block, and the other matches are
                    // still returned.
                    null
                }
            }
    }
}
