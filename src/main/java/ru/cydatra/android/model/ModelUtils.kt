/*
 * Static helpers for the model layer. They give lineup coordinates and names for formation codes,
 * convert between a 600 by 450 pixel field and a centred frame scaled by five, find the field zone
 * of a point, and parse server HTML into team, manager and comment objects. The coordinate tables,
 * convertPoint and getPositionForPoint all use the same pixel frame. getCommentsForHtml cleans and
 * walks the comment markup, then passes each author block's links to getTeamFromElement and
 * getManagerIdFromHref. The three formation helpers throw IllegalArgumentException for any code
 * outside the eight they list.
 */
package ru.cydatra.android.model

import android.graphics.PointF
import java.io.IOException
import java.io.Serializable
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.jsoup.safety.Safelist
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.team.TeamTitleCountry

object ModelUtils {

    /**
     * Returns 11 pixel points for the formation. The first is always the keeper spot (10, 222),
     * which getPositionForPoint maps to GK. The rest come in groups sized by the code's digits,
     * each group ordered by rising y; for example, 352 gives 3 points at x 235 to 265, 5 at x 395
     * to 475 and 2 at x 540. Outfield points lie at x 230 to 545, to the right of the defense
     * table's 55 to 263.
     */
    @JvmStatic
    fun getCoordsAttack(schema: Int): Array<Point> {
        // A new array is built on each call, so a caller may change the result without affecting
        // other callers.
        return when (schema) {
            334 -> arrayOf(
                Point(10, 222),
                Point(265, 125),
                Point(235, 225),
                Point(265, 325),
                Point(475, 45),
                Point(400, 225),
                Point(475, 405),
                Point(545, 90),
                Point(535, 185),
                Point(535, 265),
                Point(545, 360)
            )
            343 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 125),
                    Point(235, 225),
                    Point(265, 325),
                    Point(475, 45),
                    Point(400, 195),
                    Point(400, 255),
                    Point(475, 405),
                    Point(545, 125),
                    Point(530, 225),
                    Point(545, 325)
            )
            352 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 125),
                    Point(235, 225),
                    Point(265, 325),
                    Point(475, 45),
                    Point(395, 150),
                    Point(410, 225),
                    Point(395, 300),
                    Point(475, 405),
                    Point(540, 185),
                    Point(540, 265)
            )
            433 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 105),
                    Point(235, 195),
                    Point(235, 255),
                    Point(265, 345),
                    Point(475, 45),
                    Point(400, 225),
                    Point(475, 405),
                    Point(545, 125),
                    Point(530, 225),
                    Point(545, 325)
            )
            442 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 105),
                    Point(235, 195),
                    Point(235, 255),
                    Point(265, 345),
                    Point(475, 45),
                    Point(400, 195),
                    Point(400, 255),
                    Point(475, 405),
                    Point(540, 185),
                    Point(540, 265)
            )
            451 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 105),
                    Point(235, 195),
                    Point(235, 255),
                    Point(265, 345),
                    Point(475, 45),
                    Point(395, 150),
                    Point(410, 225),
                    Point(395, 300),
                    Point(475, 405),
                    Point(540, 225)
            )
            532 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 85),
                    Point(230, 165),
                    Point(245, 225),
                    Point(230, 285),
                    Point(265, 365),
                    Point(475, 45),
                    Point(400, 225),
                    Point(475, 405),
                    Point(540, 185),
                    Point(540, 265)
            )
            541 ->  arrayOf(
                    Point(10, 222),
                    Point(265, 85),
                    Point(230, 165),
                    Point(245, 225),
                    Point(230, 285),
                    Point(265, 365),
                    Point(475, 45),
                    Point(400, 195),
                    Point(400, 255),
                    Point(475, 405),
                    Point(540, 225)
            )
            else -> throw IllegalArgumentException(
                "scheme $schema is nod valid argument for getCoordsDefense"
            )
        }
    }

    /**
     * Uses the same codes, order and grouping as getCoordsAttack. Every point keeps the y of its
     * attack twin at the same index, and only x moves left (the keeper stays put), so the 334
     * attack point (265, 125) becomes (90, 125) here.
     */
    @JvmStatic
    fun getCoordsDefense(schema: Int): Array<Point> {
        return when (schema) {
            334 -> arrayOf(
                Point(10, 222),
                Point(90, 125),
                Point(60, 225),
                Point(90, 325),
                Point(175, 45),
                Point(125, 225),
                Point(175, 405),
                Point(245, 90),
                Point(263, 185),
                Point(263, 265),
                Point(245, 360)
            )
            343 ->  arrayOf(
                Point(10, 222),
                Point(90, 125),
                Point(60, 225),
                Point(90, 325),
                Point(175, 45),
                Point(125, 195),
                Point(125, 255),
                Point(175, 405),
                Point(245, 125),
                Point(257, 225),
                Point(245, 325)
            )
            352 ->  arrayOf(
                Point(10, 222),
                Point(90, 125),
                Point(60, 225),
                Point(90, 325),
                Point(175, 45),
                Point(120, 150),
                Point(135, 225),
                Point(120, 300),
                Point(175, 405),
                Point(240, 185),
                Point(240, 265)
            )
            433 ->  arrayOf(
                Point(10, 222),
                Point(90, 105),
                Point(60, 195),
                Point(60, 255),
                Point(90, 345),
                Point(175, 45),
                Point(125, 225),
                Point(175, 405),
                Point(245, 125),
                Point(257, 225),
                Point(245, 325)
            )
            442 ->  arrayOf(
                Point(10, 222),
                Point(90, 105),
                Point(60, 195),
                Point(60, 255),
                Point(90, 345),
                Point(175, 45),
                Point(125, 195),
                Point(125, 255),
                Point(175, 405),
                Point(240, 185),
                Point(240, 265)
            )
            451 ->  arrayOf(
                Point(10, 222),
                Point(90, 105),
                Point(60, 195),
                Point(60, 255),
                Point(90, 345),
                Point(175, 45),
                Point(120, 150),
                Point(135, 225),
                Point(120, 300),
                Point(175, 405),
                Point(240, 225)
            )
            532 ->  arrayOf(
                Point(10, 222),
                Point(90, 85),
                Point(55, 165),
                Point(70, 225),
                Point(55, 285),
                Point(90, 365),
                Point(175, 45),
                Point(125, 225),
                Point(175, 405),
                Point(240, 185),
                Point(240, 265)
            )
            541 ->  arrayOf(
                Point(10, 222),
                Point(90, 85),
                Point(55, 165),
                Point(70, 225),
                Point(55, 285),
                Point(90, 365),
                Point(175, 45),
                Point(125, 195),
                Point(125, 255),
                Point(175, 405),
                Point(240, 225)
            )
            else -> throw IllegalArgumentException(
                "scheme $schema is nod valid argument for getCoordsAttack"
            )
        }
    }

    /**
     * Integer division truncates, so (10, 222) and (265, 125) give (137, 173) rather than (137.5,
     * 173.5).
     */
    @JvmStatic
    fun getAveragePoint(p1: Point, p2: Point): Point {
        return Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)
    }

    /**
     * Spells each of the eight codes accepted by the coordinate tables with dashes between its
     * digits; any other value throws.
     */
    @JvmStatic
    fun schemaToString(schema: Int): String {
        return when (schema) {
            334 -> "3-3-4"
            343 -> "3-4-3"
            352 -> "3-5-2"
            433 -> "4-3-3"
            442 -> "4-4-2"
            451 -> "4-5-1"
            532 -> "5-3-2"
            541 -> "5-4-1"
            else -> throw IllegalArgumentException(
                    "Invalid value of schema=$schema"
            )
        }
    }

    /**
     * Maps a centred coordinate, at five pixels per unit, into the pixel frame whose middle is
     * (300, 225): (2.0, -3.0) gives (310, 210). toInt drops the fraction toward zero, so x = -0.5
     * gives 297.5, stored as 297.
     */
    @JvmStatic
    fun convertPoint(x: Float, y: Float) : Point {
        val result = Point()
        result.x = (x * 5 + 300).toInt()
        result.y = (y * 5 + 225).toInt()
        return result
    }

    /**
     * Inverse of the Float overload. Because that one truncates, a round trip can lose just under
     * 0.2 units: x = 1.9 becomes 309 and then 1.8.
     */
    @JvmStatic
    fun convertPoint(p: Point) : PointF {
        val result = PointF()
        result.x = (p.x - 300).toFloat() / 5
        result.y = (p.y - 225).toFloat() / 5
        return result
    }

    /**
     * Both bounds are inclusive and anything outside throws. Only the exact spot (10, 222) is GK.
     * Other points with x below 250 get a D position, x from 250 to 389 an M position, and x from
     * 390 up FW. For D and M, y below 148 gives the L variant, 148 to 301 the C variant and above
     * 301 the R variant: (300, 200) is CM and (10, 100) is LD.
     */
    @JvmStatic
    fun getPositionForPoint(point: Point) : Position {
        if (point.x < 0 || point.x > 600)
            throw IllegalArgumentException("the X=" + point.x + "is invalid argument for getPositionForPoint")
        if (point.y < 0 || point.y > 450)
            throw IllegalArgumentException("the Y=" + point.y + "is invalid argument for getPositionForPoint")

        // (10, 222) is the goalkeeper's spot; otherwise the field is split into zones
        if (point.x == 10 && point.y == 222) {
            return Position.GK
        } else if (point.x < 250) {
            return when {
                point.y < 148 -> Position.LD
                point.y in 148..301 -> Position.CD
                else -> Position.RD
            }
        } else if (point.x in 250..389) {
            return when {
                point.y < 148 -> Position.LM
                point.y in 148..301 -> Position.CM
                else -> Position.RM
            }
        } else {
            // Forwards have no split by y: every x above 389 is FW.
            return Position.FW
        }
    }

    /**
     * Character.isDigit counts digits of any script, not only 0 to 9.
     */
    @JvmStatic
    fun isDigitsOnly(str: CharSequence): Boolean {
        val len = str.length
        // For an empty sequence the range is empty and the method returns true.
        for (i in 0..len - 1) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Null and zero length both count as empty; a string of spaces does not.
     */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    /** The text of a server reply: every tag is stripped and the entities cleaning writes are unescaped. */
    @JvmStatic
    fun htmlToText(html: String): String = Parser.unescapeEntities(Jsoup.clean(html, Safelist.none()), false)

    /**
     * Labels in the link text, compared ignoring case, map to placeholder teams. Otherwise the IDs
     * are cut out of the href, and the test for "country" in it is case-sensitive.
     */
    @JvmStatic
    fun getTeamFromElement(e: Element): TeamTitle {
        val clubName = e.text()
        if (clubName.equals("Случайный", ignoreCase = true)
            || clubName.equals("Любой соперник", ignoreCase = true)) {
            return TeamNull(1)
        } else if (clubName.equals("Нет команды", ignoreCase = true)) {
            return TeamNull(0)
        } else {
            val teamHref = e.attr("href")
            if (teamHref != null) {
                // A country link carries two IDs joined by '-' from index 12 up to the first '/':
                // a remainder of 5-17/x gives TeamTitleCountry(5, 17, text). A remainder without
                // '-' throws IndexOutOfBoundsException at tmpSplit[1], and a non-numeric part
                // throws NumberFormatException.
                if (teamHref.contains("country", ignoreCase = false)) {
                    var tmp = teamHref.substring(12)
                    tmp = tmp.split("/")[0]
                    val tmpSplit = tmp.split("-")
                    if (!isEmpty(tmpSplit[0]) && !isEmpty(tmpSplit[1])) {
                        val clubId = tmpSplit[0].toInt()
                        val club2Id = tmpSplit[1].toInt()
                        return TeamTitleCountry(clubId, club2Id, clubName)
                    }
                } else {
                    // A plain team link has its ID from index 9 up to the first '/': a remainder
                    // of 57/info gives TeamTitle(57, text). An href shorter than 9 characters
                    // throws StringIndexOutOfBoundsException.
                    var tmp = teamHref.substring(9)
                    tmp = tmp.split("/")[0]
                    if (!isEmpty(tmp)) {
                        val clubId = tmp.toInt()
                        return TeamTitle(clubId, clubName)
                    }
                }
            }
            // Reached when an ID piece is empty, for example when a '/' sits right at the cut
            // point. The link text is then dropped.
            return TeamNull(0)
        }
    }

    /**
     * Returns one Comment per element with class comment inside the first comment_holder, in
     * document order, or an empty list when there is no holder.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getCommentsForHtml(s: String): ArrayList<Comment> {
        // Class attributes on div and span must survive cleaning, because holders, authors,
        // comments, dates and hidden blocks are all found by class below.
        val tmpWhitelist = Safelist.simpleText()
        tmpWhitelist.addTags("br", "p")
            .addAttributes("a", "href")
            .addAttributes("div", "class")
            .addAttributes("span", "class")

        val cleanedS = Jsoup.clean(s, tmpWhitelist)
        val root0 = Jsoup.parse(cleanedS)
        // The class attribute must equal the value as a whole, so an element carrying a second
        // class name does not match.
        if (root0.getElementsByAttributeValue("class", "comment_holder").size == 0) {
            return ArrayList<Comment>(0)
        }
        val root = root0.getElementsByAttributeValue("class", "comment_holder").get(0)
        // Hidden blocks go first so that their text and links are not read as comments or authors
        // below.
        run {
            val hiddenNodes = root.getElementsByAttributeValue("class", "hidden")
            for (tn in hiddenNodes) {
                tn.remove()
            }
        }
        // Authors and comments are paired by index, so there must be at least as many author
        // blocks as comments, or authorTags[i] throws.
        val authorTags = root.getElementsByAttributeValue("class", "content_autor")
        val commentTags = root.getElementsByAttributeValue("class", "comment")

        val comments = ArrayList<Comment>(commentTags.size)
        run {
            var i = 0
            val size = commentTags.size
            while (i < size) {
                var text = commentTags[i].text()
                // The first link of an author block gives the manager's name and the href for
                // getManagerIdFromHref; a block without a link throws.
                val managerName = authorTags[i].getElementsByTag("a").get(0).text()
                val managerId = getManagerIdFromHref(
                    authorTags[i].getElementsByTag("a").get(0).attr("href")
                )
                val from = ManagerTitle(managerId, managerName)

                val club: TeamTitle
                // A second link, when present, is parsed as the manager's team.
                if (authorTags[i].getElementsByTag("a").size > 1) {
                    club = getTeamFromElement(authorTags[i].getElementsByTag("a").get(1))
                } else {
                    club = TeamNull(0)
                }
                // The first element with class date is stored as raw text, not parsed.
                val dateString = authorTags[i].getElementsByAttributeValue("class", "date")[0].text()

                // cut off the author's signature that follows the comment text
                val index = text.indexOf(managerName, 0, ignoreCase = false)
                // The cut is at the first match, even if the name appears earlier in the comment
                // body. Index 0 (name at the very start) and -1 (absent) leave the text whole.
                // With manager name Alpha, "Good match Alpha 12:40" becomes "Good match " with the
                // trailing space kept.
                if (index > 0) {
                    text = text.substring(0, index)
                }

                val comment =
                    Comment(from, club, dateString, text)

                comments.add(comment)
                i++
            }
        }

        return comments
    }

    /**
     * Uses the same scheme as a plain team link: skip 9 characters, keep up to the first '/',
     * parse as Int, so a remainder of 42/ gives 42. It throws on an href shorter than 9
     * characters, and it throws NumberFormatException on an empty or non-numeric piece.
     */
    @JvmStatic
    fun getManagerIdFromHref(managerHref: String): Int {
        var tmp = managerHref.substring(9)
        tmp = tmp.split("/")[0]
        return tmp.toInt()
    }

    /**
     * Copies into a new Array<Player>, casting each element. A null or non-Player element fails
     * its cast, and an input that is not an object array fails the first cast.
     */
    @JvmStatic
    fun castSerializableToPlayerArray(s: Serializable): Array<Player> {
        val objs = s as Array<Any>
        return Array(objs.size) {
            objs[it] as Player
        }
    }

    /**
     * Works like the method above, but null elements are kept as null; non-null elements must
     * still be Player.
     */
    @JvmStatic
    fun castSerializableToNullablePlayerArray(s: Serializable): Array<Player?> {
        val objs = s as Array<Any>
        return Array(objs.size) {
            objs[it] as Player?
        }
    }
}
