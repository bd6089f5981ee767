package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ru.cydatra.android.data.model.PlayerSeasonStats
import ru.cydatra.android.data.model.PlayerTransfer
import ru.cydatra.android.data.model.PlayerTransferHistory
import ru.cydatra.android.data.model.TournamentStats
import timber.log.Timber

/**
 * Parses HTML responses to extract player tournament statistics and transfer history.
 */
class PlayerStatsParserImpl @Inject constructor() {

    /**
     * Parse season statistics from player page HTML.
     *
     * @param html Player page HTML
     * @return Parsed season statistics
     */
    fun parseSeasonStats(html: String): PlayerSeasonStats {
        val tournamentStats = mutableListOf<TournamentStats>()

        // Any exception stops parsing but is only logged. Rows added before it are still returned,
        // so the result may be partial or empty rather than an error.
        try {
            val doc = Jsoup.parse(html)

            // Find "Текущий сезон" section table
            val tables = doc.select("table.main_table")
            for (table in tables) {
                val tableText = table.text()
                // table.text() covers every row, so a table matches on its title and header
                // wording anywhere inside it, not on its position on the page.
                if (tableText.contains("Текущий сезон") && tableText.contains("Турнир")) {
                    Timber.d("PlayerStats: Found current season stats table")

                    // Parse rows
                    var headerFound = false
                    for (row in table.select("tr")) {
                        val cols = row.select("td")

                        // Skip title row "Текущий сезон"
                        if (cols.size == 1 && cols[0].text().contains("Текущий сезон")) {
                            continue
                        }

                        // Header row - check if first column is "Турнир"
                        if (cols.size >= 16 && cols[0].text() == "Турнир") {
                            headerFound = true
                            continue
                        }

                        // End title row "Статистика за все сезоны" marks the end
                        if (cols.size == 1 && cols[0].text().contains("Статистика за все сезоны")) {
                            // Rows after this title belong to the all-seasons section of the same
                            // table. Stopping here keeps only current-season rows.
                            break
                        }

                        // Parse data row
                        if (headerFound && cols.size >= 16) {
                            val tournament = cols[0].text().trim()

                            // Skip empty rows or header leftovers
                            if (tournament.isEmpty() || tournament == "Турнир") {
                                continue
                            }

                            val stats = TournamentStats(
                                tournament = tournament,
                                games = parseIntSafe(cols[1].text()),
                                gamesMain = parseIntSafe(cols[2].text()),
                                gamesSub = parseIntSafe(cols[3].text()),
                                goals = parseIntSafe(cols[4].text()),
                                goalsHead = parseIntSafe(cols[5].text()),
                                goalsDistance = parseIntSafe(cols[6].text()),
                                goalsFreeKick = parseIntSafe(cols[7].text()),
                                goalsPenalty = parseIntSafe(cols[8].text()),
                                penaltyShootout = parseIntSafe(cols[9].text()),
                                assists = parseIntSafe(cols[10].text()),
                                yellowCards = parseIntSafe(cols[11].text()),
                                redCards = parseIntSafe(cols[12].text()),
                                rating = parseDoubleSafe(cols[13].text()),
                                positive = parseIntSafe(cols[14].text()),
                                negative = parseIntSafe(cols[15].text())
                            )

                            tournamentStats.add(stats)

                            Timber.d("PlayerStats: Parsed tournament: $tournament")
                        }
                    }

                    // Found the table, no need to search further
                    if (tournamentStats.isNotEmpty()) {
                        break
                    }
                }
            }

            Timber.d("PlayerStats: Parsed ${tournamentStats.size} tournament stats")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing player season stats")
        }

        return PlayerSeasonStats(tournamentStats)
    }

    /**
     * Parse transfer history from player transfers page HTML.
     *
     * @param html Transfers page HTML
     * @return Parsed transfer history
     */
    fun parseTransferHistory(html: String): PlayerTransferHistory {
        val transfers = mutableListOf<PlayerTransfer>()

        try {
            val doc = Jsoup.parse(html)

            // Find the table.main_table containing the transfers section
            val tables = doc.select("table.main_table")
            for (table in tables) {
                val tableText = table.text()
                if (tableText.contains("Трансферы") &&
                    tableText.contains("Откуда") &&
                    tableText.contains("Куда")) {
                    Timber.d("PlayerStats: Found transfers table")

                    // Parse rows
                    var headerFound = false
                    for (row in table.select("tr")) {
                        val cols = row.select("td")

                        // Skip "Трансферы" title
                        if (cols.size == 1 && cols[0].text().contains("Трансферы")) {
                            continue
                        }

                        // Header row
                        if (cols.size >= 7 && cols[0].text() == "Откуда") {
                            headerFound = true
                            continue
                        }

                        // Parse data row
                        if (headerFound && cols.size >= 7) {
                            // Extract team IDs from href links
                            val fromTeamLink = cols[0].select("a").firstOrNull()
                            val toTeamLink = cols[1].select("a").firstOrNull()

                            val fromTeam = cols[0].text().trim()
                            val toTeam = cols[1].text().trim()

                            // Skip empty rows
                            if (fromTeam.isEmpty() || toTeam.isEmpty()) {
                                continue
                            }

                            val transfer = PlayerTransfer(
                                fromTeam = fromTeam,
                                fromTeamId = extractTeamIdFromHref(fromTeamLink?.attr("href") ?: ""),
                                toTeam = toTeam,
                                toTeamId = extractTeamIdFromHref(toTeamLink?.attr("href") ?: ""),
                                season = parseIntSafe(cols[2].text()),
                                gameDay = parseIntSafe(cols[3].text()),
                                date = cols[4].text().trim(),
                                rating = parseDoubleSafe(cols[5].text()),
                                price = cols[6].text().trim()
                            )

                            transfers.add(transfer)

                            Timber.d("PlayerStats: Parsed transfer: $fromTeam -> $toTeam")
                        }
                    }

                    // Found the table
                    if (transfers.isNotEmpty()) {
                        break
                    }
                }
            }

            Timber.d("PlayerStats: Parsed ${transfers.size} transfers")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing player transfer history")
        }

        return PlayerTransferHistory(transfers)
    }

    /**
     * Extract team ID from an href containing "id-<number>".
     *
     * @param href Full href attribute value
     * @return Team ID, or 0 if not found
     */
    private fun extractTeamIdFromHref(href: String): Int {
        // Takes the first "id-" followed by digits anywhere in the href: "/team/id-4521" gives
        // 4521. An empty href, no match, or digits beyond the Int range all give 0.
        val regex = Regex("id-(\\d+)")
        val matchResult = regex.find(href)
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Safely parse Int from string.
     *
     * @param text Text to parse
     * @return Parsed value or 0 if parsing fails
     */
    private fun parseIntSafe(text: String): Int {
        // A lone "-" reads as 0, and commas and spaces are dropped as thousands separators: "1
        // 234" and "1,234" both give 1234. Text that still fails to parse gives 0, so a missing
        // value and a real zero look the same.
        return text
            .trim()
            .replace("-", "0")  // Treat "-" as zero
            .replace(",", "")   // Remove commas
            .replace(" ", "")   // Remove spaces
            .toIntOrNull() ?: 0
    }

    /**
     * Safely parse Double from string.
     *
     * @param text Text to parse
     * @return Parsed value or 0.0 if parsing fails
     */
    private fun parseDoubleSafe(text: String): Double {
        // Here a comma is the decimal separator, unlike in parseIntSafe where it is dropped: "3,5"
        // gives 3.5. A lone "-" gives 0.0, and so does anything still unparseable.
        return text
            .trim()
            .replace("-", "0")
            .replace(",", ".")  // Replace comma with period for decimal
            .replace(" ", "")   // Remove spaces
            .toDoubleOrNull() ?: 0.0
    }
}
