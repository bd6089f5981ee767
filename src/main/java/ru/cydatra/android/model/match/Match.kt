/*
 * Represents one match between two teams (season, day, date, score, report reference and mode) and
 * parses server responses into matches. The supercup loader cleans an HTML page with Jsoup and
 * reads one table per cup. The qualification and playoff loaders read text that is split on "<br>"
 * and "#####" into blocks of backslash-separated rows. The playoff parser groups each block's rows
 * into MatchesBinaryNode nodes per team pair, links them to the previous block's nodes, and then
 * pairs the last block's nodes upward until one root is left. Score strings go through parseScore,
 * and unknown scores are stored as SCORE_UNKNOWN_YET.
 */
package ru.cydatra.android.model.match

import android.util.Log
import java.io.IOException
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.playoff.MatchesBinaryNode

open class Match : Serializable {

    protected var mSeason: Int = 0
    protected var mDay: Int = 0
    protected var mDate: Date? = null
    /**
     * Both scores start at -1, so result shows "*:*" until a real score is set.
     */
    protected var mTeam1Score: Int = SCORE_UNKNOWN_YET
    protected var mTeam2Score: Int = SCORE_UNKNOWN_YET

    protected var mName: String? = null
    protected var mTeam1: TeamTitle? = null
    protected var mTeam2: TeamTitle? = null

    protected var mReportId: Int = 0
    protected var mReportNat: Nat? = null

    /**
     * Every loader in this class passes 0 (MODE_GAMES) here.
     */
    protected var mMode: Int = 0

    /**
     * Returns an empty string instead of throwing when the date is missing or could not be parsed
     * by the string constructor.
     */
    val dateString: String
        get() = if (mDate != null) dateFormatOut.format(mDate) else ""


    val timeString: String
        get() = if (mDate != null) timeFormatOut.format(mDate) else ""

    val date: Date?
        get() = mDate

    val day: Int
        get() = mDay

    val name: String?
        get() = mName

    open val team1: TeamTitle?
        get() = mTeam1

    val team2: TeamTitle?
        get() = mTeam2

    /**
     * If either side is -1, the whole score is shown as unknown. For example, scores 2 and 1 give
     * "2:1", and 2 and -1 give "*:*".
     */
    val result: String
        get() = if (mTeam1Score != -1 && mTeam2Score != -1) mTeam1Score.toString() + ":" + mTeam2Score else "*:*"

    val team1Score: Int
        get() = mTeam1Score

    val team2Score: Int
        get() = mTeam2Score

    val reportId: Int
        get() = mReportId

    val reportNat: Nat?
        get() = mReportNat

    val season: Int
        get() = mSeason

    /**
     * A draw gives null, and so do two unknown scores, because -1 equals -1. With only one side
     * unknown, the side with the real score counts as the winner, since it is greater than -1.
     */
    val winner: TeamTitle?
        get() = if (mTeam1Score > mTeam2Score) {
            mTeam1
        } else if (mTeam2Score > mTeam1Score) {
            mTeam2
        } else {
            null
        }

    val mode: Int
        get() = mMode

    /**
     * Builds a match from raw server strings: the date in "d.M.yy" form and the score in "a:b"
     * form.
     */
    constructor(season: Int, day: Int, date: String?, name: String?, team1: TeamTitle?, team2: TeamTitle?, result: String?, reportId: Int, reportNat: Nat?, mode: Int) {
        this.mSeason = season
        this.mDay = day
        if (date != null) {
            var d1: Date? = null
            try {
                // Input such as "5.3.21" parses. Unparsable text is swallowed, which leaves mDate
                // null rather than failing the whole load.
                d1 = dateFormatIn.parse(date)
            } catch (e: ParseException) {
            }

            this.mDate = d1
        } else {
            this.mDate = null
        }


        this.mName = name
        this.mTeam1 = team1
        this.mTeam2 = team2

        // A bad numeric part such as "x:1" makes parseScore throw NumberFormatException out of
        // this constructor.
        val score = parseScore(result)
        this.mTeam1Score = score[0]
        this.mTeam2Score = score[1]

        this.mReportId = reportId
        this.mReportNat = reportNat

        this.mMode = mode
    }

    /**
     * Takes already-parsed values and stores them unchanged, so scores are not checked against
     * SCORE_UNKNOWN_YET.
     */
    constructor(season: Int, day: Int, date: Date?, name: String?, team1: TeamTitle?, team2: TeamTitle?, team1Score: Int, team2Score: Int, reportId: Int, reportNat: Nat?, mode: Int) {
        this.mSeason = season
        this.mDay = day
        this.mDate = date

        this.mName = name
        this.mTeam1 = team1
        this.mTeam2 = team2

        this.mTeam1Score = team1Score
        this.mTeam2Score = team2Score

        this.mReportId = reportId
        this.mReportNat = reportNat

        this.mMode = mode
    }

    companion object {

        private const val serialVersionUID: Long = 1

        const val MODE_GAMES = 0
        const val MODE_SPARRING = 1

        const val SCORE_UNKNOWN_YET = -1

        @JvmStatic
        val dateFormatIn = SimpleDateFormat("d.M.yy", Locale.getDefault())

        @JvmStatic
        val dateFormatOut = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        @JvmStatic
        val timeFormatOut = SimpleDateFormat("HH:mm", Locale.getDefault())
        @JvmStatic
        val dateFormatTraining = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())

        @JvmStatic
        fun parseScore(result: String?): IntArray {
            // The placeholders "*:*", "-:-" and "?:?", and null, all mean the score is not known
            // yet.
            if (result != null && result != "*:*" && result != "-:-" && result != "?:?") {
                // For "3:0" this gives ["3", "0"] and returns [3, 0]. For "5", only one part
                // exists, so the method falls through to [-1, -1]. Only the first two parts are
                // read.
                val scores = result.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (scores.size > 1) {
                    return intArrayOf(Integer.parseInt(scores[0]), Integer.parseInt(scores[1]))
                }
            }
            return intArrayOf(-1, -1)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadSupercup(user: SessionData): Array<Array<Match?>?> {
            // Has three slots, one per supercup table. A slot stays null if the page has fewer
            // tables.
            val result = arrayOfNulls<Array<Match?>>(3)
            val supercupXml = CydatraClient2.executeRequest(user, "/load/inter/load_supercup.php", HttpMethod.Get)
            // Keeps only simple text tags, tables and link hrefs, so the lookups below by tag and
            // by child index work on this reduced markup.
            val supercupXmlFiltered = Jsoup.clean(supercupXml, Safelist.simpleText().addTags("table", "tr", "td").addAttributes("a", "href"))
            val document = Jsoup.parse(supercupXmlFiltered)
            val tabless = document.getElementsByTag("table")
            for (i in tabless.indices) {
                val name: String
                // The table's position on the page decides the cup name. The third table and any
                // later one get the last name.
                when (i) {
                    0 -> name = "Суперкубок Легиона"
                    1 -> name = "Суперкубок Европы"
                    else -> name = "Суперкубок Остального мира"
                }
                val trs = tabless[i].getElementsByTag("tr")
                // The first row of each table is a header and is skipped, so row j + 1 becomes
                // match j.
                val matches = arrayOfNulls<Match>(trs.size - 1)
                for (j in matches.indices) {
                    // Columns: 0 is the season, 1 the date, 3 and 5 the teams, and 4 the score,
                    // with an optional link to the report.
                    val tds = trs[j + 1].getElementsByTag("td")
                    val season = Integer.parseInt(tds[0].text())
                    val date = tds[1].text()
                    val team1 = ModelUtils.getTeamFromElement(tds[3].child(0))
                    val team2 = ModelUtils.getTeamFromElement(tds[5].child(0))
                    val result = tds[4].text()
                    val resultHref = tds[4].children().first()?.attr("href") ?: ""
                    val reportId: Int
                    val reportNat: Nat?
                    if (!ModelUtils.isEmpty(resultHref)) {
                        // For example, "/games/id-123-2/report.htm" becomes "123-2", which gives
                        // report id 123 and Nat.values()[2].
                        val ids = resultHref.replace("/games/id-", "").replace("/report.htm", "").split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        reportId = Integer.parseInt(ids[0])
                        reportNat = Nat.values()[Integer.parseInt(ids[1])]
                    } else {
                        // A missing link means no report, marked as id -1 and a null nat.
                        reportId = -1
                        reportNat = null
                    }
                    matches[j] = Match(season, 0, date, name, team1, team2, result, reportId, reportNat, 0)
                }
                result[i] = matches
            }

            return result
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadQualify(user: SessionData, gameType: GameType, season: Int, qualifyTitles: ArrayList<String>): Array<Array<Match>>? {
            val qualifyString = CydatraClient2.executeRequest(user, "/api/qualify.php", HttpMethod.Get, KeyValuePair("id", GameTypeHelper.getTid(gameType)), KeyValuePair("season", season.toString()), KeyValuePair("language", CydatraApplication.language.value))
            val strings = qualifyString.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Fewer than three lines means no match rows at all, so null is returned instead of an
            // empty array.
            if (strings.size < 3) {
                return null
            }
            val teams = ArrayList<TeamTitle>()
            val result = ArrayList<Array<Match>>()
            // The first line holds a numeric nat index after a four-character prefix. The second
            // line is skipped, because k starts at 2.
            val nat = strings[0].substring(4).toInt()
            var k = 2
            while (k < strings.size) {
                var name = ""
                val matches = ArrayList<Match>()
                // Rows are read until a "#####" separator. Each run of rows becomes one group, and
                // a separator right after another one yields an empty group titled "".
                while (k < strings.size && !strings[k].startsWith("#####")) {
                    // The regex matches one backslash. The fields are: 0 group name, 1 day, 2
                    // date, 3–4 first team id and name, 5–6 second team id and name, 7 score, and
                    // 8 report id or "?".
                    val tst = strings[k].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    name = tst[0]
                    val day = tst[1].toInt()
                    val date = tst[2]
                    var id1 = tst[3].toInt()
                    var name1 = tst[4]
                    var team1 = TeamTitle(id1, name1)
                    var id2 = tst[5].toInt()
                    var name2 = tst[6]
                    var team2 = TeamTitle(id2, name2)
                    val result1 = tst[7]
                    val reportId = if (tst[8] != "?") Integer.parseInt(tst[8]) else -1

                    // Reuses the first equal TeamTitle already seen, so every match involving a
                    // team shares one instance.
                    val index1 = teams.indexOf(team1)
                    if (index1 != -1) {
                        team1 = teams[index1]
                    } else {
                        teams.add(team1)
                    }
                    val index2 = teams.indexOf(team2)
                    if (index2 != -1) {
                        team2 = teams[index2]
                    } else {
                        teams.add(team2)
                    }

                    val m = Match(season, day, date, name, team1, team2, result1, reportId, Nat.values()[nat], 0)

                    matches.add(m)
                    k++
                }
                result.add(matches.toTypedArray())
                // The group title is taken from field 0 of the block's last row.
                qualifyTitles.add(name)
                // Steps past the "#####" separator line.
                k++
            }
            return result.toTypedArray()
        }

        /**
         * Uses the same header and row format as loadQualify, but each block is one playoff round,
         * and the rounds are linked into a tree.
         */
        private fun parsePlayoff(playoffString: String, gameType: GameType?, season: Int): MatchesBinaryNode? {
            val strings = playoffString.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (strings.size < 3) {
                return null
            }
            var root: MatchesBinaryNode? = null

            var matchesNodes: ArrayList<MatchesBinaryNode>? = null

            val teams = ArrayList<TeamTitle>()
            var name = ""
            // An index outside Nat.values() throws here before any row is read.
            val nat = Nat.values()[strings[0].substring(4).toInt()]
            var k = 2
            while (k < strings.size) {
                val matches = ArrayList<Match>()
                while (k < strings.size) {
                    if (strings[k].startsWith("#####")) {
                        break
                    }
                    val tst = strings[k].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    name = tst[0]
                    val day = tst[1].toInt()
                    val date = tst[2]
                    var id1 = tst[3].toInt()
                    var name1 = tst[4]
                    var team1 = TeamTitle(id1, name1)
                    var id2 = tst[5].toInt()
                    var name2 = tst[6]
                    var team2 = TeamTitle(id2, name2)
                    val result1 = tst[7]
                    val reportId = if (tst[8] != "?") Integer.parseInt(tst[8]) else -1

                    val index1 = teams.indexOf(team1)
                    if (index1 != -1) {
                        team1 = teams[index1]
                    } else {
                        teams.add(team1)
                    }
                    val index2 = teams.indexOf(team2)
                    if (index2 != -1) {
                        team2 = teams[index2]
                    } else {
                        teams.add(team2)
                    }

                    val m = Match(season, day, date, name, team1, team2, result1, reportId, nat, 0)

                    matches.add(m)
                    k++
                }
                // Turns this round's rows into one node per team pair. The node's match at index 0
                // is that pair's latest game.
                val tempMatchesNodes = groupMatches(matches)
                if (matchesNodes != null) {
                    for (mNewNode in tempMatchesNodes) {
                        // A team from the new node is looked up among the previous round's nodes.
                        // A link is made only when exactly one earlier node contains that team:
                        // team1's earlier node becomes the right child, and team2's becomes the
                        // left child.
                        val tests1 = findAllNode(matchesNodes, mNewNode.get(0).team1)
                        val tests2 = findAllNode(matchesNodes, mNewNode.get(0).team2)
                        if (tests1.size == 1) {
                            mNewNode.setRight(tests1.get(0))
                        }
                        if (tests2.size == 1) {
                            mNewNode.setLeft(tests2.get(0))
                        }
                    }
                }
                // An empty block leaves the previous round as the base, so the next round links to
                // it and the tree is built from it.
                if (tempMatchesNodes.isNotEmpty()) {
                    matchesNodes = tempMatchesNodes
                }
                k++
            }
            // Pairs up the nodes of the last round until one is left. Zero nodes give a null root,
            // and one node is itself the root.
            while (true) {
                if (matchesNodes == null || matchesNodes.size <= 1) {
                    root = matchesNodes?.getOrNull(0)
                    break
                }
                // An odd count is padded with a MatchNull(0) node so that every node has a
                // partner.
                if (matchesNodes.size % 2 != 0) {
                    matchesNodes.add(MatchesBinaryNode(MatchNull(0)))
                }
                // Equals floor(log2(count)) + 1. For example, 2 nodes give 2, and 4 nodes give 3.
                val root_level = (Math.log(matchesNodes.size.toDouble()) / Math.log(2.0)).toInt() + 1
                val result = ArrayList<MatchesBinaryNode>(matchesNodes.size / 2)
                for (ii in 0 until matchesNodes.size / 2) {
                    val tmpNode: MatchesBinaryNode
                    // Picks the MatchNull argument for the new parent: 0 for WORLD_CUP or
                    // JUNIOR_CUP at level 2 and for HOPE_CUP at level 3 or below, and 1 otherwise.
                    // A null gameType, as passed for country cups, always gives 1.
                    if (gameType != null && (gameType === GameType.WORLD_CUP || gameType === GameType.JUNIOR_CUP) && root_level == 2) {
                        tmpNode = MatchesBinaryNode(MatchNull(0))
                    } else if (gameType != null && gameType === GameType.HOPE_CUP && root_level <= 3) {
                        tmpNode = MatchesBinaryNode(MatchNull(0))
                    } else {
                        tmpNode = MatchesBinaryNode(MatchNull(1))
                    }
                    // Adjacent nodes are paired in order, with 2i as the left child and 2i + 1 as
                    // the right child. For example, 4 nodes become 2 parents, and then 1.
                    tmpNode.setLeft(matchesNodes[ii * 2])
                    tmpNode.setRight(matchesNodes[ii * 2 + 1])
                    result.add(tmpNode)
                }
                matchesNodes = result
            }
            return root
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadPlayoff(user: SessionData, gameType: GameType, season: Int): MatchesBinaryNode? {
            val playoffString = CydatraClient2.executeRequest(user, "/api/playoff.php", HttpMethod.Get, KeyValuePair("id", GameTypeHelper.getTid(gameType)), KeyValuePair("season", season.toString()))
            return parsePlayoff(playoffString, gameType, season)
        }

        @Throws(IOException::class)
        @JvmStatic
        fun loadCountryCups(user: SessionData, federation: Federation, season: Int): MatchesBinaryNode? {
            val playoffString = CydatraClient2.executeRequest(user, "/api/cup_games.php", HttpMethod.Get, KeyValuePair("id", federation.id.toString()), KeyValuePair("season", season.toString()))
            Log.d("myLog", "Match loadCountryCups id is " + federation.id)
            // Passes a null game type, so none of the cup-specific MatchNull choices apply to
            // country cups.
            return parsePlayoff(playoffString, null, season)
        }

        /**
         * Empties the given list. Each pass takes the first remaining match and every match
         * between the same two teams, in either home or away order, and removes them.
         */
        private fun groupMatches(matches: ArrayList<Match>): ArrayList<MatchesBinaryNode> {
            //группируем по командам
            val matchGroups = ArrayList<Array<Match>>()
            while (matches.size > 0) {
                // The result includes matches[0] itself, so every pass removes at least one
                // element and the loop ends.
                val pairMatches = findAllTeam(matches, matches.get(0))
                //сортируем по убыванию дня: последняя встреча пары идет первой
                Collections.sort(pairMatches) { lhs, rhs -> rhs.mDay - lhs.mDay }
                //удаляем те, что сгруппировали
                matches.removeAll(pairMatches)

                matchGroups.add(pairMatches.toTypedArray())
            }

            //создаем для них ноды и добавляем их во временный массив
            val matchesNodes = ArrayList<MatchesBinaryNode>()
            for (m in matchGroups) {
                // Each group becomes one node, spread as vararg matches, newest day first.
                matchesNodes.add(MatchesBinaryNode(*m))
            }

            return matchesNodes
        }

        private fun findAllTeam(coll: Collection<Match>, m: Match): LinkedList<Match> {
            val l = LinkedList<Match>()
            for (obj in coll) {
                // Teams are compared with ==, that is equals, in both orientations. Matches A–B
                // and B–A therefore count as the same pair.
                if (m.team1 == obj.team1 && m.team2 == obj.team2 || m.team1 == obj.team2 && m.team2 == obj.team1) {
                    l.add(obj)
                }
            }
            return l
        }

        private fun findAllNode(coll: Collection<MatchesBinaryNode>, t: TeamTitle?): LinkedList<MatchesBinaryNode> {
            val l = LinkedList<MatchesBinaryNode>()
            for (obj in coll) {
                // Only the node's match at index 0 is checked, which groupMatches makes the pair's
                // latest game.
                if (t == obj.get(0).team1 || t == obj.get(0).team2) {
                    l.add(obj)
                }
            }
            return l
        }
    }
}
