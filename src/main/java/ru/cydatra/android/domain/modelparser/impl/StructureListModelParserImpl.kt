/*
 * Parses a list of structures, one per <br>-separated section, with each section holding type,
 * cost, level and damage in that order, separated by backslashes.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.StructureListModelParser
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.structure.StructureTypes

class StructureListModelParserImpl @Inject constructor() : StructureListModelParser {
    /**
     * @param content structures separated by <br>, fields separated by \\
     * [..] - [StructureTypes]
     * [..] - cost
     * [..] - level
     * [..] - damage
     */
    override suspend fun parse(content: String): MutableList<Structure> {
        val structures: MutableList<Structure> = ArrayList()
        // Empty content splits to a single empty section that dropLastWhile removes, so it yields
        // an empty list rather than a parse error.
        for (section in content.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()) {
            val keys = section.split("\\\\".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Type ids are one-based: id 1 maps to StructureTypes.values()[0].
            val type = StructureTypes.values()[keys[0].toInt() - 1]
            val cost = keys[1].toInt()
            val level = keys[2].toInt()
            val damage = keys[3].toFloat()
            structures.add(Structure(type, cost, level, damage))
        }
        return structures
    }
}
