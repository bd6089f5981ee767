/*
 * Builds a MatchGroupTable from text whose tables are separated by "<br>#####<br>". Set season,
 * name, round and tournament before calling parse, because they are copied onto the result. Empty
 * content or "0" returns a bare MatchGroupTable without them.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.util.ArrayList
import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.MatchGroupTableModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.model.tournament.tables.Table

class MatchGroupTableModelParserImpl @Inject constructor() : MatchGroupTableModelParser {

    override var season: Int = 0
    override var name: String = ""
    override var round: Int = 0
    override var tournament: GameType = GameType.WORLD_CUP

    override suspend fun parse(content: String): MatchGroupTable {
        val matchGroupTable = MatchGroupTable()
        if (ModelUtils.isEmpty(content)) return matchGroupTable
        if (content == "0") return matchGroupTable

        // dropLastWhile removes empty trailing pieces, such as the one left by a trailing
        // separator.
        val data = content.split("<br>#####<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        matchGroupTable.title = name
        matchGroupTable.tournament = tournament
        matchGroupTable.season = season
        matchGroupTable.round = round
        matchGroupTable.tables = ArrayList(data.size)
        for (s in data) {
            // Table.parseContent may return null; those pieces are skipped, so the result can hold
            // fewer tables than pieces.
            val t = Table.parseContent(s)
            if (t != null) matchGroupTable.tables?.add(t)
        }

        return matchGroupTable
    }
}
