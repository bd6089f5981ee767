/*
 * Handles transfer requests to the game server: sending a bid, fetching one player's transfer
 * details and listing the transfer market. The details reply is backslash-separated text that is
 * parsed into a TransferInfo, whose fields are set after construction. The market reply is a list
 * of semicolon-separated IDs, and each ID costs one more Player.loadPlayer request.
 */
package ru.cydatra.android.model.player.transfers

import java.io.IOException
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.TeamTitle

class TransferInfo : Serializable {

    // Игрок из параметра
    var player: Player? = null

    // Налог
    var transferTax: Int = 0

    /**
     * Для каких команд продается игрок
     */
    var teams: Array<TeamTitle>? = null

    // Текущая ставка
    var currentStake: Int = 0

    // Текст сообщения
    var message: String? = null

    companion object {
        /**
         * Послать предложение по игроку(ставка)
         */
        @JvmStatic
        @Throws(IOException::class)
        fun sendOffer(
            sessionData: SessionData,
            player: Player,
            money: Int,
            comment: String
        ): String {
            // The bid is sent in thousands using integer division, so 1,250,500 becomes 1250 and
            // anything under 1000 becomes 0. The reply is passed through Jsoup.clean with the
            // simple-text safelist before being returned.
            return CydatraClient2.executeRequest(
                sessionData,
                "/load/team/transfer/send_offer.php",
                HttpMethod.Post,
                KeyValuePair("players_id", player.id.toString()),
                KeyValuePair("tr_m_text", comment),
                KeyValuePair("tr_a_price", (money / 1000).toString())
            ).let { Jsoup.clean(it, Safelist.simpleText()) }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadTransferInfos(sessionData: SessionData, player: Player): TransferInfo? {
            val transferInfoResponse = CydatraClient2.executeRequest(
                sessionData,
                "/api/transfer_info.php",
                HttpMethod.Get,
                KeyValuePair("id", player.id.toString())
            )

            // An empty reply or the literal "0" gives null. Otherwise at least three fields must
            // be present, or the indexing below throws.
            if (!ModelUtils.isEmpty(transferInfoResponse) && transferInfoResponse != "0") {
                // Поля ответа разделены обратной косой чертой
                val fields = transferInfoResponse.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                val transferTax = fields[0].toInt()

                // "0", "?" or an all-digit field means no teams. Otherwise the field is a list of
                // id:name pairs joined by semicolons, e.g. "12:Alpha;7:Beta" gives two TeamTitle
                // objects.
                val teams: Array<TeamTitle> = if (fields[1] == "0" || fields[1] == "?" || ModelUtils.isDigitsOnly(fields[1])) emptyArray()
                else {
                    fields[1].split(";".toRegex()).dropLastWhile { it.isEmpty() }.map { team ->
                        val teamInfo =
                            team.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        TeamTitle(teamInfo[0].toInt(), teamInfo[1])
                    }.toTypedArray()
                }

                val currentStake = fields[2].toInt()

                // The message is taken from the raw reply after the third backslash, so it may
                // itself contain backslashes. For example, "5\0\100\Hi\x" gives "Hi\x". With only
                // two backslashes, the index is -1 and the whole reply becomes the message.
                val message =
                    transferInfoResponse.substring(nthIndexOf(transferInfoResponse, "\\", 3) + 1)

                val transferInfo = TransferInfo()
                transferInfo.player = player
                transferInfo.transferTax = transferTax
                transferInfo.currentStake = currentStake
                transferInfo.message = message
                transferInfo.teams = teams
                return transferInfo
            }
            return null
        }

        /**
         * Finds the 1-based n-th occurrence, searching from one past each earlier hit, or returns
         * -1 if there are fewer. An n of 1 or less gives the first occurrence. For example,
         * "a\b\c\d" with "\" and n=3 gives 5.
         */
        @JvmStatic
        fun nthIndexOf(source: String, sought: String, n: Int): Int {
            var i = source.indexOf(sought)
            if (i == -1) return -1

            for (occurrence in 1 until n) {
                i = source.indexOf(sought, i + 1)
                if (i == -1) return -1
            }

            return i
        }

        /**
         * Список трансферных листов
         *
         * @param sessionData данные сессии
         * @param status      статус фильтра
         * @param sort        сортировка
         * @return возвращает список игроков с трансфера
         */
        @JvmStatic
        @Throws(IOException::class, WrongPlayerIDException::class)
        fun loadTransfers(
            sessionData: SessionData,
            status: Status,
            sort: Sort,
            page: Int
        ): ArrayList<Player> {
            // The status and sort are sent as ordinals, and the page is passed unchanged as start.
            // A non-numeric ID in the reply makes toInt throw.
            val playersFromCsv = CydatraClient2.executeRequest(
                sessionData,
                "/api/transfer_market.php",
                HttpMethod.Get,
                KeyValuePair("status", status.ordinal.toString()),
                KeyValuePair("sort", sort.ordinal.toString()),
                KeyValuePair("start", page.toString())
            ).split(";".toRegex())
                .dropLastWhile { it.isEmpty() }

            // Players are loaded one request at a time in reply order, and any failed load aborts
            // the whole call.
            return ArrayList<Player>(playersFromCsv.size).also { list ->
                playersFromCsv.forEach { playerId ->
                    list.add(Player.loadPlayer(sessionData, playerId.toInt()))
                }
            }
        }

        private const val serialVersionUID: Long = 1L
    }
}
