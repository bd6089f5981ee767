/*
 * Turns a "<br>"-separated text block of qualifying matches into groups of Match objects, one
 * array per section. The first line selects the Nat shared by every match, the second line is
 * skipped, and each line starting with "#####" closes a section. Team titles are deduplicated
 * across the whole block, so equal teams share one instance. Each section's name is appended to
 * sections in the same order as the returned arrays. season must be set before parse, because
 * every Match copies it.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.MatchQualifyModelParser
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle

class MatchQualifyModelParserImpl @Inject constructor() : MatchQualifyModelParser {

    /**
     * Receives one name per returned section array, in the same order; parse appends to it without
     * clearing it first.
     */
    override var sections = arrayListOf<String>()
    override var season = 0

    override suspend fun parse(content: String): Array<Array<Match>>? {

        // Trailing empty pieces are dropped, so a final "<br>" adds no empty line.
        val content_split = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Fewer than three lines means there are no matches
        if (content_split.size < 3) return null

        val teams_arr = ArrayList<TeamTitle>()
        var matches_arr: ArrayList<Match>
        var matches = ArrayList<Array<Match>>()

        // section name
        var sect_name: String
        var date_str: String
        var team1: TeamTitle
        var team2: TeamTitle
        var nat: Nat
        var report_id: Int

        val nats = Nat.values()
        // The text from the fifth character of the first line is an ordinal into Nat.values(); for
        // example, a remainder of "3" gives nats[3].
        nat = nats[content_split[0].substring(4).toInt()]

        // Index 1 is skipped, so section rows start at index 2.
        var i = 2
        // cycle for sections
        while (i < content_split.size) {
            sect_name = ""
            matches_arr = ArrayList()
            // cycle for matches in section
            while (i < content_split.size && !content_split[i].startsWith("#####")) {
                val row = content_split[i].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The section name is read from every row, so the name of a section's last row is
                // the one recorded.
                sect_name = row[0]
                date_str = row[2]
                team1 = TeamTitle(row[3].toInt(), row[4])
                team2 = TeamTitle(row[5].toInt(), row[6])

                // replace teams and add new team to list
                val idx1 = teams_arr.indexOf(team1)
                // indexOf relies on TeamTitle equality; on a hit the stored instance replaces the
                // new one.
                if (idx1 != -1) {
                    team1 = teams_arr[idx1]
                } else {
                    teams_arr.add(team1)
                }

                val idx2 = teams_arr.indexOf(team2)
                if (idx2 != -1) {
                    team2 = teams_arr[idx2]
                } else {
                    teams_arr.add(team2)
                }
                // A "?" report id becomes -1.
                report_id = if (row[8] != "?") row[8].toInt() else -1
                matches_arr.add(Match(season, row[1].toInt(), date_str, sect_name, team1, team2, row[7], report_id, nat, 0))
                i++
            }
            // A "#####" line directly after another one yields an empty array whose name is "".
            matches.add(matches_arr.toTypedArray())
            sections.add(sect_name)
            // Steps past the "#####" separator line.
            i++
        }

        return matches.toTypedArray()
    }
}
