/*
 * Loads sparring games from their composition page and builds a MatchFutureTraining for each row,
 * a MatchFuture whose game type is always the training type and which also carries a time value.
 * loadFutureTrainingGames follows the same path as the league loader: request, jsoup clean, find
 * the form by action, then read cells at fixed column positions. It parses the date cell itself
 * with a pattern holding hours and minutes, takes opponents only from the row, and looks up hidden
 * inputs whose names end in the row index. The name getter then appends the time of day taken from
 * that date.
 */
package ru.cydatra.android.model.match

import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType

/**
 * The parameter order differs from MatchFuture: compositionSent comes before random and matchId,
 * and the game type is fixed to TRAINING_GAME.
 */
class MatchFutureTraining(
    season: Int,
    day: Int,
    date: Date?,
    name: String?,
    opponent: TeamTitle?,
    where: String?,
    compositionSent: Boolean,
    random: Int,
    matchId: Int,
    val time: Int) : MatchFuture(season, day, date, name, opponent, where, random, matchId, GameType.TRAINING_GAME, compositionSent)  {

    /**
     * A row named Friendly with a date at 18:30 reads as Friendly 18:30; without a date the plain
     * name is returned.
     */
    override val name: String?
        get() = if (date != null) { super.name + " " + dateFormatTime.format(date) } else super.name

    companion object {
        private const val serialVersionUID = 1L
        /**
         * dateFormat parses the date cell and dateFormatTime formats the name suffix; both are
         * shared across instances and use the default locale.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())
        val dateFormatTime: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        /**
         * Returns an empty list when the form is missing; IOException from the request, and parse
         * errors from a malformed row, end the whole load.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun loadFutureTrainingGames(sessionData: SessionData): ArrayList<MatchFutureTraining> {
            val futureTrainingGames = ArrayList<MatchFutureTraining>()

            val html = CydatraClient2.executeRequest(
                sessionData,
                "/sparring/send_composition.htm",
                HttpMethod.Get,
                KeyValuePair("language", CydatraApplication.language.value)
            )

            val cleaned = Jsoup.clean(
                html,
                Safelist.simpleText().addTags("table", "div", "span").addAttributes("form", "action").addAttributes("img", "src").addAttributes("a", "href").addAttributes("span", "name", "value", "title").addAttributes("input", "name", "value")
            )
            val doc = Jsoup.parse(cleaned)

            // The first form posting to the sparring composition page is used.
            var form: Element = if (doc.getElementsByAttributeValue("action", "/sparring/send_composition.htm").size == 0)
            { return futureTrainingGames }
            else doc.getElementsByAttributeValue("action", "/sparring/send_composition.htm")[0]

            var trainingRows: Elements

            var season: Int
            var day: Int
            var date: Date?
            var name: String
            var opponent: TeamTitle
            var where: String
            var compositionSent: Boolean
            var random: Int
            var matchId: Int
            var time: Int

            trainingRows = form.child(0).children()

            // last tr is submit button
            for (i in 1 until trainingRows.size - 1) {
                // Row 0 and the last row are skipped; every row between them is parsed.
                val trainingRow = trainingRows[i]
                val gameElements = trainingRow.children()

                // season-day column
                val columnTitles = gameElements.get(0).text().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Text such as 3-12 gives season 3 and day 12; a non-numeric part throws
                // NumberFormatException.
                season = Integer.valueOf(columnTitles[0])
                day = Integer.valueOf(columnTitles[1])

                // date column
                date = try {
                    // A cell not matching HH:mm dd.MM.yyyy leaves date null, which also drops the
                    // time from the displayed name.
                    dateFormat.parse(gameElements[1].text())
                } catch (ex: ParseException) {
                    null
                }

                // name column
                name = gameElements[3].text()
                // replace game type label inside Name
                val gameTypeName = gameElements[3]
                    .getElementsByTag("div")[0]
                    .text()
                // The nested div label is removed from the cell text and the rest is trimmed.
                name = name.replace(gameTypeName, "").trim()

                // where column
                where = gameElements[4].attr("title")

                // opponent column
                opponent = if (gameElements[5].children().size > 0) {
                    val opponentTag = gameElements[5].child(0)
                    ModelUtils.getTeamFromElement(opponentTag)
                } else {
                    TeamNull(1)
                }

                // compositionSent column
                compositionSent = gameElements[8].getElementsByTag("img")[0].attr("src") == "/images/made.gif"

                //init hidden values
                random = -1
                // Hidden input names carry the row index, so row 2 looks for random2 and, below,
                // time2; random stays -1 if its input is absent, while a missing time input
                // throws.
                var randomInputs: Elements =
                    gameElements[9].getElementsByAttributeValue("name", "random" + i)
                if (randomInputs.size > 0) {
                    random = Integer.valueOf(randomInputs[0].attr("value"))
                }

                //time
                time = Integer.valueOf(gameElements[9].getElementsByAttributeValue("name", "time" + i)[0].attr("value"))

                //matchId
                matchId = Integer.valueOf(gameElements[9].getElementsByAttributeValue("name", "match")[0].attr("value"))

                // The date is already parsed, so the Date-taking constructor is used directly.
                futureTrainingGames.add(MatchFutureTraining(season, day, date, name, opponent, where, compositionSent, random, matchId, time))
            }

            return futureTrainingGames
        }
    }
}
