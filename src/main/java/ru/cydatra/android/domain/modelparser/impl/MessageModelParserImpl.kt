/*
 * Extracts private-message rows from an HTML page into Message objects. Jsoup.clean first reduces
 * the HTML to simple text tags plus table markup, link targets and span onclick handlers. The
 * result is then reparsed and walked row by row. Each table row from the third on supplies six
 * cells: id, theme, sender, team, date and a status cell. When teamsMap is set, each team name is
 * replaced by the map's name for the same id.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.text.ParseException
import java.util.Date

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.domain.modelparser.MessageModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.model.team.TeamTitle

class MessageModelParserImpl @Inject constructor() : MessageModelParser {

    override var teamsMap: Map<Int, String>? = null

    override suspend fun parse(content: String): MutableList<Message> {
        val messages = ArrayList<Message>()
        // Cleaning keeps what the loop reads: the tr/td structure, the a href of the sender and
        // team links, and the span onclick that carries the message numbers.
        val cleaned_s = Jsoup.clean(content, Safelist.simpleText()
                .addTags("table", "tr", "td")
                .addAttributes("a", "href")
                .addAttributes("span", "onclick")
        )

        val root = Jsoup.parse(cleaned_s)

        val html_msg_array = root.getElementsByTag("tr")

        // The first two tr rows are skipped. Every later row needs at least six td cells, links in
        // cells 2 and 3, and a child in cell 1, or indexing throws.
        for (i in 2 until html_msg_array.size) {

            val html_msg_i = html_msg_array[i].getElementsByTag("td")
            val id = html_msg_i[0].text()
            val theme = html_msg_i[1].text()
            val name = html_msg_i[2].text()
            val id_m = ModelUtils.getManagerIdFromHref(html_msg_i[2].getElementsByTag("a")[0].attr("href"))
            val from = ManagerTitle(id_m, name)
            val team = ModelUtils.getTeamFromElement(html_msg_i[3].getElementsByTag("a")[0])
            val ts = team.name
            val logo: String
            val team2: TeamTitle
            // Replace the team name with the one from the known teams map
            val map = teamsMap
            if (map != null) {
                // An id missing from the map keeps the row's name.
                logo = map[team.id] ?: ts.orEmpty()
                team2 = TeamTitle(team.id, logo)
            } else {
                team2 = team
            }
            val dateString = html_msg_i[4].text()
            var date: Date? = null
            try {
                // A date that does not match dateFormatMessage leaves date null.
                date = Message.dateFormatMessage.parse(dateString)
            } catch (ignored: ParseException) {
            }

            // For example, onclick "return show_private_message(12,34);" is reduced to "12,34" and
            // then split into ["12", "34"].
            val str = html_msg_i[1].child(0).attr("onclick")
                .replace("return show_private_message(", "")
                .replace(");", "")
            val numbers = str.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // old is true when cell 5 contains no element whose src is "/images/notmade.gif".
            val old = html_msg_i[5].getElementsByAttributeValue("src", "/images/notmade.gif").size == 0
            val msg = Message(id, theme, from, team2, date, null, numbers, 0, old)

            messages.add(msg)
        }

        return messages
    }
}
