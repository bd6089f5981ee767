/*
 * Fetches one season's group stage for a tournament and parses the text reply into groups of
 * matches. loadMatchGroup splits the reply on <br>, reads a Nat entry from the first part and
 * skips the second. It then builds one MatchGroup for each run of rows that ends at a line
 * starting with #####. Teams are shared by reference between the matches of a group, and
 * indexOfTeam finds a team's position in that list by equality.
 */
package ru.cydatra.android.model.tournament.group

import java.io.IOException
import java.io.Serializable
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper

/**
 * The teams of a group are listed in order of first appearance in its rows, with the home team
 * before the away team.
 */
class MatchGroup(
    val title: String,
    val teams: ArrayList<TeamTitle>,
    val matches: ArrayList<Match>
) : Serializable {

    fun indexOfTeam(team: TeamTitle): Int = teams.indexOf(team)

    companion object {

        private const val serialVersionUID = 1L

        @Throws(IOException::class)
        @JvmStatic
        fun loadMatchGroup(sessionData: SessionData, gameType: GameType, season: Int): ArrayList<MatchGroup>? {
            val result = CydatraClient2.executeRequest(
                sessionData, "/api/group.php", HttpMethod.Get,
                KeyValuePair("id", GameTypeHelper.getTid(gameType)),
                KeyValuePair("season", season.toString()),
            )
            val list = ArrayList<MatchGroup>()
            // Trailing empty parts are dropped, so a reply ending in <br> adds no empty row.
            val data = result.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A header, a second part and at least one row are needed; a shorter reply gives null
            // rather than an empty list.
            if (data.size < 3) {
                return null
            }
            // The first four characters of the first part are skipped and the rest is read as an
            // index into Nat.entries; a non-numeric or out-of-range value throws.
            val currentNat = Nat.entries[data[0].substring(4).toInt()]

            var i = 2
            while (i < data.size) {
                var title = ""
                val matches = ArrayList<Match>()
                val teams = ArrayList<TeamTitle>()
                // A row starting with ##### ends the current group, so two separators in a row
                // yield a group with an empty title and no matches.
                while (i < data.size && !data[i].startsWith("#####")) {
                    // The pattern matches one backslash, giving the fields title, round, date,
                    // home id and name, away id and name, result and report id.
                    val str = data[i].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Every row sets the title, so the group takes the title of its last row.
                    title = str[0]
                    val round = str[1].toInt()
                    val dt = str[2]
                    var hTeam = TeamTitle(str[3].toInt(), str[4])
                    var aTeam = TeamTitle(str[5].toInt(), str[6])
                    // An equal team already in the list replaces the new instance, so the matches
                    // of one group share TeamTitle objects.
                    val hidx = teams.indexOf(hTeam)
                    if (hidx != -1) {
                        hTeam = teams[hidx]
                    } else {
                        teams.add(hTeam)
                    }
                    val aidx = teams.indexOf(aTeam)
                    if (aidx != -1) {
                        aTeam = teams[aidx]
                    } else {
                        teams.add(aTeam)
                    }
                    val result2 = str[7]
                    var reportId = -1
                    // A report id of ? means there is no report, and -1 is kept.
                    if (str[8] != "?") reportId = str[8].toInt()
                    val match = Match(season, round, dt, title, hTeam, aTeam, result2, reportId, currentNat, 0)
                    matches.add(match)
                    i++
                }
                val group = MatchGroup(title, teams, matches)
                list.add(group)
                // Steps past the ##### separator that ended the group.
                i++
            }
            return list
        }

    }
}
