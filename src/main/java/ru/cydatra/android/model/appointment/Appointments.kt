/*
 * Loads the friendly and training match-appointment pages for a session, scrapes them into an
 * Appointments object, and posts new appointment requests. Each loader fetches its page through
 * CydatraClient2 and cleans it with a Jsoup Safelist that keeps the tables, select and option
 * values, links, classes and onclick handlers. It then walks the main_content block by element
 * position. A page that already has an appointment yields only approved proposals with isDone
 * true. Otherwise the add methods fill the opponents, the times (training only), and the waiting
 * and approved proposals. The two appoint methods check the restriction arguments locally, post a
 * form and return the response as plain text.
 */
package ru.cydatra.android.model.appointment

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

/**
 * Holds one scraped appointment page. The loader that builds it sets mode to MODE_FRIENDLY or
 * MODE_TRAINING, and the lists start empty and only grow through the add methods below.
 */
class Appointments(val mode: Int) : Serializable {
    val opponents = ArrayList<TeamTitle>()
    /**
     * Time option values, filled only by loadTrainingAppointments; the friendly loader leaves this
     * list empty.
     */
    val times = ArrayList<Int>()
    val approvedProposals = ArrayList<Proposal>()
    /**
     * The list is typed as ProposalWaiting, so the training loader can store
     * ProposalWaitingTraining entries here, which also carry the time text and time id.
     */
    val waitingForOpponent = ArrayList<ProposalWaiting>()
    /**
     * True when the page reported an existing appointment; then only approvedProposals is filled
     * and the other lists stay empty.
     */
    var isDone: Boolean = false
    fun addOpponent(team: TeamTitle) {
        opponents.add(team)
    }

    fun addTime(time: Int) {
        times.add(time)
    }

    fun addApprovedProposal(proposal: Proposal) {
        approvedProposals.add(proposal)
    }

    fun addWaitingForOpponent(proposalWaiting: ProposalWaiting) {
        waitingForOpponent.add(proposalWaiting)
    }

    companion object {
        const val MODE_FRIENDLY = 0

        const val MODE_TRAINING = 1

        /**
         * Restriction codes are sent as restriction_type; the appoint methods reject any other
         * value through require.
         */
        const val RESTRICTION_NONE = 0

        const val RESTRICTION_REAL_LEVEL = 1

        const val RESTRICTION_RATING = 2
        /**
         * Fixed stream version for Java serialization, declared because the class implements
         * Serializable.
         */
        private const val serialVersionUID: Long = 1L

        /**
         * Returns an empty Appointments with isDone false when the page has no block_center
         * container, so an unexpected page yields no data rather than an error. Throws
         * AppointmentsUnavailableException when a page with a booked match has no main_table, or
         * when its header row holds the random-list marker text.
         */
        @JvmStatic
        @Throws(IOException::class, AppointmentsUnavailableException::class)
        fun loadFriendlyAppointments(session: SessionData): Appointments {
            val appointment = Appointments(MODE_FRIENDLY)

            val content = CydatraClient2.executeRequest(session, "/friendly/appoint.htm", HttpMethod.Get)

            // Only these tags and attributes survive cleaning. The lookups below rely on div and
            // table class, select id, option value and a href, so dropping any of them from the
            // Safelist empties the matching search.
            val safe = Safelist.simpleText()
                    .addTags("table", "tr", "td")
                    .addAttributes("a", "href")
                    .addAttributes("div", "class")
                    .addAttributes("table", "class")
                    .addAttributes("select", "id")
                    .addAttributes("option", "value")
                    .addAttributes("span", "onclick")
            val cleanedS = Jsoup.clean(content, safe)

            val ds = Jsoup.parse(cleanedS)

            // getElementsByAttributeValue compares the whole attribute value, so the class must
            // equal this exact string, spaces and comma included.
            val blockCenterTableList =
                    ds.getElementsByAttributeValue("class", "clearfix , block_center")
            if (blockCenterTableList.size == 0) {
                return appointment
            }

            val centerTableContainer = blockCenterTableList[0]
            val mainContent = centerTableContainer.getElementsByAttributeValue("class", "main_content")[0]

            val combos = mainContent?.getElementsByAttributeValue("id", "friendly_team")

            // No team selector or a match already appointed: only the approved proposals are shown
            if (combos == null || combos.size == 0
                    || content.contains("У Вас есть уже назначенный матч.", false) || content.contains(
                            "Вы уже подали заявку на товарищеский матч второго типа", false)) {
                // The marker texts are checked in the raw response, not the cleaned document. On
                // this path the first main_table is read as the approved list, and the method
                // returns before the selector is used.
                appointment.isDone = true
                val table = mainContent.getElementsByAttributeValue("class", "main_table")
                if (table.size == 0) {
                    throw AppointmentsUnavailableException()
                }
                // child(0) is the tbody that the Jsoup parser inserts around table rows, so
                // children() are the rows; row 0 is the header and data rows start at index 1.
                val rows = table[0].child(0).children()
                val row = rows[0]
                val text = row.text()
                if (text.contains("Рандомный список")) {
                    throw AppointmentsUnavailableException()
                }
                for (i in 1..<rows.size) {
                    val team1 = ModelUtils.getTeamFromElement(
                            rows[i].child(0).child(0))

                    // The opponent cell may hold a nested element or only text.
                    // ModelUtils.getTeamFromElement gets the inner element when one exists, and
                    // the cell itself otherwise.
                    val team2 = if (rows[i].child(1).children().size
                            > 0) {
                        ModelUtils.getTeamFromElement(
                                rows[i].child(1).child(0))
                    } else {
                        ModelUtils.getTeamFromElement(rows[i].child(1))
                    }

                    // Cell 2 text is stored as the captains field of the proposal.
                    val capitans = rows[i].child(2).text()

                    appointment.addApprovedProposal(
                            Proposal(team1, team2, capitans))
                }
                return appointment
            } else {
                appointment.isDone = false
            }

            val combo = combos[0]
            val options = combo.children()
            // The first two options are not teams
            for (i in 2..<options.size) {
                val value = options[i].attr("value")
                // toInt throws NumberFormatException on a non-numeric option value, and that
                // exception propagates to the caller.
                val id = value.toInt()
                val teamTitle = options[i].text()

                appointment.addOpponent(TeamTitle(id, teamTitle))
            }

            // Table 0 is not read on this path. Table 1 holds waiting proposals and table 2
            // approved ones, and each table's header text is checked before its rows are taken.
            val tables = mainContent.getElementsByAttributeValue("class", "main_table")
            if (tables.size < 2) {
                return appointment
            }

            var rows = tables[1].child(0).children()
            var row = rows[0]
            var text = row.text()

            // If the header lacks this marker, the waiting table is skipped and the approved table
            // is still tried.
            if (text.contains("Ожидающие")) {
                for (i in 1..<rows.size) {
                    val team1 = ModelUtils.getTeamFromElement(
                            rows[i].child(0).child(0))

                    val team2 = if (rows[i].child(1).children().size
                            > 0) {
                        ModelUtils.getTeamFromElement(
                                rows[i].child(1).child(0))
                    } else {
                        ModelUtils.getTeamFromElement(rows[i].child(1))
                    }

                    val capitans = rows[i].child(2).text()

                    appointment.addWaitingForOpponent(
                            ProposalWaiting(team1, team2, capitans))
                }
            }

            // rows, row and text are vars so they can be reused for the third table.
            if (tables.size > 2) {
                rows = tables[2].child(0).children()
                row = rows[0]

                text = row.text()

                if (text.contains("Утвержденные заявки")) {
                    for (i in 1..<rows.size) {
                        val team1 = ModelUtils.getTeamFromElement(
                                rows[i].child(0).child(0))

                        val team2 = if (rows[i].child(1).children().size
                                > 0) {
                            ModelUtils.getTeamFromElement(
                                    rows[i].child(1).child(0))
                        } else {
                            ModelUtils.getTeamFromElement(rows[i].child(1))
                        }

                        val capitans = rows[i].child(2).text()

                        appointment.addApprovedProposal(
                                Proposal(team1, team2, capitans))
                    }
                }
            }

            return appointment
        }

        /**
         * Follows the same flow as the friendly loader on a different page. It throws
         * AppointmentsUnavailableException for a booked match whose list is missing or random. It
         * throws AppointmentsUnavailableException2 when an open page has no friendly_team
         * selector, a case the friendly loader treats as a booked match.
         */
        @JvmStatic
        @Throws(IOException::class, AppointmentsUnavailableException::class, AppointmentsUnavailableException2::class)
        fun loadTrainingAppointments(session: SessionData): Appointments {
            val appointment = Appointments(MODE_TRAINING)

            val content = CydatraClient2.executeRequest(
                    session, "/sparring/appoint_match.htm", HttpMethod.Get)

            val safe = Safelist.simpleText().addTags("table", "tr", "td")
                    .addAttributes("a", "href")
                    .addAttributes("div", "class")
                    .addAttributes("table", "class")
                    .addAttributes("select", "id")
                    .addAttributes("option", "value")
                    .addAttributes("span", "onclick")
            val cleanedS = Jsoup.clean(content, safe)

            val ds = Jsoup.parse(cleanedS)

            val blockCenterTableList =
                    ds.getElementsByAttributeValue("class", "clearfix , block_center")
            if (blockCenterTableList.size == 0) {
                return appointment
            }
            val centerTableContainer = blockCenterTableList[0]
            val mainContent =
                    centerTableContainer.getElementsByAttributeValue(
                            "class", "main_content")[0]

            // Only one marker text signals a booked match here, unlike the two checked on the
            // friendly page.
            if (!content.contains("У Вас есть уже назначенный матч.")) {
                appointment.isDone = false
            } else {
                appointment.isDone = true
                val table = mainContent.getElementsByAttributeValue("class", "main_table")
                if (table.size == 0) {
                    throw AppointmentsUnavailableException()
                }
                val rows = table[0].child(0).children()
                val row = rows[0]
                val text = row.text()
                if (text.contains("Рандомный список")) {
                    throw AppointmentsUnavailableException()
                }
                for (i in 1..<rows.size) {
                    val team1 = ModelUtils.getTeamFromElement(
                            rows[i].child(0).child(0))

                    val team2 = if (rows[i].child(1).children().size
                            > 0) {
                        ModelUtils.getTeamFromElement(
                                rows[i].child(1).child(0))
                    } else {
                        ModelUtils.getTeamFromElement(rows[i].child(1))
                    }

                    val capitans = rows[i].child(2).text()

                    appointment.addApprovedProposal(Proposal(team1, team2, capitans))
                }
                return appointment
            }

            val combos = mainContent.getElementsByAttributeValue("id", "friendly_team")
            if (combos.size == 0) {
                throw AppointmentsUnavailableException2()
            }

            // The response of this request is not used here
            CydatraClient2.executeRequest(session, "/api/teams.php", HttpMethod.Get,
                    KeyValuePair("language", CydatraApplication.language.value))
            // Stays null if loadTeams throws NoTeamException; then every opponent keeps the name
            // text from its option.
            var teamsMap: Map<Int, String>? = null
            try {
                teamsMap = Team.loadTeams(session)
            } catch (e: NoTeamException) {
                // keep the team names from the page
            }

            val options = combos[0].children()
            // The first two options are not teams
            for (i in 2..<options.size) {
                val id = options[i].attr("value").toInt()
                var teamTitle = options[i].text()
                if (teamsMap != null) {
                    // An id missing from the map also falls back to the option text; for example,
                    // id 7 with no map entry keeps the name from the page.
                    teamTitle = teamsMap[id] ?: teamTitle
                }
                appointment.addOpponent(TeamTitle(id, teamTitle))
            }

            // Unlike the opponent loop, this one starts at index 0, so every option of
            // friendly_time becomes a time value.
            val timeOptions = mainContent.getElementsByAttributeValue("id", "friendly_time")[0].children()
            for (i in 0..<timeOptions.size) {
                appointment.addTime(timeOptions[i].attr("value").toInt())
            }

            var tables = mainContent.getElementsByAttributeValue("class", "main_table")
            if (tables.size < 2) {
                return appointment
            }

            val rows1 = tables[1].child(0).children()
            val row = rows1[0]
            val text = row.text()

            if (text.contains("Ожидающие соперника")) {
                for (i in 1..<rows1.size) {
                    val team1 = ModelUtils.getTeamFromElement(
                            rows1[i].child(0).child(0))

                    val team2 = if (rows1[i].child(1).children().size
                            > 0) {
                        ModelUtils.getTeamFromElement(
                                rows1[i].child(1).child(0))
                    } else {
                        ModelUtils.getTeamFromElement(rows1[i].child(1))
                    }

                    val captains = rows1[i].child(2).text()

                    // The time cell text is trimmed and kept as shown on the page.
                    val time = rows1[i].child(3).text().trim()

                    // The time id is the second argument of apply_match(...); -1 when there is none
                    val id = if (rows1[i].getElementsByAttribute("onclick").size
                            != 0) {
                        var onClick = rows1[i].getElementsByAttribute("onclick")[0].attr("onclick")
                        if (onClick.startsWith("return delete_match")) {
                            -1
                        } else {
                            // Example: "return apply_match(12,'34');" becomes "12,'34'", which
                            // splits into "12" and "'34'"; stripping the quotes gives 34. The
                            // first argument is dropped.
                            onClick = onClick.replace("return apply_match(", "")
                                    .replace(");", "")
                            val parts = onClick.split(",")
                            parts[1].replace("'", "").toInt()
                        }
                    } else {
                        -1
                    }

                    appointment.addWaitingForOpponent(
                            ProposalWaitingTraining(team1, team2, captains, id, time))
                }
            }

            // tables is looked up again from the same mainContent, so it gives the same list as
            // the earlier lookup.
            tables = mainContent.getElementsByAttributeValue("class", "main_table")
            if (tables.size > 2) {
                val rows = tables[2].child(0).children()
                val row = rows[0]

                val text = row.text()

                if (text.contains("Утвержденные заявки")) {
                    for (i in 1..<rows.size) {
                        val team1 = ModelUtils.getTeamFromElement(
                                rows[i].child(0).child(0))

                        val team2 = if (rows[i].child(1).children().size
                                > 0) {
                            ModelUtils.getTeamFromElement(
                                    rows[i].child(1).child(0))
                        } else {
                            ModelUtils.getTeamFromElement(rows[i].child(1))
                        }

                        val capitans = rows[i].child(2).text()

                        appointment.addApprovedProposal(
                                Proposal(team1, team2, capitans))
                    }
                }
            }

            return appointment
        }

        /**
         * Sends a friendly-match request with the chosen opponent id and restriction. It returns
         * either a local validation message or the server response with every tag removed by
         * Safelist.none(). A restrictionType outside the three constants throws
         * IllegalArgumentException before any request is made.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appointFriendlyMatch(sessionData: SessionData, team2: Int, restrictionType: Int
                                 , restrictionMin: Int, restrictionMax: Int, text: String): String {
            require(
                    !(restrictionType != RESTRICTION_NONE && restrictionType != RESTRICTION_RATING && restrictionType != RESTRICTION_REAL_LEVEL))

            var aMin = restrictionMin
            var aMax = restrictionMax

            // With no restriction, both bounds are forced to 0 whatever the caller passed, so min
            // 5 and max 10 are sent as 0 and 0 and pass the checks below.
            if (restrictionType == RESTRICTION_NONE) {
                aMax = 0
                aMin = aMax
            }

            // Validation failures return a message string rather than throwing, so callers receive
            // them through the same String result as a server reply.
            if (aMin > aMax) {
                return "Минимальное ограничение больше максимального!"
            }

            // Equal bounds are rejected for a real restriction. For example, RESTRICTION_RATING
            // with 5 and 5 returns the message without a request, while 5 and 6 is sent.
            if (aMin == aMax && restrictionType != RESTRICTION_NONE) {
                return "Ограничения не должны совпадать!"
            }

            val pairs = arrayOf(KeyValuePair("team2", team2.toString()), KeyValuePair(
                    "restriction_type", restrictionType.toString()), KeyValuePair(
                    "restriction_min", aMin.toString()), KeyValuePair("restriction_max",
                    aMax.toString()), KeyValuePair("text", text))
            // The form fields are posted in the order built above, and an IOException from the
            // client propagates.
            val content = CydatraClient2.executeRequest(sessionData, "/load/friendly/appoint_match.php", HttpMethod.Post, *pairs)

            return Jsoup.clean(content, Safelist.none())
        }

        /**
         * Applies the same checks as appointFriendlyMatch, adds a time field sent as its integer
         * value, and posts to the online endpoint instead of the friendly one.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appointTrainingMatch(sessionData: SessionData, team2: Int, restrictionType: Int,
                                 restrictionMin: Int, restrictionMax: Int, text: String, time: Int): String {
            require(
                    !(restrictionType != RESTRICTION_NONE && restrictionType != RESTRICTION_RATING && restrictionType != RESTRICTION_REAL_LEVEL))
            var aMin = restrictionMin
            var aMax = restrictionMax
            // Both bounds become 0 here too; the assignment order differs from the friendly
            // method, but the result is the same.
            if (restrictionType == RESTRICTION_NONE) {
                aMin = 0
                aMax = aMin
            }

            if (aMin > aMax) {
                return "Минимальное ограничение больше максимального!"
            }

            if (aMin == aMax && restrictionType != RESTRICTION_NONE) {
                return "Ограничения не должны совпадать!"
            }

            val pairs = arrayOf(KeyValuePair("team2", team2.toString()), KeyValuePair(
                    "restriction_type", restrictionType.toString()), KeyValuePair(
                    "restriction_min", aMin.toString()), KeyValuePair("restriction_max",
                    aMax.toString()), KeyValuePair("time", time.toString()), KeyValuePair(
                    "text", text))
            val content = CydatraClient2.executeRequest(
                    sessionData, "/load/online/appoint_match.php", HttpMethod.Post, *pairs)

            return Jsoup.clean(content, Safelist.none())
        }
    }
}
