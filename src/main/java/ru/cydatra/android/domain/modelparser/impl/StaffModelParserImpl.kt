/*
 * Turns one backslash-delimited staff record into a Staff object: the first eight fields are read
 * by fixed position, and the ninth becomes a skills map. A record with fewer than nine fields
 * fails with an index error, and a non-numeric value in a numeric field throws
 * NumberFormatException.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.StaffModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.staff.Staff

class StaffModelParserImpl @Inject constructor() : StaffModelParser {
    /**
     * @param content
     * 89\\Player #2.\\16\\1\\20\\6323\\12500\\0\\1:4;2:1;3:0;4:1;5:0;6:0
     * [0] - staff id
     * [1] - staff name
     * [2] - country id
     * [3] - post id
     * [4] - age
     * [5] - level
     * [6] - salary
     * [7] - contract
     * [8] - skills
     */
    override suspend fun parse(content: String): Staff {
        // Trailing empty fields are dropped, so a trailing separator adds no entry.
        val keys = content.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return Staff().apply {
            id = keys[0].toInt()
            name = keys[1]
            country = Country.values()[keys[2].toInt()]
            // Post ids are one-based while country ids index directly: with the sample, country 16
            // is Country.values()[16] and post 1 is Post.values()[0].
            post = Post.values()[keys[3].toInt() - 1]
            age = keys[4].toInt()
            level = keys[5].toInt()
            salary = keys[6].toInt()
            contract = keys[7].toInt()

            val skills = keys[8].split(";".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val skillsMap: MutableMap<String, Int> = HashMap(skills.size)
            for (skill in skills) {
                if (!ModelUtils.isEmpty(skill)) {
                    val keyValue = skill.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // Skill keys stay strings, so "1:4" stores "1" -> 4, and a repeated key keeps
                    // the later value.
                    skillsMap[keyValue[0]] = keyValue[1].toInt()
                }
            }
            this.skills = skillsMap
        }
    }
}
