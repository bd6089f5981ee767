/*
 * Loads one page of player ads starting at an offset and parses the repository's text reply into
 * shuffled PlayerAd objects. The reply is a list of "<br>"-separated records, each holding id,
 * name, cost and message fields. Any exception along the way is returned as Result.failure rather
 * than thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerAdRepository
import ru.cydatra.android.domain.usecase.LoadPlayerAdsUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.player.PlayerAd

class LoadPlayerAdsUseCaseImpl @Inject constructor(
    private val repo: PlayerAdRepository,
    private val dispatchers: AppDispatchers,
) : LoadPlayerAdsUseCase {
    override suspend fun invoke(start: Int): Result<List<PlayerAd>> {
        return try {
            val response = withContext(dispatchers.io) {
                repo.getAds(start)
            }
            // An empty reply or the literal "0" is treated as having no ads and gives an empty
            // successful list.
            if (!ModelUtils.isEmpty(response) && response != "0") {
                var i = 0
                val players: MutableList<PlayerAd> = ArrayList()
                // Trailing empty records are dropped by dropLastWhile, and empty ones in the
                // middle are skipped by the check below.
                val playerAdStrings = response.split("<br>").dropLastWhile { it.isEmpty() }.toTypedArray()
                while (i < playerAdStrings.size) {
                    val str = playerAdStrings[i]
                    if (!ModelUtils.isEmpty(str)) {
                        // Fields are separated by a single backslash
                        val values = str.split(Regex("\\\\")).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Fields are read by position 0 to 3. A record with fewer than four
                        // fields, or a non-numeric id or cost, throws, and the catch below fails
                        // the whole load rather than skipping that one record.
                        val id = values[0].toInt()
                        val name = values[1]
                        val cost = values[2].toInt()
                        // "&quot;" is removed, not turned into a quote.
                        val message = values[3].replace("&quot;", "")
                        val player = PlayerAd()
                        player.playerId = id
                        player.playerName = name
                        player.message = message
                        player.cost = cost
                        players.add(player)
                    }
                    i++
                }
                // The list is shuffled on every call, so the same page can come back in a
                // different order.
                Collections.shuffle(players)

                Result.success(players)
            } else {
                Result.success(emptyList())
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
