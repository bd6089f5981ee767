/*
 * Represents one match of the session's own team, adding a venue code, a composition path, the own
 * team and a video path to Match. The two companion loaders fetch text through CydatraClient2,
 * split it into records and then fields, and build one MatchSchedule per record. Each loader
 * passes the session's team as the own team. League loads pass mode 0 and use the caller's season,
 * while training loads pass mode 1 and read the season from each record.
 */
package ru.cydatra.android.model.match

import android.text.TextUtils
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.util.Date
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle

class MatchSchedule : Match, Serializable {
    /**
     * Venue code matching the LOCATION_ constants below; the loaders copy it unchecked from field
     * 10.
     */
    protected var mWhere: Int = 0
    protected var mCompositionPath: String? = null
    protected var mMyTeam: TeamTitle? = null
    protected var mVideoPath: String? = null

    /**
     * Builds from already parsed values: a Date that may be null and a separate score for each
     * side.
     */
    constructor(season: Int, day: Int, date: Date?, name: String?, opponent: TeamTitle?,
            team1Score: Int, team2Score: Int, reportId: Int, reportNat: Nat, mode: Int, where: Int,
            compositionPath: String?, myTeam: TeamTitle?, videoPath: String?) :
            super(season, day, date, name, null, opponent, team1Score, team2Score, reportId,
                    reportNat, mode) {
        mWhere = where
        mCompositionPath = compositionPath
        mMyTeam = myTeam
        mVideoPath = videoPath
    }

    /**
     * Builds from raw strings, handing dateString and result to the Match constructor unchanged.
     */
    constructor(season: Int, day: Int, dateString: String?, name: String?, opponent: TeamTitle?,
            result: String?, reportId: Int, reportNat: Nat, mode: Int, where: Int,
            compositionPath: String?, myTeam: TeamTitle?, videoPath: String?) :
            super(season, day, dateString, name, null, opponent, result, reportId, reportNat, mode) {
        mWhere = where
        mCompositionPath = compositionPath
        mMyTeam = myTeam
        mVideoPath = videoPath
    }

    /**
     * Both constructors give Match null in the slot after name, so this override supplies team 1
     * from mMyTeam instead.
     */
    override val team1: TeamTitle?
        get() = mMyTeam

    val where: Int
        get() = mWhere

    val compositionPath: String?
        get() = mCompositionPath

    val videoPath: String?
        get() = mVideoPath

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Values stored in mWhere; for example, a record whose field 10 is 1 yields
         * LOCATION_GUEST.
         */
        const val LOCATION_HOME = 0
        const val LOCATION_GUEST = 1
        const val LOCATION_NEUTRAL = 2

        /**
         * Requests the team's games for the season in the app language, with records separated by
         * <br>. Field 0 of each record is not read; the season argument is used for every match. A
         * non-numeric numeric field throws NumberFormatException out of the method.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun loadMyMatches(sessionData: SessionData, season: Int,
                team: TeamTitle): ArrayList<MatchSchedule> {
            val response = CydatraClient2.executeRequest(sessionData, "/api/games.php",
                    HttpMethod.Get, KeyValuePair("team_id", team.id.toString()),
                    KeyValuePair("season", season.toString()),
                    KeyValuePair("language", CydatraApplication.language.value))
            val result = ArrayList<MatchSchedule>()
            // An empty body or the literal 0 means there are no games, so the empty list is
            // returned without parsing.
            if (TextUtils.isEmpty(response) || response == "0") {
                return result
            }
            // dropLastWhile removes trailing empty pieces, so a closing <br> does not become an
            // extra record.
            val lines = response.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (line in lines) {
                // The Kotlin string "\\\\" is the regex \\, which matches one literal backslash
                // between fields.
                val details = line.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val matchDay = Integer.parseInt(details[1])
                var matchDate: Date? = null
                try {
                    // An unparseable date leaves matchDate null, so one bad date does not fail the
                    // whole load.
                    matchDate = Match.dateFormatTraining.parse(details[2])
                } catch (ignored: ParseException) { }

                val matchName = details[3]
                val id = Integer.parseInt(details[4])
                val name = details[5]
                val opponent = TeamTitle(id, name)
                val t1Score = Integer.parseInt(details[6])
                val t2Score = Integer.parseInt(details[7])
                val reportId = Integer.parseInt(details[8])
                // Field 9 is an ordinal into Nat, so 0 selects the first declared constant.
                val reportNat = Nat.values()[Integer.parseInt(details[9])]
                val location = Integer.parseInt(details[10])
                val compositionPath = details[11]
                // Field 12 is appended to a fixed site address to form the full video URL.
                val videoPath = "https://www.f-legion.com" + details[12]
                val schedule = MatchSchedule(season, matchDay, matchDate, matchName,
                        opponent, t1Score, t2Score, reportId, reportNat, 0, location,
                        compositionPath, sessionData.team, videoPath)
                result.add(schedule)
            }
            return result
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadMyTrainingMatches(sessionData: SessionData): ArrayList<MatchSchedule> {
            val response = CydatraClient2.executeRequest(sessionData,
                    "/api/games_sparring.php", HttpMethod.Get)
            val result = ArrayList<MatchSchedule>()
            if (TextUtils.isEmpty(response) || response == "0") {
                return result
            }
            // Records in this response are separated by newlines instead of <br>.
            val lines = response.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (line in lines) {
                val details = line.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val matchSeason = Integer.parseInt(details[0])
                val matchDay = Integer.parseInt(details[1])
                var matchDate: Date? = null
                try {
                    matchDate = Match.dateFormatTraining.parse(details[2])
                } catch (ignored: ParseException) { }

                val matchName = details[3]
                val id = Integer.parseInt(details[4])
                val name = details[5]
                val opponent = TeamTitle(id, name)
                val t1Score = Integer.parseInt(details[6])
                val t2Score = Integer.parseInt(details[7])
                val reportId = Integer.parseInt(details[8])
                val reportNat = Nat.values()[Integer.parseInt(details[9])]
                val location = Integer.parseInt(details[10])
                val compositionPath = details[11]
                val videoPath = "https://www.f-legion.com" + details[12]
                val schedule = MatchSchedule(matchSeason, matchDay, matchDate, matchName,
                        opponent, t1Score, t2Score, reportId, reportNat,
                        1, location, compositionPath, sessionData.team, videoPath)
                result.add(schedule)
            }
            return result
        }
    }
}
