/*
 * Builds one PressConference from its HTML page: id and nat must be set before parse, comments
 * come from the raw markup, and a cleaned copy decides whether posting is possible and which
 * tribunes can be chosen.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.domain.modelparser.PressConferenceModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat

class PressConferenceModelParserImpl @Inject constructor() : PressConferenceModelParser {

    override var id: Int = 0
    /**
     * Used as an index into Nat.values(), so it must be a valid ordinal.
     */
    override var nat: Int = 0

    override suspend fun parse(content: String): PressConference {
        val pressConference = PressConference(id, Nat.values()[nat])
        // Comments are read from the raw content, before cleaning strips markup.
        pressConference.comments = ModelUtils.getCommentsForHtml(content)

        val safelist = Safelist.simpleText()
        val cleaned_s = Jsoup.clean(content, safelist.addTags("table", "tr", "td")
                .addAttributes("a", "href")
                .addAttributes("span", "onclick")
                .addAttributes("select", "id")
                .addAttributes("option", "value"))

        val root = Jsoup.parse(cleaned_s)

        // Without the tribune selector the conference can't be commented on
        if (root.getElementsByAttributeValue("id", "fanat").size == 0) {
            pressConference.isWritable = false
        } else {
            val tribuneTags = root.getElementsByAttributeValue("id", "fanat")[0].children()
                .filter { it.attr("value").toIntOrNull() != null }
            // Names and ids are parallel arrays: an option "North" with value "3" puts "North" and
            // 3 at the same index.
            val tribunes = Array(tribuneTags.size) { "" }
            val tribuneIds = IntArray(tribuneTags.size)
            for (i in tribuneTags.indices) {
                tribunes[i] = tribuneTags[i].text()
                // Options whose value is not an integer are left out above.
                tribuneIds[i] = tribuneTags[i].attr("value").toInt()
            }
            pressConference.setTribunes(tribunes, tribuneIds)
        }

        return pressConference
    }

}
