/*
 * Parses plain text split on "<br>" into match groups. The first line holds a nation ordinal after
 * four leading characters, and the second line is not read. From the third line on, groups of
 * match lines are separated by lines starting with "#####". Set season before calling parse,
 * because it is stamped on every Match.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.MatchGroupListModelParser
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.group.MatchGroup

class MatchGroupListModelParserImpl @Inject constructor(): MatchGroupListModelParser {

    override var season: Int = 0

    override suspend fun parse(content: String): List<MatchGroup>? {
        val matchGroups: MutableList<MatchGroup> = mutableListOf()
        val lines = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Fewer than 3 lines gives null, which is not the same as an empty list.
        if ( lines.size < 3 ) {
            return null
        }

        val nats = Nat.values()

        // The characters after the first four must be an integer ordinal into Nat.values(); a
        // value out of range throws.
        val nat = nats[lines[0].substring(4).toInt()]
        var i = 2
        while ( i < lines.size ) {
            var name = ""
            val matches: ArrayList<Match> = arrayListOf()
            val participants: ArrayList<TeamTitle> = arrayListOf()
            // Reads match lines until a separator or the end of input; the outer i++ then steps
            // past the separator.
            while ( i < lines.size&&!lines[i].startsWith("#####") ) {
                // The regex matches one backslash. Fields are: group name, day, date, team1 id and
                // name, team2 id and name, result, and report id.
                val fields = lines[i].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Each line overwrites name, so a group takes the last line's name. Two separators
                // in a row give a group with an empty name and no matches.
                name = fields[0]
                val day = fields[1].toInt()
                val dateString = fields[2]
                var team1 = TeamTitle(fields[3].toInt(), fields[4])
                var team2 = TeamTitle(fields[5].toInt(), fields[6])

                // Reuses the instance already in participants whenever TeamTitle equality matches,
                // so each team is listed once and its matches share that object.
                val t1Index = participants.indexOf(team1)
                if ( t1Index != -1 ) {
                    team1 = participants[t1Index]
                } else {
                    participants.add(team1)
                }

                val t2Index = participants.indexOf(team2)
                if ( t2Index != -1 ) {
                    team2 = participants[t2Index]
                } else {
                    participants.add(team2)
                }

                val result = fields[7]
                // A report id of "?" is stored as -1.
                val report_id = if (fields[8] != "?") fields[8].toInt() else -1
                val season = this@MatchGroupListModelParserImpl.season
                val m = Match(season, day, dateString, name, team1, team2, result, report_id, nat, 0)
                matches.add(m)
                i++
            }
            val g = MatchGroup(name, participants, matches)
            matchGroups.add(g)
            i++
        }
        return matchGroups
    }
}
