/*
 * Reads transfer-market players from an HTML page with Jsoup and maps each table row with at least
 * 12 td cells, by fixed column position, into a TransferPlayer. A row is skipped when its first
 * cell is not an integer or its second cell has no link. Any exception inside a row is logged and
 * only that row is lost. An exception outside the row loop is logged, and the players gathered so
 * far are returned. Private helpers turn link hrefs into ids, price text into a Long,
 * "remaining/total" text into a pair and the status image alt text into a TransferStatus.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.data.model.transfer.TransferPlayer
import ru.cydatra.android.data.model.transfer.TransferStatus
import timber.log.Timber

class TransferMarketParserImpl @Inject constructor() {

    fun parse(html: String): List<TransferPlayer> {
        val result = mutableListOf<TransferPlayer>()

        try {
            val doc = Jsoup.parse(html)
            // "table tr" matches rows in every table on the page, including nested tables. The
            // cell-count check below filters out header and layout rows.
            val rows = doc.select("table tr")

            var rowNum = 0
            for (row in rows) {
                val cells = row.select("td")

                // Skip header row and invalid rows
                if (cells.size < 12) continue

                // Only 12 cells are required, so column 12 (days) is optional and falls back to
                // "0/0" further down.
                try {
                    // Parse cell by cell
                    // Column 0: Player number (#)
                    val number = cells[0].text().trim().toIntOrNull() ?: continue

                    // Column 1: Player name and ID
                    val playerCell = cells[1]
                    val playerLink = playerCell.select("a").firstOrNull() ?: continue
                    val playerName = playerLink.text().trim()
                    // Any image in the name cell sets the national-team flag.
                    val hasNationalTeam = playerCell.select("img").isNotEmpty()
                    val playerUrl = playerLink.attr("href")
                    val playerId = extractPlayerId(playerUrl)

                    // Column 2: Nationality
                    val nationalityImg = cells[2].select("img").firstOrNull()
                    val nationality = nationalityImg?.attr("alt")?.trim() ?: ""

                    // Column 3: Club
                    val clubCell = cells[3]
                    val clubLink = clubCell.select("a").firstOrNull()
                    // Without a link, the club name comes from the cell text and clubId ends up 0,
                    // because an empty href never matches.
                    val club = clubLink?.text()?.trim() ?: clubCell.text().trim()
                    val clubId = extractClubId(clubLink?.attr("href") ?: "")

                    // Column 4: Talent
                    val talent = cells[4].text().trim().toIntOrNull() ?: 0

                    // Column 5: Position
                    val position = cells[5].text().trim()

                    // Column 6: Age
                    val age = cells[6].text().trim().toIntOrNull() ?: 0

                    // Column 7: RU
                    val ru = cells[7].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0

                    // Column 8: TRU
                    val tru = cells[8].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0

                    // Column 9: Price
                    val priceFormatted = cells[9].text().trim()
                    // The raw text is also kept as priceFormatted for display, and the numeric
                    // value is used for comparisons.
                    val price = parsePrice(priceFormatted)

                    // Column 10: Status
                    val statusCell = cells[10]
                    val statusImg = statusCell.select("img").firstOrNull()
                    val statusAlt = statusImg?.attr("alt") ?: ""
                    val status = parseStatus(statusAlt)

                    // Column 11: Bids
                    val bids = cells[11].text().trim().toIntOrNull() ?: 0

                    // Column 12: Days (remaining/total)
                    val daysText = if (cells.size > 12) cells[12].text().trim() else "0/0"
                    // With exactly 12 cells this yields (0, 0).
                    val (daysRemaining, daysTotal) = parseDays(daysText)

                    result.add(
                        TransferPlayer(
                            id = playerId,
                            number = number,
                            name = playerName,
                            hasNationalTeam = hasNationalTeam,
                            nationality = nationality,
                            club = club,
                            clubId = clubId,
                            talent = talent,
                            position = position,
                            age = age,
                            ru = ru,
                            tru = tru,
                            price = price,
                            priceFormatted = priceFormatted,
                            status = status,
                            bidsCount = bids,
                            daysRemaining = daysRemaining,
                            daysTotal = daysTotal
                        )
                    )

                    // rowNum counts only rows added successfully, so the warning below reports how
                    // many rows succeeded before the failing one, not the row's table position.
                    rowNum++

                } catch (e: Exception) {
                    Timber.w(e, "Error parsing row $rowNum")
                }
            }

            Timber.d("Parsed ${result.size} transfer players from HTML")

        } catch (e: Exception) {
            Timber.e(e, "Error parsing transfer market HTML")
        }

        return result
    }

    private fun extractPlayerId(url: String?): Int {
        if (url == null) return 0
        // Pattern: id-445777 or id445777
        val regex = Regex("id-?(\\d+)")
        // find takes the first match anywhere in the href, so "/player/id-445777" gives 445777. A
        // missing match, or digits beyond Int range, give 0.
        val match = regex.find(url)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    private fun extractClubId(url: String?): Int {
        if (url == null) return 0
        // Pattern: id1928 or id-1928
        val regex = Regex("id-?(\\d+)")
        // Uses the same pattern as extractPlayerId, so "id1928" and "id-1928" both give 1928.
        val match = regex.find(url)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Inside the character class, $ is a literal. "$5,000,000" becomes 5000000, but "5.000.000"
     * keeps its dots, fails toLongOrNull and gives 0.
     */
    private fun parsePrice(priceStr: String): Long {
        // Remove commas, dollar signs and whitespace: "5,000,000" -> "5000000"
        return priceStr.replace(Regex("[,$\\s]"), "").toLongOrNull() ?: 0
    }

    private fun parseDays(daysText: String): Pair<Int, Int> {
        // Parse "5/7" -> (5, 7)
        val parts = daysText.split("/")
        // "5/7" gives (5, 7) and "x/7" gives (0, 7). "5" and "1/2/3" fall to (0, 0).
        return if (parts.size == 2) {
            Pair(
                parts[0].toIntOrNull() ?: 0,
                parts[1].toIntOrNull() ?: 0
            )
        } else {
            Pair(0, 0)
        }
    }

    private fun parseStatus(statusAlt: String): TransferStatus {
        // The first matching branch wins, so an alt text containing both "рынке" and "открытый"
        // maps to ON_MARKET_OPEN, not ON_MARKET_ALL. An empty alt, which happens when there is no
        // image, gives ALL.
        return when {
            statusAlt.contains("закрытый", ignoreCase = true) -> TransferStatus.ON_MARKET_CLOSED
            statusAlt.contains("открытый", ignoreCase = true) -> TransferStatus.ON_MARKET_OPEN
            statusAlt.contains("доступен", ignoreCase = true) -> TransferStatus.AVAILABLE
            statusAlt.contains("рынке", ignoreCase = true) -> TransferStatus.ON_MARKET_ALL
            else -> TransferStatus.ALL
        }
    }
}
