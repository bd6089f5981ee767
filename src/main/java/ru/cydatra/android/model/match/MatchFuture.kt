/*
 * Fetches the team's composition page, pulls each scheduled game out of its form, and turns every
 * parsed row into a serializable MatchFuture. loadFutureGames drives the flow: it requests the
 * page, strips it down with a jsoup safelist, finds the form by its action, walks its rows and
 * reads cells at fixed column positions. When Team.loadTeams succeeds and holds the opponent's id,
 * that list's name replaces the name parsed from the row. Dates arrive as text and go through the
 * String constructor, which parses them with one pattern; dateString formats them back with
 * another.
 */
package ru.cydatra.android.model.match

import java.io.IOException
import java.io.Serializable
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
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper

/**
 * Value for one scheduled game; name is open so a subclass can change how it is shown, and
 * compositionSent keeps the isCompositionSent getter name for Java callers.
 */
open class MatchFuture(
    val season: Int,
    val day: Int,
    val date: Date?,
    open val name: String?,
    val opponent: TeamTitle?,
    val where: String?,
    val random: Int,
    val matchId: Int,
    val gameTid: GameType?,
    @get:JvmName("isCompositionSent")
    val compositionSent: Boolean
) : Serializable {

    /**
     * Parses dateString with dateFormatIn before delegating; a null string, or one that does not
     * match d.M.yy, leaves date null rather than throwing.
     */
    constructor(
        season: Int,
        day: Int,
        dateString: String?,
        name: String?,
        opponent: TeamTitle?,
        where: String?,
        random: Int,
        matchId: Int,
        gameTid: GameType?,
        compositionSent: Boolean
    ) : this(
        season,
        day,
        if (dateString == null) {
            null
        } else {
            try {
                dateFormatIn.parse(dateString)
            } catch (ex: ParseException) {
                null
            }
        },
        name,
        opponent,
        where,
        random,
        matchId,
        gameTid,
        compositionSent
    )

    /**
     * Pads day and month to two digits and writes a four-digit year, so a cell parsed from 5.3.yy
     * reads back as 05.03 followed by the full year; with no date the result is an empty string.
     */
    val dateString: String
        get() {
            return date?.let { dateFormatOut.format(it) } ?: ""
        }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Both formats are shared by every instance and use the device's default locale.
         */
        protected val dateFormatIn = SimpleDateFormat("d.M.yy", Locale.getDefault())
        protected val dateFormatOut = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        /**
         * Returns an empty list when the page is empty, reports no games, or lacks the composition
         * form; request errors surface as IOException, and a malformed row throws from the parsing
         * calls, ending the whole load.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun loadFutureGames(sessionData: SessionData): ArrayList<MatchFuture> {
            val futureGames = ArrayList<MatchFuture>()

            val html = CydatraClient2.executeRequest(
                sessionData,
                "/team/send_composition.htm",
                HttpMethod.Get,
                KeyValuePair("language", CydatraApplication.language.value)
            )
            if (ModelUtils.isEmpty(html)) {
                return futureGames
            }
            // A fixed message on the page means no games are scheduled, so parsing is skipped.
            if (html.contains("У Вас нет назначенных игр.")) {
                return futureGames
            }
            var teams: Map<Int, String>? = null

            CydatraClient2.executeRequest(
                sessionData,
                "/api/teams.php",
                HttpMethod.Get,
                KeyValuePair("language", CydatraApplication.language.value)
            )
            // Without a team list, teams stays null and every opponent keeps the name parsed from
            // its row.
            try {
                teams = Team.loadTeams(sessionData)
            } catch (ex: NoTeamException) {
            }

            // Only the listed tags and attributes survive, and the lookups below depend on action,
            // src, name, value and title being among them.
            val cleaned = Jsoup.clean(
                html,
                Safelist.simpleText().addTags("table", "div", "span")
                    .addAttributes("form", "action")
                    .addAttributes("img", "src")
                    .addAttributes("a", "href")
                    .addAttributes("span", "name", "value", "title")
                    .addAttributes("input", "name", "value")
            )
            val doc = Jsoup.parse(cleaned)

            var form: Element
            if (doc.getElementsByAttributeValue("action", "/team/send_composition.htm").size == 0) {
                return futureGames
            }
            // The first form whose action is the composition page is taken.
            form = doc.getElementsByAttributeValue("action", "/team/send_composition.htm")[0]

            var gameRows: Elements

            var season: Int
            var day: Int
            var dateString: String
            var name: String
            var opponent: TeamTitle
            var where: String
            var random: Int
            var matchId: Int
            var gameTid: GameType?
            var compositionSent: Boolean

            // first 2 div are legend and description
            gameRows = form.child(0).children()

            // Rows from index 2 up to but not including the last are read, so with five children
            // only rows 2 and 3 become games.
            for (i in 2 until gameRows.size - 1) {
                val gameRow = gameRows.get(i)
                val gameElements = gameRow.children()

                // season-day column
                val columnTitles = gameElements
                    .get(0)
                    .text()
                    .split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Text such as 3-12 splits into season 3 and day 12; a non-numeric part throws
                // NumberFormatException.
                season = Integer.valueOf(columnTitles[0])
                day = Integer.valueOf(columnTitles[1])

                // name column
                name = gameElements.get(3).text()
                // replace game type label inside Name
                val gameTypeName: String = gameElements.get(3)
                    .getElementsByTag("div")[0]
                    .text()
                // The cell text includes its nested div label, so that label is cut out: Final Cup
                // with a div reading Cup leaves Final. A cell with no div throws
                // IndexOutOfBoundsException.
                name = name.replace(gameTypeName, "").trim()

                // date column
                dateString = gameElements.get(1).text()

                // where column
                where = gameElements.get(4).attr("title")

                // opponent column
                if (gameElements.get(5).children().size > 0) {
                    val opponentTag = gameElements.get(5).child(0)
                    opponent = ModelUtils.getTeamFromElement(opponentTag)
                    if (teams != null) {
                        // The name from the team list, when the parsed id is found there,
                        // replaces the one in the row.
                        val trueName = teams[opponent.id]
                        if (trueName != null) opponent = TeamTitle(opponent.id, trueName)
                    }
                } else {
                    // An empty opponent cell produces TeamNull(1) instead of a parsed team.
                    opponent = TeamNull(1)
                }

                // compositionSent column
                compositionSent = gameElements.get(8).getElementsByTag("img")[0].attr("src") == "/images/made.gif"

                //init hidden values

                //random
                random = -1
                // random stays -1 when the hidden column has no input named random.
                val randomInputs =
                    gameElements.get(9).getElementsByAttributeValue("name", "random")
                if (randomInputs.size != 0) {
                    random = Integer.valueOf(randomInputs[0].attr("value"))
                }

                //matchId
                matchId = Integer.valueOf(gameElements.get(9).getElementsByAttributeValue("name", "match")[0].attr("value"))

                //gameTid
                gameTid = GameTypeHelper.forName(gameTypeName)

                // Goes through the String constructor, so dateString is parsed with dateFormatIn
                // here.
                futureGames.add(
                    MatchFuture(
                        season,
                        day,
                        dateString,
                        name,
                        opponent,
                        where,
                        random,
                        matchId,
                        gameTid,
                        compositionSent
                    )
                )
            }


            return futureGames
        }
    }
}
