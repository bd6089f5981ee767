/*
 * Fetches a federation's cup games from the cup_games endpoint and turns the JSON reply into a
 * CupInfo. The instance loadNextOrPrev overloads pick a federation id and delegate to the static
 * loadCupInfo. loadCupInfo sends the request, and parseContent builds a fresh CupInfo holding the
 * game array and the tournament metadata. The receiver's own fields are never read or changed by
 * these loads, so callers must use the returned object. Parsing yields null on empty input, on the
 * literal "0" or on malformed JSON.
 */
package ru.cydatra.android.model.cup

import android.util.Log
import java.io.IOException
import java.io.Serializable
import java.util.Arrays
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import timber.log.Timber

class CupInfo : Serializable {
    var cupTeams: Array<CupGames>? = null
    var metadata: Metadata? = null
    /**
     * Returns null only while cupTeams is unset; a position outside the array throws an index
     * exception instead.
     */
    fun getGameInCup(position: Int): CupGames? {
        val cups =  cupTeams
        return if (cups != null) cups[position] else null
    }

    @Throws(IOException::class)
    fun loadNextOrPrev(sessionData: SessionData, season: Int): CupInfo? {
        // Falls back to federation id 0 when the session has no team or the team has no country;
        // otherwise the country's ordinal is sent as the federation id.
        var id = 0
        val team = sessionData.team
        if (team != null) {
            id = team.country?.ordinal ?: 0
        }
        return loadCupInfo(sessionData, id, season)
    }

    @Throws(IOException::class)
    fun loadNextOrPrev(sessionData: SessionData, countryId: Int, season: Int): CupInfo? {
        return loadCupInfo(sessionData, countryId, season)
    }

    companion object {
        @JvmStatic
        fun parseContent(content: String?): CupInfo? {
            if (ModelUtils.isEmpty(content) || "0" == content) {
                return null
            }
            val result = CupInfo()
            try {
                if (content != null) {
                    val jsonObj = JSONObject(content)
                    val teamsInCup = jsonObj.getJSONArray("list")
                    val cupTeamsList = ArrayList<CupGames>()
                    // Each key is read with a strict getter, so one entry with a missing or
                    // mistyped field throws JSONException and the whole result becomes null.
                    for (i in 0 until teamsInCup.length()) {
                        val c = teamsInCup.getJSONObject(i)
                        val cupTeam = CupGames(
                            c.getString("round"), c.getInt("season"),
                            c.getInt("gameday"), c.getString("date"), c.getInt("gameHomeTeamId"),
                            c.getString("gameHomeTeamName"), c.getInt("gameAwayTeamId"),
                            c.getString("gameAwayTeamName"), c.getInt("gameHomeGoals"),
                            c.getInt("gameAwayGoals"), c.getLong("gameId")
                        )
                        cupTeamsList.add(cupTeam)
                    }
                    result.cupTeams = cupTeamsList.toTypedArray()

                    // A reply without a metadata array fails the entire parse even after all games
                    // were read; with several entries the last one wins, and an empty array leaves
                    // metadata null.
                    val metadataArray = jsonObj.getJSONArray("metadata")
                    for (j in 0 until metadataArray.length()) {
                        val ccJsonObject = metadataArray.getJSONObject(j)
                        val metadata = Metadata(
                            ccJsonObject.getInt("firstSeason"),
                            ccJsonObject.getString("tournamentName")
                        )
                        result.metadata = metadata
                    }
                } else {
                    // Reached only when content is null yet passed the emptiness check; result is
                    // then returned with both fields still null.
                    Log.d("myLog", "75 Cup Info parseContent Couldn't get any data from the url")
                }
            } catch (e: JSONException) {
                Timber.e(e, "Exception")
                return null
            }
            Log.d("myLog", "77 Cup Info parseContent result")
            Log.d("myLog", "78 Cup Info parseContent result " + Arrays.toString(result.cupTeams))
            return result
        }
        /**
         * @param sessionData sessionData
         * @param federationId federation id
         * @param seasonId season id, 0 for the default season
         * @return CupInfo
         */
        @Deprecated(message = "Use LoadCupInfoUseCase instead")
        @JvmStatic
        @Throws(IOException::class)
        fun loadCupInfo(sessionData: SessionData, federationId: Int, seasonId: Int): CupInfo? {
            val content: String?
            if (seasonId != 0) {
                // A non-zero seasonId adds the season parameter; with seasonId 0 and federationId
                // 3, only federationId=3 is sent, leaving the season to the server's default.
                content = CydatraClient2.executeRequest(sessionData, "/api/cup_games.php", HttpMethod.Get, KeyValuePair("federationId", federationId.toString()), KeyValuePair("season", seasonId.toString()))
            } else {
                content = CydatraClient2.executeRequest(sessionData, "/api/cup_games.php", HttpMethod.Get, KeyValuePair("federationId", federationId.toString()))
            }
            Log.d("myLog", "93 CupInfo loadCupInfo is $content")
            // IOException from the request propagates to the caller, while parse failures come
            // back as null.
            return parseContent(content)
        }
    }
}
