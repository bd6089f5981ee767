/*
 * Holds one tournament table for a given tournament, season and round, and builds it from the text
 * returned by /api/tournament_tables.php. The companion loaders each send a GET request with a
 * language parameter. One is keyed by federation id, one by team id, and one by tournament id with
 * season and round. Each loader passes the response text to parseContent. parseContent splits that
 * text into lines on "<br>", records on backslashes and fields on semicolons. It fills teams
 * first, so that match and player records can resolve their team ids through findTeamById.
 * loadNext and loadPrevoius work out a neighbouring round and season from the current table's
 * values and fetch that table.
 */
package ru.cydatra.android.model.tournament.tables

import android.text.TextUtils
import android.util.Log
import java.io.IOException
import java.io.Serializable
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TableMetadata
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

class Table : Serializable {
    var season: Int = 0

    var round: Int = 0

    var metadata: TableMetadata? = null

    /**
     * Read-only alias that returns the same object as metadata; parseContent never sets either
     * one, so both stay null unless a caller assigns metadata.
     */
    val tableMetadata: TableMetadata?
        @Deprecated("Use property access instead")
        get() = metadata

    var name: String? = null

    var tournament: String = ""

    /**
     * Filled by parseContent from the first content line, in server order; findTeamById searches
     * this array, so it must be set before matches and players are parsed.
     */
    var teams: Array<TeamTitle> = arrayOf()

    /**
     * Parallel to teams: entry i holds the counters built from the same record as teams[i].
     */
    var teamStats: Array<TeamStats> = arrayOf()

    var matches: Array<Match> = arrayOf()

    var spectators: Int = 0

    var averageAttendance: Int = 0

    var homeWins: Int = 0

    var guestWins: Int = 0

    var averageEffectiveness: Float = 0.toFloat()

    var effectiveGames: Int = 0

    var goallessGames: Int = 0

    var assistants: Array<Player> = arrayOf()

    var bombardiers: Array<Player> = arrayOf()

    var games: Int = 0

    var goals: Int = 0

    var homeGoals: Int = 0

    var guestGoals: Int = 0

    var draws: Int = 0

    /**
     * Linear scan that returns the first team with a matching id, or null when none matches or
     * teams is still empty; with duplicate ids the earliest entry wins.
     */
    fun findTeamById(pTeamId: Int): TeamTitle? {
        for (teamTitle in teams) {
            if (teamTitle.id == pTeamId) {
                return teamTitle
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun loadNext(pSessionData: SessionData): Table? {
        return if (round < MAXIMUM_ROUND) {
            Log.d("myLog", "Table loadNext mRound is $round")
            loadTable(pSessionData, tournament, season, round + 1)
        } else {
            if (season < (pSessionData.serverState?.season ?: 0)) {
                loadTable(pSessionData, tournament, season + 1, 1)
            } else {
                null
            }
        }
    }

    @Throws(IOException::class)
    fun loadPrevoius(pSessionData: SessionData): Table? {
        if (round > 1) {
            return loadTable(pSessionData, tournament, season, round - 1)
        } else {
            if (season > 1) {
                return loadTable(pSessionData, tournament, season - 1, MAXIMUM_ROUND)
            } else {
                return null
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Round bound that both loadNext and loadPrevoius use to decide when to roll over into
         * another season.
         */
        const val MAXIMUM_ROUND: Int = 30

        @JvmStatic
        fun parseContent(pContent: String?): Table? {
            if (ModelUtils.isEmpty(pContent) || pContent == "0") {
                return null
            }

            // HTML apostrophe entities are turned back into ' before splitting, so names are
            // stored with plain apostrophes.
            val repairedContent = pContent!!.replace("&#039;", "'")
            val table = Table()

            // dropLastWhile removes trailing empty pieces, so content that ends in "<br>" does not
            // produce an empty last line.
            val contentMas = repairedContent.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (ModelUtils.isEmpty(contentMas[0])) {
                return null
            }

            if (contentMas.size < 2) {
                return null
            }

            //парсим первую строчку
            //Таблица с данными
            val statsMas = contentMas[0].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Each team record is id;name followed by seven integers passed in order to TeamStats;
            // for example "7;Name;3;2;1;0;5;2;7" becomes TeamTitle(7, "Name") plus those seven
            // numbers.
            val teams = ArrayList<TeamTitle>()
            val teamStats = ArrayList<TeamStats>()
            for (stat in statsMas) {
                val team = stat.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val teamTitle = TeamTitle(team[0].toInt(), team[1])
                teams.add(teamTitle)
                teamStats.add(
                    TeamStats(
                        teamTitle, team[2].toInt(), team[3].toInt(),
                        team[4].toInt(), team[5].toInt(), team[6].toInt(), team[7].toInt(),
                        team[8].toInt()
                    )
                )
            }
            // Assigned before matches are parsed, because findTeamById reads table.teams.
            table.teams = teams.toTypedArray()
            table.teamStats = teamStats.toTypedArray()

            //парсим вторую строчку
            //Таблица с матчами
            val matchMas = contentMas[1].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val matches = ArrayList<Match>()
            // A match record needs at least seven fields: team ids at indices 0 and 2 (1 and 3 are
            // not read), a trimmed string at 4, an int at 5 and an index into Nat.entries at 6. An
            // unknown team id gives a null team rather than a failure.
            for (match in matchMas) {
                val matchInfo = match.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // An empty record or an empty first field aborts the whole parse with null and
                // discards the teams already read.
                if (matchInfo.isEmpty() || TextUtils.isEmpty(matchInfo[0])) {
                    return null
                }
                matches.add(
                    Match(
                        0,
                        0,
                        null,
                        null,
                        table.findTeamById(matchInfo[0].toInt()),
                        table.findTeamById(matchInfo[2].toInt()),
                        matchInfo[4].trim(),
                        matchInfo[5].toInt(),
                        Nat.entries[matchInfo[6].toInt()],
                        0
                    )
                )
            }
            table.matches = matches.toTypedArray()
            //парсим третью строчку
            //Таблица со статистикой
            if (contentMas.size > 4) {
                //in case with stats
                val statsRow = contentMas[2].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var rowData = statsRow[0].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                table.games = rowData[0].toInt()
                table.goals = rowData[1].toInt()
                table.homeGoals = rowData[2].toInt()
                table.guestGoals = rowData[3].toInt()
                table.homeWins = rowData[4].toInt()
                table.guestWins = rowData[5].toInt()
                table.draws = rowData[6].toInt()
                table.averageEffectiveness = rowData[7].toFloat()
                table.effectiveGames = rowData[8].toInt()
                table.goallessGames = rowData[9].toInt()
                table.spectators = rowData[10].toInt()
                table.averageAttendance = rowData[11].toInt()
                //парсим четвертую строчку
                //Таблица с Лучшими бомбардирами
                if (ModelUtils.isEmpty(contentMas[3]) || contentMas[3] == "0") {
                    // Reached when the scorer line is empty or "0"; the list is reset to empty.
                    table.bombardiers = arrayOf()
                } else {
                    val bombardiersStr = contentMas[3].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var bombardiers = arrayOfNulls<Player>(bombardiersStr.size)
                    for (i in bombardiersStr.indices) {
                        val bombardierInfo = bombardiersStr[i].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Player records carry id at 0, name at 1, team id at 2 and an int at 4;
                        // field 3 is not read. A team id absent from teams falls back to
                        // TeamNull(0), so every Player gets a non-null team.
                        var team: TeamTitle? = table.findTeamById(bombardierInfo[2].toInt())
                        if (team == null) {
                            team = TeamNull(0)
                        }
                        bombardiers[i] = Player(
                            bombardierInfo[0].toInt(), bombardierInfo[1],
                            team, bombardierInfo[4].toInt()
                        )
                    }
                    // The loop above fills every slot, so the nullable array is cast to
                    // Array<Player>.
                    @Suppress("UNCHECKED_CAST")
                    table.bombardiers = bombardiers as Array<Player>
                }
                //парсим пятую строчку
                //Таблица с Лучшими ассистентами
                if (ModelUtils.isEmpty(contentMas[4]) || contentMas[4] == "0") {
                    // Same rule as the scorer line: empty or "0" gives an empty list.
                    table.assistants = arrayOf()
                } else {
                    val assistantList = contentMas[4].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val assistants: Array<Player?> = arrayOfNulls(assistantList.size)
                    for (i in assistantList.indices) {
                        val playerInfo = assistantList[i].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Assistant records use the same field layout as scorer records, with the
                        // same TeamNull(0) fallback.
                        var team: TeamTitle? = table.findTeamById(playerInfo[2].toInt())
                        if (team == null) {
                            team = TeamNull(0)
                        }
                        assistants[i] = Player(
                            playerInfo[0].toInt(), playerInfo[1], team,
                            playerInfo[4].toInt()
                        )
                    }
                    @Suppress("UNCHECKED_CAST")
                    table.assistants = assistants as Array<Player>
                }
                table.name = contentMas[5]

                rowData = contentMas[6].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The identifier line is split on backslashes, not semicolons:
                // tournament\season\round, so "x\5\12" gives season 5, round 12. loadNext and
                // loadPrevoius step from these values.
                table.tournament = rowData[0]
                table.season = rowData[1].toInt()
                table.round = rowData[2].toInt()
            } else {
                table.name = contentMas[2]

                val rowData = contentMas[3].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                table.tournament = rowData[0]
                table.season = rowData[1].toInt()
                table.round = rowData[2].toInt()
            }

            return table
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadTableByFederationId(pSessionData: SessionData, federationId: Int): Table? {
            // Request keyed by federation id; IOException from the request propagates, and the
            // response is parsed like any other.
            val tableStr = CydatraClient2.executeRequest(
                pSessionData,
                "/api/tournament_tables.php",
                HttpMethod.Get,
                KeyValuePair("federation_id", federationId.toString()),
                KeyValuePair("language", CydatraApplication.language.value)
            )
            Log.d("myLog", "273 Table loadTable first ")
            return parseContent(tableStr)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadTable(pSessionData: SessionData, pTeamTitle: TeamTitle): Table? {
            // Same endpoint, keyed by team id instead of federation id.
            val tableStr = CydatraClient2.executeRequest(
                pSessionData,
                "/api/tournament_tables.php",
                HttpMethod.Get,
                KeyValuePair("team_id", pTeamTitle.id.toString()),
                KeyValuePair("language", CydatraApplication.language.value)
            )
            Log.d("myLog", "273 Table loadTable first ")
            return parseContent(tableStr)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadTable(pSessionData: SessionData, pTournament: String, pSeason: Int, pRound: Int): Table? {
            // Fully addressed request used by loadNext and loadPrevoius; season and round are sent
            // as decimal strings.
            val tableStr = CydatraClient2.executeRequest(
                pSessionData,
                "/api/tournament_tables.php",
                HttpMethod.Get,
                KeyValuePair("id", pTournament),
                KeyValuePair("language", CydatraApplication.language.value),
                KeyValuePair("season", pSeason.toString()),
                KeyValuePair("round", pRound.toString())
            )
            Log.d("myLog", "282 Table UrlList.API_TOURNAMENT_TABLES is /api/tournament_tables.php")
            Log.d("myLog", "283 Table id is " + pTournament)
            Log.d("myLog", "284 Table season is " + pSeason)
            Log.d("myLog", "285 Table round is " + pRound)
            return parseContent(tableStr)
        }
    }
}
