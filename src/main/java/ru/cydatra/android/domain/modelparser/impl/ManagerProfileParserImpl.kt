/*
 * Turns a manager profile HTML page into a ManagerProfile by parsing it once with Jsoup and
 * running five independent passes over the same Document: the page header, label/value table rows,
 * the club and national-team history tables, and the achievement sections. Each pass except the
 * header catches its own exceptions and returns whatever it collected so far, so one broken
 * section leaves the others intact. Only a failure outside those passes reduces the result to a
 * profile holding just the requested id. Small helpers pull numeric ids from link hrefs and flag
 * image paths and normalise numeric cells, with 0 standing for anything missing or unparsable.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import ru.cydatra.android.data.model.Achievement
import ru.cydatra.android.data.model.ClubHistory
import ru.cydatra.android.data.model.ManagerAchievements
import ru.cydatra.android.data.model.ManagerProfile
import ru.cydatra.android.data.model.NationalTeamHistory
import timber.log.Timber

/**
 * Keeps no state between calls: every parse works on its own Document and local accumulators, so
 * one instance can be reused for any number of pages.
 */
class ManagerProfileParserImpl @Inject constructor() {

    /**
     * Merges the pass results field by field; the passes read the Document without changing it and
     * do not depend on one another, so their order does not matter. The nickname and current team
     * name come from the header pass, the rest of the scalar fields from the label/value rows.
     */
    fun parseManagerProfile(html: String, managerId: Int): ManagerProfile {
        return try {
            val doc = Jsoup.parse(html)

            // Parse header: "# 12345  Username - Team Name"
            val headerInfo = parseHeader(doc)

            // Parse basic info from table
            val infoTable = parseBasicInfo(doc)

            // Parse club history
            val clubHistory = parseClubHistory(doc)

            // Parse national team history
            val nationalTeamHistory = parseNationalTeamHistory(doc)

            // Parse achievements
            val achievements = parseAchievements(doc)

            // The id found in the header wins when positive; an unmatched header or an id too
            // large for Int gives 0 there, so the caller's managerId is used instead.
            // currentTeamId is the team of the first club-history row in page order, or 0 when no
            // club row was parsed.
            ManagerProfile(
                managerId = if (headerInfo.managerId > 0) headerInfo.managerId else managerId,
                nickname = headerInfo.nickname,
                email = infoTable.email,
                name = infoTable.name,
                registrationDate = infoTable.registrationDate,
                lastLogin = infoTable.lastLogin,
                isOnline = infoTable.isOnline,
                countryId = infoTable.countryId,
                city = infoTable.city,
                socialLinks = infoTable.socialLinks,
                isVip = infoTable.isVip,
                vipDuration = infoTable.vipDuration,
                currentTeam = headerInfo.currentTeam,
                currentTeamId = clubHistory.firstOrNull()?.teamId ?: 0,
                finances = infoTable.finances,
                clubDevelopment = infoTable.clubDevelopment,
                clubDevelopmentRank = infoTable.clubDevelopmentRank,
                substitutions = infoTable.substitutions,
                invitedManagers = infoTable.invitedManagers,
                graduates = infoTable.graduates,
                students = infoTable.students,
                clubHistory = clubHistory,
                nationalTeamHistory = nationalTeamHistory,
                achievements = achievements
            )
        } catch (e: Exception) {
            // parseHeader has no try of its own, so an exception there, like one from Jsoup.parse
            // or from building the profile, lands here and every field but the id keeps the
            // ManagerProfile defaults.
            Timber.e(e, "Error parsing manager profile")
            ManagerProfile(managerId = managerId)
        }
    }

    /**
     * Reads only the first h3 or h2 in document order, whichever tag comes first. A page with
     * neither gives an empty string, which matches no pattern and yields the all-zero HeaderInfo.
     */
    private fun parseHeader(document: Document): HeaderInfo {
        // Look for header in h3 or h2 tags
        val headerElement = document.select("h3, h2").firstOrNull()
        val headerText = headerElement?.text() ?: ""

        Timber.d("ManagerProfile: Header text: $headerText")

        // Pattern: "# 12345  Nickname - Team Name" or "# 12345  Nickname"
        val regex = Regex("""#\s*(\d+)\s+(.+?)\s+-\s+(.+)""")
        val match = regex.find(headerText)

        return if (match != null) {
            HeaderInfo(
                managerId = match.groupValues[1].toIntOrNull() ?: 0,
                nickname = match.groupValues[2].trim(),
                currentTeam = match.groupValues[3].trim()
            )
        } else {
            // Try without team name
            val simpleRegex = Regex("""#\s*(\d+)\s+(.+)""")
            val simpleMatch = simpleRegex.find(headerText)

            if (simpleMatch != null) {
                HeaderInfo(
                    managerId = simpleMatch.groupValues[1].toIntOrNull() ?: 0,
                    nickname = simpleMatch.groupValues[2].trim(),
                    currentTeam = ""
                )
            } else {
                // Reached when the heading has no "#" followed by digits; the caller then relies
                // on its own id and leaves the team name empty.
                HeaderInfo(managerId = 0, nickname = "", currentTeam = "")
            }
        }
    }

    /**
     * Walks every tr in the whole page, not just one table, and reads the first td as a label and
     * the second as its value; rows with fewer than two cells are skipped. Fields whose label
     * never appears keep the BasicInfo defaults, and when several rows match the same label the
     * last one wins because each match overwrites.
     */
    private fun parseBasicInfo(document: Document): BasicInfo {
        val info = BasicInfo()

        try {
            // Scan all label/value rows (Email, Имя, Дата регистрации, Страна, Город, etc.)
            val rows = document.select("tr")

            for (row in rows) {
                val cells = row.select("td")
                if (cells.size < 2) continue

                val label = cells[0].text().trim()
                val value = cells[1]
                val valueText = value.text().trim()

                // Branches are tried top to bottom and only the first match runs; some labels must
                // match exactly, while others only need to contain the phrase, so labels with
                // extra text around it still match.
                when {
                    label == "Ник" -> {
                        // Keeps only the first word of the cell, dropping whatever follows the
                        // nickname after a space.
                        info.nickname = valueText.substringBefore(" ").trim()
                        // Check for VIP
                        val vipImg = value.select("img[title*=ВИП]").firstOrNull()
                        if (vipImg != null) {
                            info.isVip = true
                            info.vipDuration = vipImg.attr("title")
                        }
                    }

                    label == "Email" -> info.email = valueText

                    label == "Имя" -> info.name = valueText

                    label.contains("Дата регистрации") -> info.registrationDate = valueText

                    label.contains("Последняя авторизация") -> {
                        info.lastLogin = valueText
                        // isOnline is true only when the last-login text carries the online
                        // phrase, compared without case.
                        info.isOnline = valueText.contains("Сейчас на сайте", ignoreCase = true)
                    }

                    label == "Страна" -> {
                        // Extract country from img src
                        val img = value.select("img").firstOrNull()
                        if (img != null) {
                            val src = img.attr("src")
                            info.countryId = extractCountryIdFromSrc(src)
                        }
                    }

                    label == "Город" -> info.city = valueText

                    label.contains("Странички в соцсетях") -> info.socialLinks = valueText

                    label.contains("Финансы менеджера") -> info.finances = valueText

                    label.contains("Вклад в развитие") -> {
                        // Format: "91 (110)" or just "91"
                        val regex = Regex("""([\d.,]+)\s*\((.+?)\)""")
                        val match = regex.find(valueText)
                        if (match != null) {
                            info.clubDevelopment = match.groupValues[1]
                            info.clubDevelopmentRank = match.groupValues[2]
                        } else {
                            info.clubDevelopment = valueText
                        }
                    }

                    // Counts go through parseIntSafe, so a missing or non-numeric value reads as
                    // 0.
                    label.contains("Замещений") -> info.substitutions = parseIntSafe(valueText)

                    label.contains("Приглашено менеджеров") -> {
                        // Only the text before the first space is counted, so "7 (details)" gives
                        // 7; a value starting with non-digits gives 0.
                        info.invitedManagers = parseIntSafe(valueText.substringBefore(" "))
                    }

                    label.contains("Выпускники") -> info.graduates = parseIntSafe(valueText)

                    label.contains("Ученики") -> info.students = parseIntSafe(valueText)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing basic info")
        }

        return info
    }

    /**
     * Takes the first table, in document order, whose text mentions games total, club and season
     * but not the national team, and turns its linked rows into ClubHistory entries. Table text
     * includes nested tables, so a wrapping table that also holds the national table is rejected,
     * and the loop then reaches the inner club table because select lists nested tables too. A
     * table that yields no rows does not stop the search, and the result is empty when none
     * qualifies.
     */
    private fun parseClubHistory(document: Document): List<ClubHistory> {
        val history = mutableListOf<ClubHistory>()

        try {
            // Look for table with "Клуб", "Всего игр" and "Сезон", but not "Сборная"
            val tables = document.select("table")

            for (table in tables) {
                val tableText = table.text()
                if (!tableText.contains("Всего игр") ||
                    !tableText.contains("Клуб") ||
                    !tableText.contains("Сезон") ||
                    tableText.contains("Сборная")) {
                    continue
                }

                Timber.d("ManagerProfile: Found club history table")

                val rows = table.select("tr")

                for (row in rows) {
                    val cells = row.select("td")

                    // Country | Club | eight numeric columns, the last one is the season
                    if (cells.size < 10) continue

                    // Skip header rows and summary rows
                    if (cells[1].text().contains("Клуб") ||
                        cells[0].text().contains("Всего") ||
                        cells[0].text().contains("Нац")) continue

                    val countryImg = cells[0].select("img").firstOrNull()
                    val clubLink = cells[1].select("a").firstOrNull()

                    // A row without a club link is ignored, which also filters out spacer rows
                    // that happen to have ten cells. The team id is the number after "id-" in the
                    // link and the country id comes from the flag image; either is 0 when absent.
                    if (clubLink != null) {
                        history.add(
                            ClubHistory(
                                countryId = extractCountryIdFromSrc(countryImg?.attr("src") ?: ""),
                                teamName = clubLink.text().trim(),
                                teamId = extractTeamIdFromHref(clubLink.attr("href")),
                                games = parseIntSafe(cells[2].text()),
                                wins = parseIntSafe(cells[3].text()),
                                draws = parseIntSafe(cells[4].text()),
                                losses = parseIntSafe(cells[5].text()),
                                goalsFor = parseIntSafe(cells[6].text()),
                                goalsAgainst = parseIntSafe(cells[7].text()),
                                goalsDiff = parseIntSafe(cells[8].text()),
                                season = parseIntSafe(cells[9].text())
                            )
                        )
                        Timber.d("ManagerProfile: Parsed club: ${clubLink.text()}, season ${cells[9].text()}")
                    }
                }

                // Found the club history table, stop searching
                if (history.isNotEmpty()) break
            }

            Timber.d("ManagerProfile: Parsed ${history.size} club history records")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing club history")
        }

        return history
    }

    /**
     * Mirrors parseClubHistory but selects the table whose text mentions the national team, games
     * total and season, and stores no team id. The header row is recognised by "Сборная" in its
     * second cell instead of "Клуб"; the same ten-cell minimum, summary-row filters and stop after
     * the first table that yields rows apply.
     */
    private fun parseNationalTeamHistory(document: Document): List<NationalTeamHistory> {
        val history = mutableListOf<NationalTeamHistory>()

        try {
            // Look for table containing "Сборная"
            val tables = document.select("table")

            for (table in tables) {
                val tableText = table.text()
                if (!tableText.contains("Сборная") ||
                    !tableText.contains("Всего игр") ||
                    !tableText.contains("Сезон")) {
                    continue
                }

                Timber.d("ManagerProfile: Found national team history table")

                val rows = table.select("tr")

                for (row in rows) {
                    val cells = row.select("td")

                    if (cells.size < 10) continue
                    if (cells[1].text().contains("Сборная")) continue
                    if (cells[0].text().contains("Всего")) continue
                    if (cells[0].text().contains("Нац")) continue

                    val countryImg = cells[0].select("img").firstOrNull()
                    val teamLink = cells[1].select("a").firstOrNull()

                    if (teamLink != null) {
                        history.add(
                            NationalTeamHistory(
                                countryId = extractCountryIdFromSrc(countryImg?.attr("src") ?: ""),
                                teamName = teamLink.text().trim(),
                                games = parseIntSafe(cells[2].text()),
                                wins = parseIntSafe(cells[3].text()),
                                draws = parseIntSafe(cells[4].text()),
                                losses = parseIntSafe(cells[5].text()),
                                goalsFor = parseIntSafe(cells[6].text()),
                                goalsAgainst = parseIntSafe(cells[7].text()),
                                goalsDiff = parseIntSafe(cells[8].text()),
                                season = parseIntSafe(cells[9].text())
                            )
                        )
                        Timber.d("ManagerProfile: Parsed national team: ${teamLink.text()}")
                    }
                }

                if (history.isNotEmpty()) break
            }

            Timber.d("ManagerProfile: Parsed ${history.size} national team history records")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing national team history")
        }

        return history
    }

    /**
     * Walks every element of the page in document order as a small state machine: an element whose
     * own text is exactly one of the four section titles sets the current section, and the next
     * table reached after it is read for that section. Using ownText keeps a wrapping element,
     * whose full text includes its children's, from being taken as a title.
     */
    private fun parseAchievements(document: Document): ManagerAchievements {
        val official = mutableListOf<Achievement>()
        val online = mutableListOf<Achievement>()
        val commercial = mutableListOf<Achievement>()
        val medals = mutableListOf<String>()

        try {
            // Find sections by ownText (their own text content, not including children)
            var currentSection: String? = null

            val allElements = document.allElements

            for (element in allElements) {
                val ownText = element.ownText().trim()

                // Check if this is a section header (exact match)
                when (ownText) {
                    "Официальные турниры" -> currentSection = "official"
                    "Онлайн-турниры" -> currentSection = "online"
                    "Медали и достижения" -> currentSection = "medals"
                    "Коммерческие турниры" -> currentSection = "commercial"
                }

                // If we're in a section and this is a table, parse it
                if (element.tagName() == "table" && currentSection != null) {
                    val rows = element.select("tr")

                    for (row in rows) {
                        val cells = row.select("td")

                        // Medal rows have no season column, so every non-blank link text in any
                        // cell becomes one medal name, several per row if present.
                        if (currentSection == "medals") {
                            // Medal names are the link texts
                            val links = cells.select("a")
                            for (link in links) {
                                val medalName = link.text().trim()
                                if (medalName.isNotEmpty()) {
                                    medals.add(medalName)
                                }
                            }
                        } else {
                            // Other tables: season in the first cell, title with optional team link in the second
                            if (cells.size >= 2) {
                                val season = cells[0].text().trim()
                                val text = cells[1].text().trim()
                                val link = cells[1].select("a").firstOrNull()
                                val teamId = extractTeamIdFromHref(link?.attr("href") ?: "")

                                if (season.isNotEmpty() && text.isNotEmpty()) {
                                    val achievement = Achievement(
                                        season = season,
                                        title = text,
                                        teamUrl = link?.attr("href") ?: "",
                                        teamId = teamId
                                    )

                                    when (currentSection) {
                                        "official" -> official.add(achievement)
                                        "online" -> online.add(achievement)
                                        "commercial" -> commercial.add(achievement)
                                    }
                                }
                            }
                        }
                    }

                    // Reset section after processing its table
                    currentSection = null
                }
            }

            Timber.d("ManagerProfile: Parsed achievements - official: ${official.size}, online: ${online.size}, commercial: ${commercial.size}, medals: ${medals.size}")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing achievements")
        }

        return ManagerAchievements(official, online, commercial, medals)
    }

    /**
     * Returns the digits after the first "id-" in the href, so "/team/id-512" gives 512; no match,
     * an empty href or a number beyond Int range gives 0.
     */
    private fun extractTeamIdFromHref(href: String): Int {
        val regex = Regex("""id-(\d+)""")
        return regex.find(href)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Reads the number from a "/country/N.gif" path, so "/img/country/45.gif" gives 45; any other
     * path, including the empty src passed for a missing image, gives 0.
     */
    private fun extractCountryIdFromSrc(src: String): Int {
        val regex = Regex("""/country/(\d+)\.gif""")
        return regex.find(src)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Normalises a numeric cell and returns 0 for anything that still fails to parse, including
     * values beyond Int range. A lone "-" (an empty stat) fails to parse and so reads as 0, while a
     * minus sign keeps a negative value ("-16"). Thousands separators are dropped, so "1,234" and
     * "1 234" both give 1234.
     */
    private fun parseIntSafe(text: String): Int {
        return text.trim()
            .replace(",", "")
            .replace(" ", "")
            .replace("&nbsp;", "")
            .toIntOrNull() ?: 0
    }

    /**
     * Result of the header pass; 0 and empty strings mean the header pattern did not match.
     */
    private data class HeaderInfo(
        val managerId: Int,
        val nickname: String,
        val currentTeam: String
    )

    /**
     * Mutable accumulator filled row by row in parseBasicInfo. Nullable fields stay null when
     * their row is absent, while the others fall back to empty strings, 0 or false, and those
     * values are what the profile receives.
     */
    private class BasicInfo {
        var nickname: String = ""
        var email: String? = null
        var name: String? = null
        var registrationDate: String = ""
        var lastLogin: String = ""
        var isOnline: Boolean = false
        var countryId: Int = 0
        var city: String? = null
        var socialLinks: String? = null
        var isVip: Boolean = false
        var vipDuration: String? = null
        var finances: String = ""
        var clubDevelopment: String = ""
        var clubDevelopmentRank: String = ""
        var substitutions: Int = 0
        var invitedManagers: Int = 0
        var graduates: Int = 0
        var students: Int = 0
    }
}
