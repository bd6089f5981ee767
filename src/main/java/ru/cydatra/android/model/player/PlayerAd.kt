/*
 * Holds one transfer ad (player id, name, cost, message) and builds lists of them from a
 * plain-text server reply. loadAds fetches one page with a GET carrying "start". It splits the
 * body on "<br>" into records and each record on backslashes into four fields. It fills a new
 * PlayerAd per record through its mutable properties and returns the list in shuffled order.
 */
package ru.cydatra.android.model.player

import java.io.IOException
import java.io.Serializable
import java.util.Collections

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

class PlayerAd : Serializable {
    var playerId: Int = 0
    var playerName: String? = null
    var cost: Int = 0
    var message: String? = null

    override fun toString(): String {
        return "PlayerAd{" +
                "mPlayerId=" + playerId +
                ", mPlayerName='" + playerName + '\'' +
                ", mCost=" + cost +
                ", mMessage='" + message + '\'' +
                '}'
    }

    companion object {

        private const val serialVersionUID = 1L

        /**
         * Loads specified page a list of declared trade ads as
         * {@link ru.cydatra.android.model.player.PlayerAd} objects.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun loadAds(sessionData: SessionData, page: Int): ArrayList<PlayerAd> {
            val s = CydatraClient2.executeRequest(
                sessionData, "/api/transfer_ad.php",
                HttpMethod.Get,
                KeyValuePair("start", page.toString())
            )

            val playerAds = ArrayList<PlayerAd>()
            // An empty body or the literal "0" means no ads, so the caller gets an empty list
            // rather than null.
            if (ModelUtils.isEmpty(s) || s == "0") {
                return playerAds
            }

            // dropLastWhile only strips trailing empty pieces, such as after a final "<br>". Empty
            // pieces in the middle are skipped by the check below.
            for (splat in s
                .split("<br>".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()) {

                if (ModelUtils.isEmpty(splat)) {
                    continue
                }

                // The Kotlin literal "\\\\" is the regex \\, which matches one backslash. For
                // example, 12\Name\500\hi splits into four fields.
                val splat1 =
                    splat.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                var index = 0
                // Fields are read strictly in the order id, name, cost, message. A non-numeric id
                // or cost throws NumberFormatException, and fewer than four fields throws
                // ArrayIndexOutOfBoundsException.
                val playerId = Integer.valueOf(splat1[index++]).toInt()
                val playerName = splat1[index++]
                val cost = Integer.valueOf(splat1[index++]).toInt()
                // "&quot;" entities are removed outright, not turned into quote characters.
                val message = splat1[index++].replace("&quot;", "")

                val pa = PlayerAd()
                pa.playerId = playerId
                pa.playerName = playerName
                pa.message = message
                pa.cost = cost
                playerAds.add(pa)
            }

            // The list order is randomized, so two loads of the same page can list ads
            // differently.
            Collections.shuffle(playerAds)
            return playerAds
        }
    }
}
