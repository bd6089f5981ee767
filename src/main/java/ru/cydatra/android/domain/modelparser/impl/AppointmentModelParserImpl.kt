/*
 * Turns an HTML page about match appointments into an Appointments object, reading it one of two
 * ways depending on mode: 0 for friendly matches, 1 for training matches. Both paths first pass
 * the page through Jsoup.clean with a small allowlist. They then find the first "clearfix ,
 * block_center" div and its first "main_content" block, and read tables and select boxes from that
 * block by fixed position. A page that counts as done yields approved proposals from the first
 * main_table. Otherwise the parser reads the opponent select box, then the second main_table
 * (waiting proposals) and the third (approved proposals). parse reads the mutable fields mode and
 * teamsMap each time it is called, so whatever values they hold then decide the result.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements

import ru.cydatra.android.domain.modelparser.AppointmentModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.model.appointment.AppointmentsUnavailableException
import ru.cydatra.android.model.appointment.AppointmentsUnavailableException2
import ru.cydatra.android.model.appointment.Proposal
import ru.cydatra.android.model.appointment.ProposalWaiting
import ru.cydatra.android.model.appointment.ProposalWaitingTraining
import ru.cydatra.android.model.team.TeamTitle

class AppointmentModelParserImpl @Inject constructor() : AppointmentModelParser {

    /**
     * Picks the parser at each parse call: 0 is friendly, 1 is training, and any other value makes
     * parse throw IllegalArgumentException.
     */
    override var mode: Int = 0
    /**
     * Maps team id to title, and only the training path reads it: an entry for an option's id
     * replaces the option text, while ids missing from the map keep the page text. With the
     * default empty map, nothing is replaced.
     */
    override var teamsMap: Map<Int, String> = mapOf()

    /**
     * Does all of its work synchronously inside the suspend call, and any parsing exception from
     * the helpers propagates to the caller.
     */
    override suspend fun parse(content: String): Appointments {
        return when (mode) {
            0 -> parseFriendlyAppointment(content)
            1 -> parseTrainingAppointment(content)
            else -> throw IllegalArgumentException("Неизвестный режим для встречи. mode = $mode")
        }
    }

    /**
     * Returns Appointments(0) with nothing added when the expected layout div is missing, so an
     * unknown page is not an error here.
     */
    private fun parseFriendlyAppointment(content: String): Appointments {
        val result = Appointments(0)
        // Only these tags and attributes survive cleaning, and each addAttributes call also admits
        // its tag. The later lookups rely on class on div and table, id on select and value on
        // option, so dropping any of them would make those lookups find nothing.
        val cleanHtml = Jsoup.clean(
            content,
            Safelist.simpleText()
                .addTags("table", "tr", "td")
                .addAttributes("a", "href")
                .addAttributes("div", "class")
                .addAttributes("table", "class")
                .addAttributes("select", "id")
                .addAttributes("option", "value")
                .addAttributes("span", "onclick")
        )

        val doc = Jsoup.parse(cleanHtml)
        // Matches the whole class attribute value, comma and spaces included, rather than single
        // class names.
        val clearfixDivList: Elements = doc.getElementsByAttributeValue("class", "clearfix , block_center")
        if (clearfixDivList.size == 0) return result

        // Indexing [0] throws IndexOutOfBoundsException if the layout div has no main_content
        // block.
        val mainContent = clearfixDivList[0]
            .getElementsByAttributeValue("class", "main_content")[0]
        val friendlyTeamCombo = mainContent?.getElementsByAttributeValue("id", "friendly_team")

        // The page counts as done when there is no team select box, or when the page text has
        // either notice about an already scheduled match or an already filed second-type
        // application.
        if (friendlyTeamCombo == null ||
            friendlyTeamCombo.size == 0 ||
            content.contains("У Вас есть уже назначенный матч.") ||
            content.contains("Вы уже подали заявку на товарищеский матч второго типа")
        ) {
            result.isDone = true

            val tableApprovedProposals: Elements = mainContent.getElementsByAttributeValue(
                "class",
                "main_table"
            )
            // Without any main_table the done page cannot be read, so this is reported as
            // unavailable rather than as an empty result.
            if (tableApprovedProposals.size == 0) throw AppointmentsUnavailableException()

            // Jsoup puts the rows under an implicit tbody, so child(0) is that body. Row 0 is the
            // header, so a table with 4 rows gives 3 proposals.
            val approvedProposalsTableRows = tableApprovedProposals[0].child(0).children()
            val tableTitle = approvedProposalsTableRows[0].text()
            // A header mentioning the random list means there is no list of approved proposals,
            // which is treated as unavailable.
            if (tableTitle.contains("Рандомный список")) {
                throw AppointmentsUnavailableException()
            }
            for (i in 1 until approvedProposalsTableRows.size) {
                // Column 0 holds the source team inside its first child element, column 2 holds
                // the comment text, and a row with fewer than 3 cells throws.
                val sourceTeam: TeamTitle = ModelUtils.getTeamFromElement(approvedProposalsTableRows[i].child(0).child(0))
                val targetTeam: TeamTitle =
                    if (approvedProposalsTableRows[i].child(1).children().size > 0) {
                        ModelUtils.getTeamFromElement(
                            approvedProposalsTableRows[i].child(1).child(0)
                        )
                    } else {
                        ModelUtils.getTeamFromElement(
                            approvedProposalsTableRows[i].child(1)
                        )
                    }
                val comment: String = approvedProposalsTableRows[i].child(2).text()
                result.addApprovedProposal(Proposal(sourceTeam, targetTeam, comment))
            }
        } else {
            result.isDone = false

            val selectTeam: Elements = friendlyTeamCombo[0].children()

            // Skips the first two options. For example, 5 options give indices 2, 3 and 4, which
            // is three opponents. Each value must parse as an Int, or NumberFormatException is
            // thrown.
            for (i in 2 until selectTeam.size) {
                val id: Int = selectTeam[i].attr("value").toInt()
                val title: String = selectTeam[i].text()

                result.addOpponent(
                    TeamTitle(id, title)
                )
            }

            var tableWaitingForOpponent: Element
            var tableRows: Elements

            // Index 1 is the waiting table. With fewer than two tables the result carries only the
            // opponents.
            if (mainContent.getElementsByAttributeValue("class", "main_table").size < 2) {
                return result
            } else {
                tableWaitingForOpponent =
                    mainContent.getElementsByAttributeValue("class", "main_table")[1]
                tableRows = tableWaitingForOpponent.child(0).children()
            }

            val s = tableRows[0].text()

            // The rows are read only when the header mentions waiting, so a table at this position
            // with another title is skipped.
            if (s.contains("Ожидающие")) {
                for (i in 1 until tableRows.size) {
                    val result_waiting_for_opponent_src: TeamTitle = ModelUtils.getTeamFromElement(
                        tableRows[i].child(0).child(0)
                    )
                    val result_waiting_for_opponent_dest: TeamTitle =
                        if (tableRows[i].child(1).children().size > 0) {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1).child(0)
                            )
                        } else {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1)
                            )
                        }
                    val result_waiting_for_opponent_comment: String = tableRows[i].child(2).text()

                    result.addWaitingForOpponent(
                        ProposalWaiting(
                            result_waiting_for_opponent_src,
                            result_waiting_for_opponent_dest,
                            result_waiting_for_opponent_comment
                        )
                    )
                }
            }

            // The third main_table holds approved proposals, and without it the opponents and
            // waiting entries are returned as they are.
            if (mainContent.getElementsByAttributeValue("class", "main_table").size > 2) {
                tableWaitingForOpponent = mainContent.getElementsByAttributeValue(
                    "class",
                    "main_table"
                )[2]
            } else {
                return result
            }

            tableRows = tableWaitingForOpponent.child(0).children()
            val s1 = tableRows[0].text()

            // Approved rows use the same three-column layout as the waiting rows but go into the
            // approved list.
            if (s1.contains("Утвержденные заявки")) {
                for (i in 1 until tableRows.size) {
                    val result_approved_proposal_src: TeamTitle = ModelUtils.getTeamFromElement(
                        tableRows[i].child(0).child(0)
                    )
                    val result_approved_proposal_dest: TeamTitle =
                        if (tableRows[i].child(1).children().size > 0) {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1).child(0)
                            )
                        } else {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1)
                            )
                        }
                    val result_approved_proposal_comment: String = tableRows[i].child(2).text()

                    result.addApprovedProposal(
                        Proposal(
                            result_approved_proposal_src,
                            result_approved_proposal_dest,
                            result_approved_proposal_comment
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * Cleans and locates the page exactly like the friendly path, but marks the result with mode 1
     * and also reads times and per-row time ids.
     */
    private fun parseTrainingAppointment(content: String): Appointments {
        val result = Appointments(1)
        val cleanHtml = Jsoup.clean(
            content,
            Safelist.simpleText()
                .addTags("table", "tr", "td")
                .addAttributes("a", "href")
                .addAttributes("div", "class")
                .addAttributes("table", "class")
                .addAttributes("select", "id")
                .addAttributes("option", "value")
                .addAttributes("span", "onclick")
        )

        val doc = Jsoup.parse(cleanHtml)
        val clearfixDivList: Elements = doc.getElementsByAttributeValue("class", "clearfix , block_center")
        if (clearfixDivList.size == 0) {
            return result
        }

        val mainContent = clearfixDivList[0]
            .getElementsByAttributeValue("class", "main_content")[0]
        var tableWaitingTime: Element
        var tableRows: Elements

        // Only the scheduled-match notice selects the done branch here. A missing team select box
        // does not mean done; instead it throws AppointmentsUnavailableException2.
        if (!content.contains("У Вас есть уже назначенный матч.")) {
            result.isDone = false

            if (mainContent.getElementsByAttributeValue("id", "friendly_team").size == 0)
                throw AppointmentsUnavailableException2()

            val selectTeam: Elements = mainContent.getElementsByAttributeValue("id", "friendly_team")[0].children()

            for (i in 2 until selectTeam.size) {
                val id: Int = selectTeam[i].attr("value").toInt()
                var title: String = selectTeam[i].text()

                // A teamsMap title wins over the option text for the same id.
                title = teamsMap[id] ?: title

                result.addOpponent(
                    TeamTitle(id, title)
                )
            }

            // Unlike the team list, every time option is read from index 0. A missing
            // friendly_time select throws IndexOutOfBoundsException, and each value must parse as
            // an Int.
            val selectTime: Elements = mainContent.getElementsByAttributeValue("id", "friendly_time")[0].children()
            var time: Int
            for (i in 0 until selectTime.size) {
                time = selectTime[i].attr("value").toInt()

                result.addTime(time)
            }

            if (mainContent.getElementsByAttributeValue("class", "main_table").size < 2) {
                return result
            } else {
                tableWaitingTime = mainContent.getElementsByAttributeValue("class", "main_table")[1]
                tableRows = tableWaitingTime.child(0).children()
            }

            val s = tableRows[0].text()

            // The header check uses the longer "waiting for opponent" phrase, which is stricter
            // than the friendly path's check.
            if (s.contains("Ожидающие соперника")) {
                for (i in 1 until tableRows.size) {
                    val result_waiting_for_opponent_src: TeamTitle = ModelUtils.getTeamFromElement(
                        tableRows[i].child(0).child(0)
                    )

                    val result_waiting_for_opponent_dest: TeamTitle =
                        if (tableRows[i].child(1).children().size > 0) {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1).child(0)
                            )
                        } else {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1)
                            )
                        }
                    val result_waiting_for_opponent_comment: String = tableRows[i].child(2).text()
                    // Column 3 holds the time text. The trim removes spaces and control characters
                    // at both ends.
                    val result_waiting_for_opponent_time: String =
                        tableRows[i].child(3).text().trim { it <= ' ' }

                    // The row's first onclick decides the time id. A delete_match handler, or no
                    // handler at all, gives -1. Any other handler is read as apply_match
                    // arguments.
                    if (tableRows[i].getElementsByAttribute("onclick").size != 0) {
                        val onclickData = tableRows[i].getElementsByAttribute("onclick")[0].attr("onclick")
                        if (onclickData.startsWith("return delete_match")) {
                            result.addWaitingForOpponent(
                                ProposalWaitingTraining(result_waiting_for_opponent_src,
                                    result_waiting_for_opponent_dest,
                                    result_waiting_for_opponent_comment,
                                    -1,
                                    result_waiting_for_opponent_time)
                            )
                        } else {
                            // The second argument of apply_match(...) is the quoted time id
                            val onclickNewData = onclickData
                                .replace("return apply_match(", "")
                                .replace(");", "")
                            // For example, "return apply_match(12,'3');" becomes "12,'3'", then
                            // splits into ["12", "'3'"], so timeId is 3. With fewer than two parts
                            // s0[1] throws, and a non-numeric second part throws
                            // NumberFormatException.
                            val s0 = onclickNewData.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val timeId = s0[1].replace("'", "").toInt()

                            result.addWaitingForOpponent(
                                ProposalWaitingTraining(result_waiting_for_opponent_src,
                                    result_waiting_for_opponent_dest,
                                    result_waiting_for_opponent_comment,
                                    timeId,
                                    result_waiting_for_opponent_time)
                            )
                        }
                    } else {
                        result.addWaitingForOpponent(
                            ProposalWaitingTraining(result_waiting_for_opponent_src,
                                result_waiting_for_opponent_dest,
                                result_waiting_for_opponent_comment,
                                -1,
                                result_waiting_for_opponent_time)
                        )
                    }
                }
            }

            // As on the friendly path, the third main_table holds approved proposals, and without
            // it the result so far is returned.
            if (mainContent.getElementsByAttributeValue("class", "main_table").size > 2) {
                tableWaitingTime = mainContent.getElementsByAttributeValue("class", "main_table")[2]
            } else {
                return result
            }

            tableRows = tableWaitingTime.child(0).children()
            val s1 = tableRows[0].text()

            if (s1.contains("Утвержденные заявки")) {
                for (i in 1 until tableRows.size) {
                    val result_approved_proposal_src: TeamTitle = ModelUtils.getTeamFromElement(
                        tableRows[i].child(0).child(0)
                    )
                    val result_approved_proposal_dest: TeamTitle =
                        if (tableRows[i].child(1).children().size > 0) {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1).child(0)
                            )
                        } else {
                            ModelUtils.getTeamFromElement(
                                tableRows[i].child(1)
                            )
                        }
                    val result_approved_proposal_comment: String = tableRows[i].child(2).text()

                    result.addApprovedProposal(
                        Proposal(
                            result_approved_proposal_src,
                            result_approved_proposal_dest,
                            result_approved_proposal_comment
                        )
                    )
                }
            }

        } else {
            // The done branch has no opponents or times; only approved proposals from the first
            // main_table are read.
            result.isDone = true

            val tableApprovedProposals: Elements =
                mainContent.getElementsByAttributeValue("class", "main_table")
            // A missing table or a random-list header both throw AppointmentsUnavailableException,
            // the same as on the friendly path.
            if (tableApprovedProposals.size == 0) throw AppointmentsUnavailableException()

            val approvedProposalsTableRows = tableApprovedProposals[0].child(0).children()
            val tableTitle = approvedProposalsTableRows[0].text()
            if (tableTitle.contains("Рандомный список")) {
                throw AppointmentsUnavailableException()
            }

            // Rows after the header are read with the same cell layout as the friendly approved
            // table.
            for (i in 1 until approvedProposalsTableRows.size) {
                val sourceTeam: TeamTitle = ModelUtils.getTeamFromElement(
                    approvedProposalsTableRows[i].child(0).child(0)
                )
                val targetTeam: TeamTitle =
                    if (approvedProposalsTableRows[i].child(1).children().size > 0) {
                        ModelUtils.getTeamFromElement(
                            approvedProposalsTableRows[i].child(1).child(0)
                        )
                    } else {
                        ModelUtils.getTeamFromElement(
                            approvedProposalsTableRows[i].child(1)
                        )
                    }
                val comment: String = approvedProposalsTableRows[i].child(2).text()

                result.addApprovedProposal(Proposal(sourceTeam, targetTeam, comment))
            }
        }
        return result
    }
}
