/*
 * Loads one batch of transfer ads and parses the site's plain-text answer into PlayerAd records.
 * Malformed records are dropped, and any exception is logged and returned as a failure.
 */
package ru.cydatra.shared.data.repository

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ru.cydatra.shared.domain.model.PlayerAd
import ru.cydatra.shared.domain.repository.PlayerAdRepository
import ru.cydatra.shared.platform.bodyAsTextUtf8
import ru.cydatra.shared.platform.logError

class PlayerAdRepositoryImpl(
    private val httpClient: HttpClient
) : PlayerAdRepository {

    /**
     * Records are separated by "<br>", fields by "\": player id, player name, cost, message.
     * An empty body or "0" means no ads; a record with fewer than four fields or a non-numeric id
     * or cost is skipped.
     */
    override suspend fun getAds(start: Int): Result<List<PlayerAd>> {
        return try {
            // start goes into the query string of a GET.
            val response = httpClient.get("https://www.football-manager.example/api/transfer_ad.php") {
                parameter("start", start.toString())
            }
            val body = response.bodyAsTextUtf8().trim()
            // The body is trimmed first, so whitespace around "0" still reads as no ads.
            if (body.isEmpty() || body == "0") return Result.success(emptyList())

            // "7\A\300\x&quot;y<br>bad" yields one ad (id 7, cost 300, message "xy"); "bad" has
            // only one field and is skipped.
            val ads = body.split("<br>")
                .filter { it.isNotBlank() }
                .mapNotNull { line ->
                    val fields = line.split("\\")
                    if (fields.size < 4) return@mapNotNull null
                    val playerId = fields[0].trim().toIntOrNull() ?: return@mapNotNull null
                    val cost = fields[2].trim().toIntOrNull() ?: return@mapNotNull null
                    // The name is kept untrimmed. Each &quot; is removed from the message, not
                    // turned into a quote sign.
                    PlayerAd(
                        playerId = playerId,
                        playerName = fields[1],
                        cost = cost,
                        message = fields[3].replace("&quot;", "")
                    )
                }
            Result.success(ads)
        } catch (e: Exception) {
            logError("PlayerAdRepository", "Error getting player ads", e)
            Result.failure(e)
        }
    }
}
