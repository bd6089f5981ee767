/*
 * Extracts pairs of related clubs from an HTML page, each pair being two manager-and-team links
 * plus an optional season number. parse scans the page's tables in order and accepts a table by
 * its header text or by the link counts in its second row. It then hands each data row's cells to
 * parseRelatedClubsRow, which reads the row's first two manager links and first two team links.
 * When either kind has fewer than two, that method falls back to parseAlternativeFormat, which
 * assigns links cell by cell. Both paths turn hrefs into numbers through extractIdFromHref, and a
 * row is dropped when any of its four ids ends up 0.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.RelatedClubsParser
import ru.cydatra.android.model.team.RelatedClubs
import timber.log.Timber

/**
 * Implementation of RelatedClubsParser
 */
class RelatedClubsParserImpl @Inject constructor() : RelatedClubsParser {

    /**
     * Parse HTML content and extract related clubs data
     * @param content HTML content of the page
     * @return List of related clubs entries or empty list if parsing fails
     */
    override suspend fun parse(content: String): List<RelatedClubs> {
        // Entries collect here across tables, and the outer catch only logs, so any entries added
        // before a failure are still returned.
        val relatedClubs = mutableListOf<RelatedClubs>()

        try {
            val doc = Jsoup.parse(content)

            Timber.d("RelatedClubsParser: parsing HTML, length=${content.length}")

            // Find table with related clubs data
            val tables = doc.select("table")
            // select finds tables at any depth, and an outer table's rows include the rows of any
            // table nested in it.
            for ((index, table) in tables.withIndex()) {
                val rows = table.select("tr")

                // Look for table with manager-team pairs
                val rowsList = rows.toList()
                // The second row is the first data row; a table with a single row gives null here,
                // so both link checks below come out false.
                val firstDataRow = rowsList.getOrNull(1)
                // The header check looks only at the first row's text and ignores case.
                val hasRelatedClubsHeader = rowsList.firstOrNull()?.text()?.let { text ->
                    (text.contains("Менеджер", ignoreCase = true) && text.contains("Клуб", ignoreCase = true)) ||
                    text.contains("Родственные", ignoreCase = true)
                } ?: false
                // The elvis operator binds tighter than the comparison, so this reads as (size ?:
                // 0) >= 2, and a missing row counts as 0 links.
                val hasManagerLinks = firstDataRow?.select("a[href*=user/id-]")?.size ?: 0 >= 2
                val hasTeamLinks = firstDataRow?.select("a[href*=team/id-]")?.size ?: 0 >= 2

                // A table is taken if either its header matches or its first data row holds at
                // least two manager links and two team links.
                if (!hasRelatedClubsHeader && !(hasManagerLinks && hasTeamLinks)) continue

                Timber.d("RelatedClubsParser: Found related clubs table at index $index with ${rows.size} rows")

                // Parse each row in the table (skip header row)
                for (i in 1 until rows.size) {
                    val row = rows[i]
                    val cells = row.select("td")

                    // Rows with fewer than four td cells are skipped, which also drops header rows
                    // built from th cells.
                    if (cells.size < 4) continue

                    try {
                        val relatedClubsEntry = parseRelatedClubsRow(cells)
                        if (relatedClubsEntry != null) {
                            relatedClubs.add(relatedClubsEntry)
                            Timber.d("RelatedClubsParser: Parsed: ${relatedClubsEntry.manager1Name} - ${relatedClubsEntry.team1Name} / ${relatedClubsEntry.manager2Name} - ${relatedClubsEntry.team2Name}")
                        }
                    } catch (e: Exception) {
                        // A failing row is logged and skipped, and the remaining rows are still
                        // parsed.
                        Timber.w(e, "Error parsing related clubs row $i")
                    }
                }

                // Stop at the first matching table that yielded entries, otherwise keep looking
                if (relatedClubs.isNotEmpty()) break
            }

            Timber.d("RelatedClubsParser: Parsed ${relatedClubs.size} related club entries")

        } catch (e: Exception) {
            Timber.e(e, "Error parsing related clubs HTML")
        }

        return relatedClubs
    }

    /**
     * Parse a single row from related clubs table
     */
    private fun parseRelatedClubsRow(cells: org.jsoup.select.Elements): RelatedClubs? {
        var manager1Id = 0
        var manager1Name = ""
        var team1Id = 0
        var team1Name = ""
        var manager2Id = 0
        var manager2Name = ""
        var team2Id = 0
        var team2Name = ""
        var season = 0

        // Try to find manager and team links
        val managerLinks = cells.select("a[href*=user/id-]")
        val teamLinks = cells.select("a[href*=team/id-]")

        // Links are gathered from all cells of the row in document order, so the first manager and
        // team links become side 1 and the next ones become side 2, whichever cells hold them.
        if (managerLinks.size >= 2 && teamLinks.size >= 2) {
            // Standard format with multiple links
            val manager1Link = managerLinks[0]
            val manager2Link = managerLinks[1]
            val team1Link = teamLinks[0]
            val team2Link = teamLinks[1]

            manager1Id = extractIdFromHref(manager1Link.attr("href"))
            manager1Name = manager1Link.text().trim()

            manager2Id = extractIdFromHref(manager2Link.attr("href"))
            manager2Name = manager2Link.text().trim()

            team1Id = extractIdFromHref(team1Link.attr("href"))
            team1Name = team1Link.text().trim()

            team2Id = extractIdFromHref(team2Link.attr("href"))
            team2Name = team2Link.text().trim()

            // Try to find season number in other cells
            for (i in cells.size - 1 downTo 0) {
                val cellText = cells[i].text().trim()
                if (cellText.matches("""\d+""".toRegex())) {
                    season = cellText.toIntOrNull() ?: 0
                    break
                }
            }
        } else {
            // Alternative format - try to parse from cells
            return parseAlternativeFormat(cells)
        }

        // 0 is what extractIdFromHref returns when it finds no number, so a row with any
        // unreadable link yields no entry.
        if (manager1Id == 0 || team1Id == 0 || manager2Id == 0 || team2Id == 0) {
            return null
        }

        return RelatedClubs(
            manager1Id = manager1Id,
            manager1Name = manager1Name,
            team1Id = team1Id,
            team1Name = team1Name,
            manager2Id = manager2Id,
            manager2Name = manager2Name,
            team2Id = team2Id,
            team2Name = team2Name,
            season = season
        )
    }

    /**
     * Parse alternative format where data is in cell text
     */
    private fun parseAlternativeFormat(cells: org.jsoup.select.Elements): RelatedClubs? {
        // One cell fills at most one side per pass, so fewer than two cells can never supply both
        // sides.
        if (cells.size < 2) return null

        var manager1Id = 0
        var manager1Name = ""
        var team1Id = 0
        var team1Name = ""
        var manager2Id = 0
        var manager2Name = ""
        var team2Id = 0
        var team2Name = ""
        var season = 0

        var foundFirst = false

        // Cells are read left to right. A cell with both a manager link and a team link fills side
        // 1 the first time and side 2 every later time, overwriting it. A cell with only one kind
        // of link fills the first slot of that kind whose id is still 0. Any other cell may supply
        // the season, and the first all-digit cell wins.
        for (cell in cells) {
            val links = cell.select("a[href*=user/id-]")
            val teamLinks = cell.select("a[href*=team/id-]")

            if (links.isNotEmpty() && teamLinks.isNotEmpty()) {
                // Found pair of manager-team
                if (!foundFirst) {
                    manager1Id = extractIdFromHref(links.first()!!.attr("href"))
                    manager1Name = links.first()!!.text().trim()
                    team1Id = extractIdFromHref(teamLinks.first()!!.attr("href"))
                    team1Name = teamLinks.first()!!.text().trim()
                    foundFirst = true
                } else {
                    manager2Id = extractIdFromHref(links.first()!!.attr("href"))
                    manager2Name = links.first()!!.text().trim()
                    team2Id = extractIdFromHref(teamLinks.first()!!.attr("href"))
                    team2Name = teamLinks.first()!!.text().trim()
                }
            } else if (links.isNotEmpty()) {
                if (manager1Id == 0) {
                    manager1Id = extractIdFromHref(links.first()!!.attr("href"))
                    manager1Name = links.first()!!.text().trim()
                } else if (manager2Id == 0) {
                    manager2Id = extractIdFromHref(links.first()!!.attr("href"))
                    manager2Name = links.first()!!.text().trim()
                }
            } else if (teamLinks.isNotEmpty()) {
                if (team1Id == 0) {
                    team1Id = extractIdFromHref(teamLinks.first()!!.attr("href"))
                    team1Name = teamLinks.first()!!.text().trim()
                } else if (team2Id == 0) {
                    team2Id = extractIdFromHref(teamLinks.first()!!.attr("href"))
                    team2Name = teamLinks.first()!!.text().trim()
                }
            } else {
                // Try to find season number
                val text = cell.text().trim()
                if (text.matches("""\d+""".toRegex()) && season == 0) {
                    season = text.toIntOrNull() ?: 0
                }
            }
        }

        // Same rule as in parseRelatedClubsRow: all four ids must be nonzero, or the row yields
        // nothing.
        if (manager1Id == 0 || team1Id == 0 || manager2Id == 0 || team2Id == 0) {
            return null
        }

        return RelatedClubs(
            manager1Id = manager1Id,
            manager1Name = manager1Name,
            team1Id = team1Id,
            team1Name = team1Name,
            manager2Id = manager2Id,
            manager2Name = manager2Name,
            team2Id = team2Id,
            team2Name = team2Name,
            season = season
        )
    }

    /**
     * Extract ID from href like ".../user/id-123" or ".../team/id-456", 0 if none
     */
    private fun extractIdFromHref(href: String): Int {
        // Takes the first "id" followed by an optional dash and digits. For example,
        // "/team/id-456" gives 456 and "id77" gives 77. No match, or digits beyond the Int range,
        // give 0.
        val match = Regex("""id-?(\d+)""").find(href)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
}
