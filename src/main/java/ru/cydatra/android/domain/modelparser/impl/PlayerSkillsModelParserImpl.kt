/*
 * Turns an HTML page into a list of PlayerFullSkills records, using Jsoup to find a table and read
 * a fixed column layout from each data row. Everything happens in one pass: locate the table,
 * build one record per qualifying row, then sort the collected records by position group and
 * player ID. Failures are logged through Timber rather than thrown. A bad row is skipped, and if
 * the whole parse fails, the rows gathered before the failure are still sorted and returned.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup

import ru.cydatra.android.data.model.PlayerFullSkills

import timber.log.Timber

/**
 * Parses the player skills table from an HTML page.
 */
class PlayerSkillsModelParserImpl @Inject constructor() : Any() {

    /**
     * Returns an empty list when no table is found, and otherwise only rows that have at least 27
     * cells and a non-empty name.
     */
    fun parse(html: String): List<PlayerFullSkills> {
        val result = mutableListOf<PlayerFullSkills>()

        try {
            val doc = Jsoup.parse(html)

            // Find the #result div which contains the skills table
            val resultDiv = doc.selectFirst("#result")
            // Prefers the first table inside #result. If that div is missing or holds no table, it
            // falls back to the first table anywhere in the page, which need not be the skills
            // table.
            val table = resultDiv?.selectFirst("table")
                ?: doc.selectFirst("table")

            if (table == null) {
                Timber.w("Skills table not found in HTML")
                // Returning here skips the sort, which does not matter because the list is empty.
                return result
            }

            // Parse data rows (skip header row)
            val rows = table.select("tr")
            Timber.d("Found ${rows.size} rows in skills table")

            // Row 0 is treated as the header. A header built from th cells would also have zero td
            // cells and fail the size check below.
            for (i in 1 until rows.size) {
                try {
                    val row = rows[i]
                    val tds = row.select("td")

                    // We expect at least 27 columns (name + nationality + pos + 24 skills)
                    if (tds.size < 27) {
                        // Cells past index 26 are ignored, so extra trailing columns do not break
                        // parsing.
                        Timber.d("Row $i has only ${tds.size} cells, skipping")
                        continue
                    }

                    // Cell 0: Player name (contains link)
                    val playerCell = tds[0]
                    val playerLink = playerCell.selectFirst("a")
                    val playerName = playerLink?.text()?.trim() ?: playerCell.text().trim()

                    // Extract player ID from the link's href
                    val href = playerLink?.attr("href") ?: ""
                    // Takes the digits after the first "id" or "id-" in the href, so
                    // "/player/id-1234" gives 1234. "?id=1234" does not match, and a missing link
                    // or an overflowing number also gives 0.
                    val playerId = Regex("id-?(\\d+)").find(href)?.groupValues?.get(1)?.toIntOrNull() ?: 0

                    // Cell 1: Nationality (flag image with alt attribute)
                    val nationalityCell = tds[1]
                    val nationalityImg = nationalityCell.selectFirst("img")
                    // If the img exists but has no alt, Jsoup returns an empty string and the cell
                    // text is not used as a fallback.
                    val nationality = nationalityImg?.attr("alt")?.trim() ?: nationalityCell.text().trim()

                    // Cell 2: Position
                    val position = tds[2].text().trim()

                    // Cells 3-26: Skills (24 values)
                    val cross = tds[3].text().trim().toIntOrNull() ?: 0
                    // Empty, dashed or decimal text such as "7.5" becomes 0, so a missing skill
                    // looks the same as a real zero.
                    val dribbling = tds[4].text().trim().toIntOrNull() ?: 0
                    val header = tds[5].text().trim().toIntOrNull() ?: 0
                    val longShots = tds[6].text().trim().toIntOrNull() ?: 0
                    val shooting = tds[7].text().trim().toIntOrNull() ?: 0
                    val marking = tds[8].text().trim().toIntOrNull() ?: 0
                    val passing = tds[9].text().trim().toIntOrNull() ?: 0
                    val penalty = tds[10].text().trim().toIntOrNull() ?: 0
                    val freeKick = tds[11].text().trim().toIntOrNull() ?: 0
                    val corner = tds[12].text().trim().toIntOrNull() ?: 0
                    val tackling = tds[13].text().trim().toIntOrNull() ?: 0
                    val technique = tds[14].text().trim().toIntOrNull() ?: 0
                    val positioning = tds[15].text().trim().toIntOrNull() ?: 0
                    val workRate = tds[16].text().trim().toIntOrNull() ?: 0
                    val speed = tds[17].text().trim().toIntOrNull() ?: 0
                    val strength = tds[18].text().trim().toIntOrNull() ?: 0
                    val endurance = tds[19].text().trim().toIntOrNull() ?: 0
                    val insight = tds[20].text().trim().toIntOrNull() ?: 0
                    val ball = tds[21].text().trim().toIntOrNull() ?: 0
                    val leadership = tds[22].text().trim().toIntOrNull() ?: 0
                    val gkPositioning = tds[23].text().trim().toIntOrNull() ?: 0
                    val gkReflex = tds[24].text().trim().toIntOrNull() ?: 0
                    val gkRushing = tds[25].text().trim().toIntOrNull() ?: 0
                    val gkHandling = tds[26].text().trim().toIntOrNull() ?: 0

                    // A nameless row is dropped even though all its cells were read.
                    if (playerName.isNotEmpty()) {
                        // sortIndex keeps the table row number, so skipped rows leave gaps. For
                        // example, if row 2 is skipped, the indices are 1 and 3.
                        val player = PlayerFullSkills(
                            playerId = playerId,
                            playerName = playerName,
                            nationality = nationality,
                            position = position,
                            crosses = cross,
                            dribbling = dribbling,
                            heading = header,
                            longShots = longShots,
                            shooting = shooting,
                            marking = marking,
                            passing = passing,
                            penalties = penalty,
                            freeKicks = freeKick,
                            corners = corner,
                            tackling = tackling,
                            technique = technique,
                            positioning = positioning,
                            workRate = workRate,
                            speed = speed,
                            strength = strength,
                            stamina = endurance,
                            vision = insight,
                            ballControl = ball,
                            leadership = leadership,
                            gkPositioning = gkPositioning,
                            gkReflexes = gkReflex,
                            gkRushing = gkRushing,
                            gkHandling = gkHandling,
                            sortIndex = i  // Use row index as order number
                        )
                        result.add(player)
                    }
                } catch (e: Exception) {
                    // A failure in one row is logged and the loop moves on to the next row.
                    Timber.w(e, "Error parsing row $i")
                }
            }

            Timber.d("Parsed ${result.size} players with skills from HTML")
        } catch (e: Exception) {
            // Records added before the failure stay in the list and still reach the sort below.
            Timber.e(e, "Error parsing player skills HTML")
        }

        // Sort by position (GK first, then defenders, midfielders, forwards; unknown last), then by player ID
        val positionOrder = mapOf(
            "GK" to 0,
            "LD" to 1, "CD" to 2, "RD" to 3,
            "LM" to 4, "CM" to 5, "RM" to 6,
            "FW" to 7
        )
        // Unknown positions get 99, which puts them after FW (7). Within a group, players are
        // ordered by ascending ID, so players with ID 0 come first. For example, a CM (5) with ID
        // 10 precedes an RM (6) with ID 3.
        return result.sortedWith(
            compareBy(
                { positionOrder[it.position] ?: 99 },
                { it.playerId }
            )
        )
    }
}
