/*
 * Wraps the player endpoints of one HTTP service behind PlayerRepository, and the injected Ktor
 * HttpClient is its only state. Every public method builds a GET or POST with query parameters
 * inside try/catch, and any thrown Exception becomes Result.failure. Some read methods return the
 * raw UTF-8 body. Others split it on a two-backslash delimiter and map the positional fields to
 * Player through parsePlayerFromFields. Write methods never read the response and report success
 * once the request returns.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import ru.cydatra.shared.domain.model.Player
import ru.cydatra.shared.domain.model.PlayerSkills
import ru.cydatra.shared.domain.model.PlayerStatus
import ru.cydatra.shared.domain.model.PlayerTransferInfo
import ru.cydatra.shared.domain.model.Position
import ru.cydatra.shared.domain.model.TeamTitle
import ru.cydatra.shared.domain.repository.PlayerRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8

/**
 * Implementation of PlayerRepository
 */
class PlayerRepositoryImpl(
    private val httpClient: HttpClient
) : PlayerRepository {

    override suspend fun getPlayer(id: Int, language: String): Result<Player> {
        return try {
            val response = httpClient.get("https://www.football-manager.example/api/player.php") {
                parameter("id", id.toString())
                parameter("language", language)
            }
            val responseBody = response.bodyAsTextUtf8()
            // Both checks matter: without them an empty or "0" body would still parse into a
            // player with id 0 and default fields, instead of failing with
            // IllegalArgumentException.
            if (responseBody.isNotEmpty() && responseBody != "0") {
                Result.success(parsePlayer(responseBody))
            } else {
                Result.failure(IllegalArgumentException("Player not found"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The training text is returned unparsed, and nothing checks for an empty or "0" body, so an
     * empty reply is still a success.
     */
    override suspend fun getPlayerTrainings(language: String): Result<String> {
        return try {
            val response = httpClient.get("https://www.football-manager.example/api/player_trainings.php") {
                parameter("language", language)
            }
            Result.success(response.bodyAsTextUtf8())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getPlayerTransfers(
        status: Int,
        sort: Int,
        page: Int,
        language: String
    ): Result<List<Player>> {
        return try {
            val response = httpClient.get("https://www.football-manager.example/api/player_transfers.php") {
                parameter("status", status.toString())
                parameter("sort", sort.toString())
                parameter("page", page.toString())
                parameter("language", language)
            }
            val responseBody = response.bodyAsTextUtf8()
            if (responseBody.isNotEmpty() && responseBody != "0") {
                // The delimiter is two backslash characters, matched literally. Each run of 20
                // consecutive fields forms one player. For a body of 45 fields the chunks hold 20,
                // 20 and 5 fields, and the last one has fewer than 10, so it is dropped and at
                // most two players remain. A chunk whose parsing throws is skipped rather than
                // failing the list. Indexes 20 to 23 never exist in a chunk, so averageRating,
                // both card counts and schoolName take their defaults.
                val players = responseBody.split("\\\\")
                    .chunked(20)
                    .mapNotNull { fields ->
                        if (fields.size >= 10) {
                            try {
                                parsePlayerFromFields(fields)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                Result.success(players)
            } else {
                // Unlike getPlayer, an empty or "0" body here means no transfers and yields a
                // success with an empty list.
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getPlayerTransferInfo(id: Int, language: String): Result<PlayerTransferInfo> {
        return try {
            val response = httpClient.get("https://www.football-manager.example/api/player_transfer_info.php") {
                parameter("id", id.toString())
                parameter("language", language)
            }
            // The body is read but not evaluated; a default info is returned
            response.bodyAsTextUtf8()
            // Only a thrown request or body-read error gives a failure. Otherwise the result
            // carries the requested id, zero and an empty list whatever the server sent.
            Result.success(
                PlayerTransferInfo(
                    id,
                    0,
                    emptyList()
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Each map entry becomes a URL query parameter, in the map's iteration order, and an empty map
     * sends none. Success means only that the call returned without throwing.
     */
    override suspend fun updatePlayerTrainings(params: Map<String, String>): Result<Unit> {
        return try {
            httpClient.post("https://www.football-manager.example/api/update_trainings.php") {
                params.forEach { (key, value) ->
                    parameter(key, value)
                }
                contentType(ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Numbers go out as decimal strings and the comment text is passed as given. Nothing here
     * checks the text or whether money is positive.
     */
    override suspend fun sendTransferOffer(
        playerId: Int,
        comment: String,
        money: Int
    ): Result<Unit> {
        return try {
            httpClient.post("https://www.football-manager.example/api/send_transfer_offer.php") {
                parameter("player_id", playerId.toString())
                parameter("comment", comment)
                parameter("money", money.toString())
                contentType(ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Result.success(Unit) is returned without inspecting the response, so the result says nothing
     * about whether the server applied the moral change.
     */
    override suspend fun givePlayerAward(
        playerId: Int,
        moral: Int,
        language: String
    ): Result<Unit> {
        return try {
            httpClient.post("https://www.football-manager.example/api/give_player_award.php") {
                parameter("player_id", playerId.toString())
                parameter("moral", moral.toString())
                parameter("language", language)
                contentType(ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The four integers are sent unchanged as decimal strings, and no range check is made on term
     * or salary before the request.
     */
    override suspend fun signPlayerContract(
        playerId: Int,
        type: Int,
        term: Int,
        salary: Int
    ): Result<Unit> {
        return try {
            httpClient.post("https://www.football-manager.example/api/sign_player_contract.php") {
                parameter("player_id", playerId.toString())
                parameter("type", type.toString())
                parameter("term", term.toString())
                parameter("salary", salary.toString())
                contentType(ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun firePlayer(playerId: Int, type: Int): Result<Unit> {
        return try {
            httpClient.post("https://www.football-manager.example/api/fire_player.php") {
                parameter("player_id", playerId.toString())
                parameter("type", type.toString())
                contentType(ContentType.Application.FormUrlEncoded)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The contract body is returned raw for the given player and type, with none of the empty or
     * "0" handling that getPlayer applies.
     */
    override suspend fun viewContract(playerId: Int, type: Int): Result<String> {
        return try {
            val response = httpClient.get("https://www.football-manager.example/api/view_contract.php") {
                parameter("player_id", playerId.toString())
                parameter("type", type.toString())
            }
            Result.success(response.bodyAsTextUtf8())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Uses the same literal delimiter as the transfer list, so a single record has the same field
     * order as a transfer chunk. Splitting on a non-empty delimiter always yields at least one
     * element, which keeps fields[0] in bounds.
     */
    private fun parsePlayer(content: String): Player {
        val fields = content.split("\\\\")
        return parsePlayerFromFields(fields)
    }

    /**
     * Fields are mapped by position: 0 id, 1 number, 2 name, 3 position, 4 country, 5 and 6 team,
     * 7 age, 8 talent, 9 realLevel, then contract, salary and counters up to schoolName at 23.
     * Missing or non-numeric entries fall back to 0 or 0f, so a record holding just "7" and "x"
     * gives id 7 and number 0. A schoolName of "?" becomes null. skills and status are always
     * default-constructed, never read from fields.
     */
    private fun parsePlayerFromFields(fields: List<String>): Player {
        // fields[0] is the only unguarded index, so the caller must pass a non-empty list.
        return Player(
            id = fields[0].toIntOrNull() ?: 0,
            number = fields.getOrNull(1)?.toIntOrNull() ?: 0,
            name = fields.getOrElse(2) { "" },
            position = try {
                // A missing field defaults to "FW". An unknown or differently cased name such as
                // "fw" makes valueOf throw IllegalArgumentException, which is caught below, so the
                // position also falls back to FW.
                Position.valueOf(fields.getOrElse(3) { "FW" })
            } catch (e: Exception) {
                Position.FW
            },
            country = fields.getOrNull(4)?.toIntOrNull() ?: 0,
            // A team is only set when both its id and its name are present
            team = fields.getOrNull(5)?.toIntOrNull()?.let { teamId ->
                fields.getOrNull(6)?.let { teamName -> TeamTitle(id = teamId, name = teamName) }
            },
            age = fields.getOrNull(7)?.toIntOrNull() ?: 0,
            talent = fields.getOrNull(8)?.toIntOrNull() ?: 0,
            realLevel = fields.getOrNull(9)?.toFloatOrNull() ?: 0f,
            contract = fields.getOrNull(10)?.toIntOrNull() ?: 0,
            salary = fields.getOrNull(11)?.toIntOrNull() ?: 0,
            nom1 = fields.getOrNull(12)?.toIntOrNull() ?: 0,
            nom2 = fields.getOrNull(13)?.toIntOrNull() ?: 0,
            tlPrice = fields.getOrNull(14)?.toIntOrNull() ?: 0,
            fiza = fields.getOrNull(15)?.toIntOrNull() ?: 0,
            form = fields.getOrNull(16)?.toIntOrNull() ?: 0,
            moral = fields.getOrNull(17)?.toIntOrNull() ?: 0,
            games = fields.getOrNull(18)?.toIntOrNull() ?: 0,
            goals = fields.getOrNull(19)?.toIntOrNull() ?: 0,
            averageRating = fields.getOrNull(20)?.toFloatOrNull() ?: 0f,
            redCards = fields.getOrNull(21)?.toIntOrNull() ?: 0,
            yellowCards = fields.getOrNull(22)?.toIntOrNull() ?: 0,
            schoolName = fields.getOrNull(23)?.takeIf { it != "?" },
            skills = PlayerSkills(),
            status = PlayerStatus()
        )
    }
}
