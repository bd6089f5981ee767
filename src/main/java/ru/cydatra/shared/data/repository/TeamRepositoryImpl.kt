/*
 * Fetches team data from a game server over HTTP and turns its plain-text replies, split on single
 * backslashes, into domain results. Each of the four calls makes one request, reads the body as
 * UTF-8 text, and treats an empty body or "0" as a special case. Any Exception thrown along the
 * way is returned as a Result failure instead of propagating. Parsing is lenient: values that
 * don't parse become 0 or null or are dropped, and the call still succeeds. The only state is the
 * injected HttpClient, so the calls can be made in any order.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import ru.cydatra.shared.domain.model.ManagerTitle
import ru.cydatra.shared.domain.model.TakeTeamResult
import ru.cydatra.shared.domain.model.Team
import ru.cydatra.shared.domain.repository.TeamRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logDebug
import ru.cydatra.shared.platform.logError

class TeamRepositoryImpl(
    private val httpClient: HttpClient
) : TeamRepository {

    override suspend fun getFreeTeams(page: Int): Result<List<Int>> {
        return try {
            val response = httpClient.get("https://www.game-server.example/api/free_teams.php") {
                // The page number is sent as the "start" query parameter.
                parameter("start", page.toString())
            }
            val body = response.bodyAsTextUtf8()
            
            when {
                // Here an empty body or "0" means no free teams, so the result is a success with
                // an empty list rather than a failure.
                body.isEmpty() || body == "0" -> Result.success(emptyList())
                else -> {
                    // Blank and non-numeric tokens are dropped without error. For example, the
                    // body 12\ 7\\x splits into "12", " 7", "" and "x", and the result is [12, 7].
                    val ids = body.split("\\")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .mapNotNull { it.toIntOrNull() }
                    Result.success(ids)
                }
            }
        } catch (e: Exception) {
            logError("TeamRepository", "Error getting free teams", e)
            Result.failure(e)
        }
    }

    override suspend fun getTeam(id: Int): Result<Team> {
        return try {
            // При id == -1 запрос отправляется без параметра id
            val url = if (id == -1) {
                "https://www.game-server.example/api/team.php"
            } else {
                "https://www.game-server.example/api/team.php?id=$id"
            }
            
            logDebug("TeamRepository", "Requesting: $url (id=$id)")
            
            val response = httpClient.get(url)
            val body = response.bodyAsTextUtf8()
            
            logDebug("TeamRepository", "Response status: ${response.status}, body length: ${body.length}")
            logDebug("TeamRepository", "Response body: $body")
            
            // Пустой ответ или '0' означает, что команда не найдена; иначе поля разделены "\"
            when {
                // Unlike getFreeTeams and getTeams, an empty body or "0" here is a failure with an
                // IllegalArgumentException.
                body.isEmpty() || body == "0" -> {
                    val error = IllegalArgumentException("Team not found (empty response or '0')")
                    logError("TeamRepository", "Team not found", error)
                    Result.failure(error)
                }
                else -> {
                    // Парсим данные команды
                    val fields = body.split("\\").map { it.trim() }
                    logDebug("TeamRepository", "Parsed fields count: ${fields.size}, fields: $fields")
                    
                    // Fields 7 to 12 are read without bounds checks, so fewer than 13 fields ends
                    // here with an explicit format error rather than an index exception.
                    if (fields.size < 13) {
                        val error = IllegalArgumentException("Invalid team data format: expected at least 13 fields, got ${fields.size}")
                        logError("TeamRepository", "Invalid team data format", error)
                        return Result.failure(error)
                    }
                    
                    // Fields are positional: 0 id, 1 name, 2 country, 3–4 manager, 5 city, 6
                    // stadium, 7–12 numbers. Fields 8 and 12 are parsed as doubles and truncated,
                    // so "3.9" becomes 3. Fields 13–16 are colours read as hexadecimal, so
                    // "FF0000" becomes 16711680, and a missing or invalid colour becomes 0. Field
                    // 17 is a ";"-separated list of player ids with non-integers dropped, so
                    // "5;9;;x" gives [5, 9]. Any numeric field that fails to parse becomes 0.
                    val team = Team(
                        id = fields[0].toIntOrNull() ?: 0,
                        name = fields[1],
                        country = fields[2].toIntOrNull() ?: 0,
                        manager = if (fields[3].isNotEmpty() && 
                            fields[3].toIntOrNull() != null &&
                            fields[3].toIntOrNull() != -1 && 
                            fields[3].toIntOrNull() != -2) {
                            // A manager is created only when field 3 is an integer other than -1
                            // and -2. For example, "42" with nickname field "Bob" gives
                            // ManagerTitle(42, "Bob"), while "-1", "-2", "" or "abc" all give a
                            // null manager.
                            ManagerTitle(
                                id = fields[3].toIntOrNull()!!,
                                nickname = if (fields.size > 4) fields[4] else ""
                            )
                        } else null,
                        city = if (fields.size > 5) fields[5] else "",
                        stadium = if (fields.size > 6) fields[6] else "",
                        stadiumCapacity = fields[7].toIntOrNull() ?: 0,
                        stadiumMaxCapacity = fields[8].toDoubleOrNull()?.toInt() ?: 0,
                        money = fields[9].toIntOrNull() ?: 0,
                        cost = fields[10].toIntOrNull() ?: 0,
                        rating = fields[11].toIntOrNull() ?: 0,
                        startingSeason = fields[12].toDoubleOrNull()?.toInt() ?: 0,
                        jerseyColorHome = if (fields.size > 13 && fields[13].isNotEmpty()) 
                            fields[13].toIntOrNull(16) ?: 0 else 0,
                        shortsColorHome = if (fields.size > 14 && fields[14].isNotEmpty()) 
                            fields[14].toIntOrNull(16) ?: 0 else 0,
                        jerseyColorGuest = if (fields.size > 15 && fields[15].isNotEmpty()) 
                            fields[15].toIntOrNull(16) ?: 0 else 0,
                        shortsColorGuest = if (fields.size > 16 && fields[16].isNotEmpty()) 
                            fields[16].toIntOrNull(16) ?: 0 else 0,
                        players = if (fields.size > 17) 
                            fields[17].split(";").mapNotNull { it.toIntOrNull() } 
                        else emptyList()
                    )
                    logDebug("TeamRepository", "Successfully parsed team: id=${team.id}, name=${team.name}")
                    Result.success(team)
                }
            }
        } catch (e: Exception) {
            logError("TeamRepository", "Error getting team", e)
            Result.failure(e)
        }
    }

    override suspend fun takeTeam(id: Int?): Result<TakeTeamResult> {
        return try {
            val response = httpClient.post("https://www.game-server.example/api/take_team.php") {
                // With a null id, the POST is sent without any id parameter.
                if (id != null) {
                    parameter("id", id.toString())
                }
            }
            val body = response.bodyAsTextUtf8()
            
            // The server reply counts as success when it is non-empty, is not "0", and does not
            // contain "error" in any letter case.
            val success = !body.contains("error", ignoreCase = true) && 
                         body != "0" && body.isNotEmpty()
            // A team id is taken only from a reply that is a plain integer. So "57" gives success
            // with teamId 57, while "ok" gives success with a null teamId.
            val teamId = if (success) body.toIntOrNull() else null
            // On failure, the raw server body is passed back as the message.
            val message = if (success) "Team taken successfully" else body
            
            // A refusal from the server still comes back as Result.success with success = false.
            // Only thrown exceptions become Result.failure.
            Result.success(TakeTeamResult(
                success = success,
                message = message,
                teamId = teamId
            ))
        } catch (e: Exception) {
            // Unlike the other calls, this failure path writes nothing to the log.
            Result.failure(e)
        }
    }

    override suspend fun getTeams(): Result<Map<Int, String>> {
        return try {
            val response = httpClient.get("https://www.game-server.example/api/teams.php")
            val body = response.bodyAsTextUtf8()
            
            when {
                body.isEmpty() || body == "0" -> Result.success(emptyMap())
                else -> {
                    // Tokens are paired as id then name. For example, 1\Alpha\2\Beta\3 gives
                    // {1=Alpha, 2=Beta}, and the unpaired trailing "3" is dropped. Pairs whose id
                    // isn't an integer are skipped. Empty tokens are removed before pairing, so
                    // the pairing depends on no name being empty. If an id appears twice, toMap
                    // keeps the later name.
                    val teams = body.split("\\")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .chunked(2)
                        .mapNotNull { pair ->
                            if (pair.size == 2) {
                                val id = pair[0].toIntOrNull()
                                val name = pair[1]
                                if (id != null) id to name else null
                            } else null
                        }
                        .toMap()
                    Result.success(teams)
                }
            }
        } catch (e: Exception) {
            logError("TeamRepository", "Error getting teams", e)
            Result.failure(e)
        }
    }
}
