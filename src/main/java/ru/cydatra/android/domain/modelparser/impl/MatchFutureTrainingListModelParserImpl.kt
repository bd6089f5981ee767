/*
 * Turns an HTML sparring page into MatchFutureTraining values, using the same safelist, form
 * lookup and span positions as the upcoming-match parser. There are four differences. Only the
 * first row is skipped before the data rows. The date text is parsed into a Date. The random and
 * time inputs have the row index in their names. Opponent names come straight from the page. A
 * missing form gives an empty list, but content is not checked for emptiness first.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.MatchFutureTrainingListModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.match.MatchFutureTraining
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

class MatchFutureTrainingListModelParserImpl @Inject constructor() : MatchFutureTrainingListModelParser {
    
    override suspend fun parse(content: String): List<MatchFutureTraining> {
        val matches = mutableListOf<MatchFutureTraining>()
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
        if ( root.getElementsByAttributeValue("action", "/sparring/send_composition.htm").size == 0 ) {
            return matches
        }
        val form: Element = root.getElementsByAttributeValue("action", "/sparring/send_composition.htm")[0]
        val divs: Elements = form.child(0).children()
        // Row 0 and the last row are skipped, so with 5 child divs rows 1, 2 and 3 are parsed.
        for ( row in 1 until divs.size - 1 ) {
            val spans: Elements = divs[row].children()

            val sd = spans[0].text().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val season = sd[0].toInt()
            val day = sd[1].toInt()
            val dateString = spans[1].text()
            // A date that MatchFutureTraining.dateFormat cannot parse becomes null instead of
            // failing the whole row.
            val date: Date? = try {
                MatchFutureTraining.dateFormat.parse(dateString)
            } catch (e: ParseException) {
                null
            }
            var tournamentName = spans[3].text()
            val gameTid = spans[3].getElementsByTag("div")[0].text()
            tournamentName = tournamentName.replace(gameTid, "").trim()
            val where = spans[4].attr("title")
            val opponent: TeamTitle =
                if ( spans[5].children().size > 0 ) {
                    val element = spans[5].child(0)
                    ModelUtils.getTeamFromElement(element)
                } else {
                    TeamNull(1)
                }
            val composition_sent_path = spans[8].getElementsByTag("img")[0].attr("src")
            var composition_sent = false
            if ( composition_sent_path == "/images/made.gif" ) {
                composition_sent = true
            }

            // Input names carry the row index: row 2 reads "random2" and "time2", while "match"
            // has no suffix. A missing random gives -1, but a missing time or match input throws.
            val randoms = spans[9].getElementsByAttributeValue("name", "random" + row)
            val random = if ( randoms.size > 0 ) randoms[0].attr("value").toInt() else -1
            val time = spans[9].getElementsByAttributeValue("name", "time" + row)[0].attr("value").toInt()
            val match = spans[9].getElementsByAttributeValue("name", "match")[0].attr("value").toInt()

            val n = MatchFutureTraining(
                season, day, date, tournamentName, opponent, where, composition_sent, random, match, time
            )
            matches.add(n)
        }
        return matches
    }
}
