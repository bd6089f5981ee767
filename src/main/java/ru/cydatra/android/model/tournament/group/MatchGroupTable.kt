/*
 * Holds the standings tables of one tournament group for a given season and round, loaded from the
 * group_table endpoint. Both load overloads fetch the reply, split it on <br>#####<br> and parse
 * each part with Table.parseContent, dropping parts that yield null. loadNext and loadPrevoius
 * move one round forward or back and cross into the neighbouring season at the round limit. They
 * reuse the stored tournament, title and season, so they need an instance that load has filled in.
 */
package ru.cydatra.android.model.tournament.group

import java.io.IOException
import java.io.Serializable
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.tables.Table

class MatchGroupTable : Serializable {

    var title: String? = null
    /**
     * Set by load only when the reply is non-empty and not 0; loadNext and loadPrevoius
     * dereference it with !!.
     */
    var tournament: GameType? = null
    /**
     * Rounds run from 1 to MAXIMUM_ROUND; 0 is left when no round was known, as after an empty
     * reply.
     */
    var round: Int = 0
    var season: Int = 0
    /**
     * Null when the reply was empty or 0; otherwise it has one entry for each part that parsed.
     */
    var tables: ArrayList<Table>? = null

    /**
     * Goes to the next round of the same season, or to round 1 of the next season once round
     * reaches MAXIMUM_ROUND. For example, round 30 of season 5 with server season 6 loads season 6
     * round 1, while with server season 5 it returns null. A missing server state counts as season
     * 0, so the season never advances.
     */
    @Throws(IOException::class)
    fun loadNext(sessionData: SessionData): MatchGroupTable? {
        return when {
            round < MAXIMUM_ROUND -> load(sessionData, tournament!!, title ?: "", season, round + 1)
            season < (sessionData.serverState?.season ?: 0) -> load(sessionData, tournament!!, title ?: "", season + 1, 1)
            else -> null
        }
    }

    /**
     * Works like loadNext in reverse: round 1 of season 4 loads season 3 round 30, and round 1 of
     * season 1 returns null.
     */
    @Throws(IOException::class)
    fun loadPrevoius(sessionData: SessionData): MatchGroupTable? {
        return when {
            round > 1 -> load(sessionData, tournament!!, title ?: "", season, round - 1)
            season > 1 -> load(sessionData, tournament!!, title ?: "", season - 1, MAXIMUM_ROUND)
            else -> null
        }
    }

    companion object {

        private const val serialVersionUID = 1L
        /**
         * Upper bound for stepping across a season boundary; going back from round 1 lands on this
         * round.
         */
        const val MAXIMUM_ROUND = 30

        /**
         * Loads without a round and sends the app language instead, taking the round from the
         * first parsed table. An empty reply or 0 gives a fresh instance with default fields, not
         * null.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun load(sessionData: SessionData, gameType: GameType, name: String, season: Int): MatchGroupTable {
            val request = CydatraClient2.executeRequest(
                sessionData, "/api/group_table.php", HttpMethod.Get,
                KeyValuePair("id", GameTypeHelper.getTid(gameType)),
                KeyValuePair("season", season.toString()),
                KeyValuePair("language", CydatraApplication.language.value),
            )
            val matchGroupTable = MatchGroupTable()
            if (!ModelUtils.isEmpty(request) && request != "0") {
                // Each part excludes the separator, and trailing empty parts are dropped;
                // datas.size only presizes the list, since parts that fail to parse are skipped.
                val datas = request.split("<br>#####<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                matchGroupTable.title = name
                matchGroupTable.tournament = gameType
                matchGroupTable.season = season
                matchGroupTable.round = 0
                matchGroupTable.tables = ArrayList(datas.size)
                for (data in datas) {
                    val table = Table.parseContent(data)
                    if (table != null) {
                        matchGroupTable.tables!!.add(table)
                        // The current round is taken from the first parsed table
                        if (matchGroupTable.round == 0) {
                            matchGroupTable.round = matchGroupTable.tables!![0].round
                        }
                    }
                }
            }
            return matchGroupTable
        }

        /**
         * Loads a given round without the language parameter. The round is stored as requested,
         * not read from the tables, and an empty or 0 reply leaves every field at its default.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun load(
            sessionData: SessionData,
            gameType: GameType,
            name: String,
            season: Int,
            round: Int
        ): MatchGroupTable {
            val result = CydatraClient2.executeRequest(
                sessionData, "/api/group_table.php", HttpMethod.Get,
                KeyValuePair("id", GameTypeHelper.getTid(gameType)),
                KeyValuePair("season", season.toString()),
                KeyValuePair("round", round.toString()),
            )
            val matchGroupTable = MatchGroupTable()
            if (!ModelUtils.isEmpty(result) && result != "0") {
                val datas = result.split("<br>#####<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                matchGroupTable.title = name
                matchGroupTable.tournament = gameType
                matchGroupTable.season = season
                matchGroupTable.round = round
                matchGroupTable.tables = ArrayList(datas.size)
                for (data in datas) {
                    val table = Table.parseContent(data)
                    if (table != null) {
                        matchGroupTable.tables!!.add(table)
                    }
                }
            }
            return matchGroupTable
        }

    }
}
