/*
 * Models a team that is built from the server's backslash-separated text record or fetched through
 * a TeamCache, and computes squad statistics from its player list. The companion's load functions
 * send HTTP requests through CydatraClient2 and pass the response to parseTeam. parseTeam turns
 * the fields into constructor arguments and loads each listed player with a separate request. The
 * instance getters read the current players list and compute averages and position counts from it.
 * updatePlayer and updateAllPlayers reload players and then replace the whole list in one
 * assignment.
 */
package ru.cydatra.android.model.team

import android.text.TextUtils
import java.io.IOException
import java.io.Serializable
import java.lang.Float.parseFloat
import java.lang.Integer.parseInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.WrongPlayerIDException
import timber.log.Timber

/**
 * A team with its club data, kit colours and player list; the player list is the only state that
 * can change after construction.
 */
class Team(
        id: Int, name: String,
        val manager: ManagerTitle,
        val city: String,
        val stadium: String,
        val money: Int,
        val cost: Int,
        val rating: Int,
        val stadiumCapacity: Int,
        val stadiumMaxCapacity: Int,
        val country: Country,
        players: List<Player> = emptyList(),
        val startingSeason: Int,
        val jerseyColorHome: Int,
        val shortsColorHome: Int,
        val jerseyColorGuest: Int,
        val shortsColorGuest: Int
) : TeamTitle(id, name), Serializable {

    companion object {
        /**
         * Fixed version for Java serialization, because Team is Serializable.
         */
        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(IOException::class)
        fun loadFreeTeams(sessionData: SessionData, cache: TeamCache, page: Int): ArrayList<Team> {
            // The page number goes to the server unchanged as the "start" parameter.
            val response = CydatraClient2.executeRequest(sessionData, "/api/free_teams.php", HttpMethod.Get,
                    KeyValuePair("start", page.toString()))

            // An empty response or the literal "0" means there are no free teams, so the function
            // returns a new empty list.
            if (!TextUtils.isEmpty(response) && response != "0") {
                // The Kotlin literal "\\" is one backslash, and split with a String delimiter
                // matches it literally rather than as a regex.
                val teamsId = response.split("\\")
                val teams = ArrayList<Team>(teamsId.size)

                for (teamId in teamsId) {
                    try {
                        // Each id goes through the cached loadTeam, so a cached team costs no
                        // request. An id that is not a number, or a team the server reports
                        // missing, is logged and skipped, so the result can be shorter than the id
                        // list.
                        teams.add(loadTeam(sessionData, cache, Integer.parseInt(teamId)))
                    } catch (e: NumberFormatException) {
                        Timber.e(e, "Exception")
                    } catch (e: NoTeamException) {
                        Timber.e(e, "Exception")
                    }

                }
                return teams
            }
            return arrayListOf()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadFreeTeams(sessionData: SessionData, page: Int): ArrayList<Team> {
            val response = CydatraClient2.executeRequest(sessionData, "/api/free_teams.php", HttpMethod.Get,
                    KeyValuePair("start", page.toString()))

            if (!TextUtils.isEmpty(response) && response != "0") {
                val teamsId = response.split("\\")
                val teams = ArrayList<Team>(teamsId.size)

                for (teamId in teamsId) {
                    try {
                        teams.add(loadTeam(sessionData, Integer.parseInt(teamId)))
                    } catch (e: NumberFormatException) {
                        Timber.e(e, "Exception")
                    } catch (e: NoTeamException) {
                        Timber.e(e, "Exception")
                    }

                }
                return teams
            }
            return arrayListOf()
        }

        @JvmStatic
        @Throws(NoTeamException::class, IOException::class)
        fun loadTeam(sessionData: SessionData, cache: TeamCache): Team {
            // Unlike the other overloads, this one sends no id, and the response is trimmed before
            // the empty check.
            val response = CydatraClient2.executeRequest(sessionData, "/api/team.php", HttpMethod.Get,
                    KeyValuePair("language", CydatraApplication.language.value)).trim()

            if (ModelUtils.isEmpty(response)) {
                throw NoTeamException()
            } else {
                val team = parseTeam(sessionData, response)
                // The team is stored under the id parsed from the response, so a later
                // loadTeam(sessionData, cache, thatId) is served from the cache.
                cache.put(team.id, team)
                return team
            }
        }

        @JvmStatic
        @Throws(NoTeamException::class, IOException::class)
        fun loadTeam(sessionData: SessionData, cache: TeamCache, id: Int): Team {
            // On a cache hit the stored team is returned without any request. On a miss the team
            // is fetched, parsed and stored under the requested id.
            var team = cache[id]
            if (team == null) {
                val response = CydatraClient2.executeRequest(sessionData, "/api/team.php", HttpMethod.Get,
                        KeyValuePair("id", id.toString()), KeyValuePair("language", CydatraApplication.language.value))
                team = parseTeam(sessionData, response)
                cache.put(id, team)
            }
            return team
        }

        @JvmStatic
        @Throws(NoTeamException::class, IOException::class)
        fun loadTeam(sessionData: SessionData, id: Int): Team {
            // No cache is used, so each call costs a team request plus one request per listed
            // player.
            val response = CydatraClient2.executeRequest(sessionData, "/api/team.php", HttpMethod.Get,
                    KeyValuePair("id", id.toString()), KeyValuePair("language", CydatraApplication.language.value))
            return parseTeam(sessionData, response)
        }

        @JvmStatic
        @Throws(NoTeamException::class, IOException::class)
        fun loadTeams(sessionData: SessionData): Map<Int, String>? {
            val response = CydatraClient2.executeRequest(sessionData, "/api/teams.php", HttpMethod.Get,
                    KeyValuePair("language", CydatraApplication.language.value))

            val teamsJsonArray: JSONArray

            val teams = HashMap<Int, String>()

            try {
                val teamsJsonObject = JSONObject(response)
                // The response must be an object whose "list" array holds objects with "teams_id"
                // and "teams_name". A missing key raises JSONException and leads to null.
                teamsJsonArray = teamsJsonObject.getJSONArray("list")
                val length = teamsJsonArray.length()

                for (i in 0..length - 1) {
                    val team = teamsJsonArray.getJSONObject(i)
                    // If an id appears twice, the later name overwrites the earlier one.
                    teams[team.getInt("teams_id")] = team.getString("teams_name")
                }
            } catch (e: JSONException) {
                Timber.e(e, "Exception")
                return null
            }

            return teams
        }

        @JvmStatic
        @Throws(IOException::class)
        fun setKitColors(sessionData: SessionData, color1: Int, color2: Int, color3: Int, color4: Int) {
            // Masking with 0xFFFFFF keeps the low 24 bits and drops alpha. For example, 0xFF336699
            // becomes "336699", not the eight-digit "FF336699" that a negative Int would otherwise
            // format to. The colours go to the server in parameter order color1 to color4.
            CydatraClient2.executeRequest(sessionData, "/load/team/save_forma.php", HttpMethod.Post,
                    KeyValuePair("color1", String.format("%06X", color1 and 0xFFFFFF)),
                    KeyValuePair("color2", String.format("%06X", color2 and 0xFFFFFF)),
                    KeyValuePair("color3", String.format("%06X", color3 and 0xFFFFFF)),
                    KeyValuePair("color4", String.format("%06X", 0xFFFFFF and color4)))
        }

        /**
         * Parses a team record whose fields are separated by a backslash
         * and loads every player listed in the last field.
         */
        @Throws(NoTeamException::class, IOException::class)
        private fun parseTeam(sessionData: SessionData, teamResponse: String): Team {
            // Covers both the empty response and the literal "0" that the server uses for no team.
            if (ModelUtils.isEmpty(teamResponse) || teamResponse == "0") {
                throw NoTeamException()
            }

            // The fields are split on one backslash, as api/team.php sends them. Indices 0 to 17
            // must all be present, or indexing throws.
            val data = teamResponse.split("\\")

            val id = parseInt(data[0])
            val name = data[1]
            // The number is an index into Country.values() and depends on the enum's declaration
            // order. An index outside the range throws.
            val country = Country.values()[parseInt(data[2])]
            val manager: ManagerTitle
            // An empty manager field is treated the same as the id -1.
            if (ModelUtils.isEmpty(data[3])) {
                manager = ManagerNull(-1)
            } else {
                val managerId = parseInt(data[3])
                when (managerId) {
                    -2 -> manager = ManagerNull(-2)
                    -1 -> manager = ManagerNull(-1)
                    else -> manager = ManagerTitle(managerId, data[4])
                }
            }

            val city = data[5]
            val stadium = data[6]
            val stadiumCapacity = parseInt(data[7])
            var stadiumMaxCapacity: Int
            try {
                stadiumMaxCapacity = parseInt(data[8])
            } catch (ignored: NumberFormatException) {
                // Falls back to parsing a decimal form and truncating it, so "5000.0" gives 5000.
                // Text that is neither form still throws from parseFloat.
                stadiumMaxCapacity = parseFloat(data[8]).toInt()
            }

            val money = parseInt(data[9])
            val cost = parseInt(data[10])
            val rating = parseInt(data[11])
            var startingSeason: Int
            try {
                startingSeason = parseInt(data[12])
            } catch (ignored: NumberFormatException) {
                // Same integer-or-decimal fallback as the stadium capacity. For example, "3.0"
                // gives 3.
                startingSeason = parseFloat(data[12]).toInt()
            }

            // Colours are hexadecimal without a prefix, so "FF0000" becomes 16711680. An empty
            // field gives 0.
            val jerseyColorHome = if (ModelUtils.isEmpty(data[13])) 0 else parseInt(data[13], 16)
            val shortsColorHome = if (ModelUtils.isEmpty(data[14])) 0 else parseInt(data[14], 16)
            val jerseyColorGuest = if (ModelUtils.isEmpty(data[15])) 0 else parseInt(data[15], 16)
            val shortsColorGuest = if (ModelUtils.isEmpty(data[16])) 0 else parseInt(data[16], 16)

            val players = arrayListOf<Player>()
            // Player ids within the last field are separated by semicolons.
            val playersId = data[17].split(";")

            for (playerId in playersId) {
                val pid = Integer.parseInt(playerId)

                try {
                    // Players load one request at a time, in list order. A player rejected with
                    // WrongPlayerIDException is logged and left out of the team.
                    players.add(Player.loadPlayer(sessionData, pid))
                } catch (e: WrongPlayerIDException) {
                    Timber.e(e, "Exception")
                }
            }

            return Team(id, name, manager, city, stadium, money, cost, rating, stadiumCapacity,
                    stadiumMaxCapacity, country, players, startingSeason, jerseyColorHome, shortsColorHome,
                    jerseyColorGuest, shortsColorGuest)
        }
    }

    /**
     * Both update methods replace this list wholesale rather than changing it in place.
     */
    var players: List<Player> = players
        set(list) {
            field = list
        }

    val averageRealLevel: Float
        get() {
            if (players.isEmpty()) {
                return 0f
            }
            var s = 0f
            players.forEach { s += it.realLevel }
            // Rounds to two decimals. For example, levels summing to 23 over 3 players give
            // 7.6667, which becomes round(766.67) = 767, and 767 / 100 = 7.67.
            return Math.round(s / players.size * 100) / 100f
        }

    val averageRealLevel11: Float
        get() {
            if (players.isEmpty()) {
                return 0f
            }

            // Sorts a copy, so the order of players is left unchanged.
            val sortedPlayers = ArrayList(players)
            // The comparator orders players by realLevel from highest to lowest.
            sortedPlayers.sortWith { o1: Player, o2: Player ->
                if (o1.realLevel > o2.realLevel) -1
                else if (o1.realLevel == o2.realLevel) 0
                else 1
            }

            var s = 0f
            // Averages the best 11 players, or all of them when there are fewer. With 14 players,
            // the lowest 3 are ignored.
            val end = Math.min(11, sortedPlayers.size)

            if (end == 0) {
                return 0f
            }
            for (i in 0..end - 1) {
                s += sortedPlayers.get(i).realLevel
            }
            return Math.round(s / end * 100) / 100f
        }

    val averageTalent: Float
        get() {
            if (players.isEmpty()) {
                return 0f
            }

            var s = 0
            // Talent values are summed as Int and converted to Float before the division, so the
            // average is not truncated.
            players.forEach { s += it.talent }

            return Math.round(s.toFloat() / players.size * 100) / 100f
        }

    val averageAge: Float
        get() {
            if (players.isEmpty()) {
                return 0f
            }

            var s = 0
            // Ages are also summed as Int, then divided as Float and rounded to two decimals.
            players.forEach { s += it.age }

            return Math.round(s.toFloat() / players.size * 100) / 100f
        }

    val numberOfPlayers: Int
        get() = players.size

    val numberOfGoalkeepers: Int
        get() {
            var count = 0
            // Counts only players whose position is exactly GK.
            players.forEach { if (it.position == Position.GK) count++ }
            return count
        }

    val numberOfDefendors: Int
        get() {
            var count = 0
            // Counts LD, CD and RD as defenders. Positions outside these groups are not counted by
            // any of the four position getters.
            players.forEach {
                if (
                        it.position == Position.LD ||
                        it.position == Position.CD ||
                        it.position == Position.RD) {
                    count++
                }
            }
            return count
        }

    val numberOfMidfielders: Int
        get() {
            var count = 0
            // LM, CM and RM count as midfielders.
            players.forEach {
                if (
                        it.position == Position.LM || it.position == Position.CM || it.position == Position.RM) {
                    count++
                }
            }
            return count
        }

    val numberOfForwards: Int
        get() {
            var count = 0
            // Only FW counts as a forward.
            players.forEach {
                if (
                        it.position == Position.FW) {
                    count++
                }
            }
            return count
        }

    @Throws(WrongPlayerIDException::class)
    fun findPlayer(id: Int): Player {
        // The return inside the inline forEach leaves findPlayer itself, so the first player with
        // a matching id is returned.
        players.forEach { p ->
            if (p.id == id) {
                return p
            }
        }
        // Reached only when no player has the id.
        throw WrongPlayerIDException()
    }

    /**
     * Calculate the overall salary of a team.
     */
    val overallSalary: Int get() {
        var salarySum = 0
        // Sums the salary of every player in the current list. An empty team gives 0.
        players.forEach { salarySum += it.salary }
        return salarySum
    }

    /**
     * Checks whether a player with the given ID is in the team.
     * @param id player ID
     * @return `true` if the player was found, `false` otherwise
     */
    fun hasPlayer(id: Int): Boolean {
        try {
            // The exception thrown by findPlayer serves as the not-found signal here.
            findPlayer(id)
            return true
        } catch (e: WrongPlayerIDException) {
            return false
        }

    }

    /**
     * Returns the index of the first player in the list with the same ID as [p], or -1.
     */
    fun indexOfPlayer(p: Player): Int {
        val length = players.size
        for (i in 0..length - 1) {
            // Matches on id only, so a different Player object with the same id is found.
            if (players.get(i).id == p.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Takes over this free team.
     *
     * @return the server's response message
     */
    @Throws(IOException::class)
    fun takeTeam(sessionData: SessionData): String {
        // Sends this team's id and returns the server's reply unchanged.
        return CydatraClient2.executeRequest(sessionData, "/load/legion/take_free_club.php", HttpMethod.Post,
                KeyValuePair("team", id.toString()))
    }

    override fun toString(): String {
        // The output includes the full player list, so its length grows with the squad.
        return "Team{" +
                "mCountry=" + country +
                ", mPlayers=" + players +
                ", mManager=" + manager +
                ", mCity='" + city + '\'' +
                ", mStadium='" + stadium + '\'' +
                ", mStadiumCapacity=" + stadiumCapacity +
                ", mStadiumMaxCapacity=" + stadiumMaxCapacity +
                ", mMoney=" + money +
                ", mCost=" + cost +
                ", mRating=" + rating +
                ", mStartingSeason=" + startingSeason +
                ", mJerseyColorHome=" + jerseyColorHome +
                ", mShortsColorHome=" + shortsColorHome +
                ", mJerseyColorGuest=" + jerseyColorGuest +
                ", mShortsColorGuest=" + shortsColorGuest +
                '}'
    }

    /**
     * Reloads the player with the given ID from the server and puts it at the same place in the list.
     *
     * @param playerId player ID
     */
    @Throws(IOException::class, WrongPlayerIDException::class)
    fun updatePlayer(sessionData: SessionData, playerId: Int) {
        // Works on a copy. If loadPlayer throws, the assignment at the end is never reached and
        // players keeps its old list.
        val n = ArrayList(players)
        val size = n.size

        for (i in 0..size - 1) {
            // Only the first matching player is reloaded. If no id matches, no request is made and
            // the list is replaced by an equal copy.
            if (n.get(i).id == playerId) {
                n.set(i, Player.loadPlayer(sessionData, playerId))
                break
            }
        }
        players = n
    }

    /**
     * Reloads all players of the team from the server.
     */
    @Throws(IOException::class, WrongPlayerIDException::class)
    fun updateAllPlayers(sessionData: SessionData) {
        val n = ArrayList(players)
        val size = n.size

        for (i in 0..size - 1) {
            // Each player is reloaded by its own id, one request after another, in list order. If
            // any request fails, none of the new data is kept.
            n.set(i, Player.loadPlayer(sessionData, n.get(i).id))
        }

        // A single assignment, so readers of players see either the old list or the fully reloaded
        // one.
        players = n
    }
}
