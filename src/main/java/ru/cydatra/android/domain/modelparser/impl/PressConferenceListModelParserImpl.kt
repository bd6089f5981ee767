/*
 * Extracts press conference summaries from HTML by first reducing it to a few tags and attributes,
 * then reading an id, Nat, title and subtitle from each item container.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat

class PressConferenceListModelParserImpl @Inject constructor() : PressConferenceListModelParser {

    override suspend fun parse(content: String): List<PressConference> {
        val conferences = ArrayList<PressConference>()
        val safelist = Safelist.simpleText()
        // The class and onclick lookups below only work for tags and attributes kept by this
        // safelist.
        val cleanedResponse = Jsoup.clean(content, safelist
                .addTags("h3").addAttributes("a", "href")
                .addAttributes("span", "onclick", "class")
                .addAttributes("div", "class"))

        val divs = Jsoup.parse(cleanedResponse).getElementsByAttributeValue("class", "item_container")

        for (div in divs) {
            // The onclick handler carries the conference id and the nat index as call arguments
            val idString = div.getElementsByAttributeValue("class", "link")[0].attr("onclick")
            // Takes the text between a fixed 29-character prefix and the last four characters; any
            // other handler layout makes toInt throw.
            val id = idString.substring(29, idString.length - 4).toInt()
            // The second comma-separated argument, minus ");", indexes Nat.values(): an onclick
            // ending ",2);" selects Nat.values()[2].
            val nat = Nat.values()[idString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].replace(");", "").toInt()]
            var title = div.child(0).child(0).text()
            // The title is cut at its first no-break space; one at position 0 leaves the title
            // whole.
            val index = title.indexOf("\u00A0")
            if (index > 0) {
                title = title.substring(0, index)
            }
            val subtitle = div.child(0).child(1).text().replace("\u00A0", "").replace("\n", "")
            val conference = PressConference(id, nat, title, subtitle)

            conferences.add(conference)
        }

        return conferences
    }

}
