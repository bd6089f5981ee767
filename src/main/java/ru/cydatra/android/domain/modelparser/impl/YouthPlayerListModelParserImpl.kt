/*
 * Parses a plain-text youth player list into YouthPlayer objects grouped by season. Records are
 * separated by "<br>", and the fields within a record are separated by a single backslash, in the
 * order season, id, age, real level, talent, group. For example, 3\17\16\5.5\4\1 becomes a season
 * 3 player with id 17. Blank records and a lone "0" are skipped. A record with fewer than six
 * fields or a non-numeric field throws out of parse.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.YouthPlayerListModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.structure.school.YouthPlayer

class YouthPlayerListModelParserImpl @Inject constructor() : YouthPlayerListModelParser {

    override suspend fun parse(content: String): Map<Int, ArrayList<YouthPlayer>> {
        val youthPlayers: MutableMap<Int, ArrayList<YouthPlayer>> = HashMap()

        // The split array shadows the content parameter; dropLastWhile removes the empty piece
        // left by a trailing "<br>".
        val content = content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (listItem in content) {
            if (!ModelUtils.isEmpty(listItem) && listItem != "0") {
                val values = listItem.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val season = values[0].toInt()
                val id = values[1].toInt()
                val age = values[2].toInt()
                val realLevel = values[3].toFloat()
                val talent = values[4].toInt()
                val group = values[5].toInt()

                val key = season

                // The first record of a season creates its list. Players keep their input order
                // within a season, but the HashMap does not order the seasons.
                if (!youthPlayers.containsKey(key)) {
                    youthPlayers[key] = ArrayList()
                }

                val youthPlayer = YouthPlayer(
                    id = id,
                    realLevel = realLevel,
                    age = age,
                    talent = talent,
                    season = season,
                    group = group
                )

                // The non-null assertion holds because the list for this key was ensured just
                // above.
                youthPlayers[key]!!.add(youthPlayer)
            }
        }

        return youthPlayers
    }
}
