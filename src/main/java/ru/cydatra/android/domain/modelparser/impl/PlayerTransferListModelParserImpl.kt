/*
 * Turns a semicolon-separated list of player ids into Player models by fetching and parsing each
 * player concurrently inside one coroutine scope.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.modelparser.PlayerTransferListModelParser
import ru.cydatra.android.model.player.Player

class PlayerTransferListModelParserImpl @Inject constructor(
    private val playerDataProvider: PlayerDataProvider,
    private val playerModelParser: PlayerModelParser,
    private val dispatchers: AppDispatchers
) : PlayerTransferListModelParser {

    override suspend fun parse(content: String): List<Player> {
        // Semicolon-separated player ids; trailing empty entries are dropped
        val playersId = content.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return coroutineScope {
            playersId.map { playerId ->
                val pid = playerId.toInt()
                // Results keep the order of the ids, so "5;9;" yields player 5 then player 9.
                async {
                    // Only the fetch moves to the IO dispatcher; parsing runs in the caller's
                    // context.
                    val playerResponse = withContext(dispatchers.io) { playerDataProvider.provide(pid) }
                    val player = playerModelParser.parse(playerResponse)
                    player
                }
            }.awaitAll()
        }
    }

}
