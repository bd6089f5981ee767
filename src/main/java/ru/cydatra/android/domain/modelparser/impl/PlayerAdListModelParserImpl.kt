/*
 * Turns a text payload of player ads into a shuffled list of PlayerAd objects. Records are
 * separated by <br>, and the fields of each record are separated by one backslash, in the order
 * player id, name, cost, message.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.PlayerAdListModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.player.PlayerAd

class PlayerAdListModelParserImpl @Inject constructor() : PlayerAdListModelParser {

    override suspend fun parse(content: String): List<PlayerAd> {
        val ads = ArrayList<PlayerAd>()
        // A blank payload or the literal "0" gives an empty list.
        if (ModelUtils.isEmpty(content) || content == "0") {
            return ads
        }

        val data = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }
        for (datum in data) {
            if (!ModelUtils.isEmpty(datum)) {
                // The regex \\ matches a single backslash; fewer than four fields, or a
                // non-numeric id or cost, throws out of parse.
                val datum2 = datum.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
                val playerId = Integer.parseInt(datum2[0])
                val playerName = datum2[1]
                val cost = Integer.parseInt(datum2[2])
                // &quot; entities are removed, not turned into quote marks.
                val message = datum2[3].replace("&quot;", "")
                val playerAd = PlayerAd().apply {
                    this.playerId = playerId
                    this.playerName = playerName
                    this.message = message
                    this.cost = cost
                }

                ads.add(playerAd)
            }
        }

        // The list order is randomised on every call.
        ads.shuffle()
        return ads
    }
}
