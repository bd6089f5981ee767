/*
 * Parses a plain-text youth selection list into YouthPlayerSelection objects grouped by season, in
 * the same record format as the youth player list. Records are separated by "<br>" and fields by a
 * single backslash, in the order season, id, age, real level, talent, status index. Blank records
 * and a lone "0" are skipped. A short record, a non-numeric field or an out-of-range status index
 * throws out of parse, and any entries already collected are lost.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.YouthPlayerSelectionListModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.structure.school.Status
import ru.cydatra.android.model.structure.school.YouthPlayerSelection

class YouthPlayerSelectionListModelParserImpl @Inject constructor() : YouthPlayerSelectionListModelParser {

    override suspend fun parse(content: String): Map<Int, ArrayList<YouthPlayerSelection>> {
        val youthPlayerSelections: MutableMap<Int, ArrayList<YouthPlayerSelection>> = HashMap()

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
                // The sixth field is an ordinal into Status in declaration order: 0 picks the
                // first declared constant, and an index at or beyond the constant count throws
                // ArrayIndexOutOfBoundsException.
                val status = Status.values()[values[5].toInt()]

                val key = season

                // The first record of a season creates its list. Entries keep their input order
                // within a season, but the seasons are not sorted.
                if (!youthPlayerSelections.containsKey(key)) {
                    youthPlayerSelections[key] = ArrayList()
                }

                val youthPlayerSelection = YouthPlayerSelection(
                    id = id,
                    realLevel = realLevel,
                    age = age,
                    talent = talent,
                    season = season,
                    status = status
                )

                // The non-null assertion holds because the list for this key was ensured just
                // above.
                youthPlayerSelections[key]!!.add(youthPlayerSelection)
            }
        }

        return youthPlayerSelections
    }
}
