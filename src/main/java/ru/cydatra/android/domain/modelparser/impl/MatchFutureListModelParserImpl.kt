/*
 * Turns an HTML page of upcoming matches into a list of MatchFuture values. The content is first
 * passed through a jsoup safelist and parsed again. The form that posts to the composition
 * endpoint is then found, and each row div under its first child is read by fixed span positions.
 * Set teamsMap before calling parse to replace opponent names; an empty map keeps the names from
 * the page. Empty content, the fixed no-games phrase or a missing form each give an empty list.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.MatchFutureListModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameTypeHelper

class MatchFutureListModelParserImpl @Inject constructor() : MatchFutureListModelParser {

    /**
     * Team id to name lookup, set by the caller and read for each row while parsing.
     */
    override var teamsMap: Map<Int, String> = emptyMap()

    override suspend fun parse(content: String): List<MatchFuture> {
        val matches = mutableListOf<MatchFuture>()
        if (ModelUtils.isEmpty(content)) return matches
        if (content.contains("У Вас нет назначенных игр.")) return matches
        // The safelist keeps exactly the attributes read later: form action to find the form, img
        // src for the sent flag, and input or span name/value for the random and match ids.
        val cleaned_s = Jsoup.clean(content,
            Safelist.simpleText()
                .addTags("table", "div", "span")
                .addAttributes("form", "action")
                .addAttributes("img", "src")
                .addAttributes("a", "href")
                .addAttributes("span", "name", "value", "title")
                .addAttributes("input", "name", "value")
        )
        val root: Document = Jsoup.parse(cleaned_s)
        if ( root.getElementsByAttributeValue("action", "/team/send_composition.htm").size == 0 ) {
            return matches
        }
        val form: Element = root.getElementsByAttributeValue("action", "/team/send_composition.htm")[0]
        // Rows are the children of the form's first child, not of the form itself.
        val divs: Elements = form.child(0).children()
        // Rows 0 and 1 and the last row are skipped, so with 6 child divs only rows 2, 3 and 4 are
        // parsed. Spans are read by position 0 to 9, so a row with fewer spans throws.
        for ( row in 2 until divs.size - 1 ) {
            val spans: Elements = divs[row].children()

            // The first span holds "season-day", so "12-34" gives season 12 and day 34. A part
            // that is not numeric throws NumberFormatException.
            val sd = spans[0].text().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val season = sd[0].toInt()
            val day = sd[1].toInt()
            val date = spans[1].text()
            // The text of span 3 includes its inner div's game type text, which is removed and
            // trimmed away to leave the tournament name; the type text itself goes to
            // GameTypeHelper.
            var tournamentName = spans[3].text()
            val gameTid = spans[3].getElementsByTag("div")[0].text()
            tournamentName = tournamentName.replace(gameTid, "").trim()
            val where = spans[4].attr("title")
            var opponent: TeamTitle
            if ( spans[5].children().size > 0 ) {
                val element = spans[5].child(0)
                opponent = ModelUtils.getTeamFromElement(element)
                // With a non-empty map, the name comes from the map; an id the map lacks keeps
                // the row's name.
                if ( teamsMap.isNotEmpty() ) opponent = TeamTitle(opponent.id, teamsMap[opponent.id] ?: opponent.name)
            } else opponent = TeamNull(1)

            // Only the src "/images/made.gif" marks the composition as sent; any other image
            // leaves it false.
            val composition_sent_path = spans[8].getElementsByTag("img")[0].attr("src")
            var composition_sent = false
            if ( composition_sent_path == "/images/made.gif" ) composition_sent = true

            // Stays -1 when span 9 has no input named random.
            var random = -1
            val randoms = spans[9].getElementsByAttributeValue("name", "random")
            if ( randoms.size != 0 ) {
                random = randoms[0].attr("value").toInt()
            }

            // The match id input is required: if it is missing, indexing throws.
            val match = spans[9].getElementsByAttributeValue("name", "match")[0].attr("value").toInt()

            val t = GameTypeHelper.forName(gameTid)
            val n = MatchFuture(season, day, date, tournamentName, opponent, where, random, match, t, composition_sent)
            matches.add(n)
        }
        return matches
    }

}
