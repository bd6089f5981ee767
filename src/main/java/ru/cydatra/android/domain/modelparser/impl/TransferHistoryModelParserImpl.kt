/*
 * Turns an HTML transfer-history page into a TransferHistoryResponse using Jsoup. parse walks
 * every table on the page. A table whose first row holds the player and price headers yields one
 * Transfer per data row through parseTransferRow. A table whose first row names purchases, sales
 * or spending yields the totals through parseSummaryTable. If purchases and sales are both still
 * zero, the totals are retried from the page's plain text, then from label cells and their
 * right-hand neighbours. Unparsable numbers become 0 and missing text becomes an empty string, so
 * a malformed row or value does not abort the parse.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

import ru.cydatra.android.data.model.Transfer
import ru.cydatra.android.data.model.TransferHistoryResponse
import ru.cydatra.android.data.model.TransferSummary
import ru.cydatra.android.data.model.TransferType

import timber.log.Timber

/**
 * Holds no state, so one injected instance can parse any number of pages in turn.
 */
class TransferHistoryModelParserImpl @Inject constructor() {

    /**
     * currentPage is passed through to the response untouched; totalCount and the summary are
     * derived from the page itself.
     */
    fun parse(html: String, currentPage: Int = 0): TransferHistoryResponse {
        var transfers = mutableListOf<Transfer>()
        var totalCount = 0
        var totalPurchases = 0L
        var totalSales = 0L
        var netSpending = 0L

        // An exception anywhere below is only logged, and the method still returns whatever
        // transfers and totals were set before the failure.
        try {
            val doc: Document = Jsoup.parse(html)

            Timber.d("HTML preview (first 500 chars): ${html.take(500)}")
            Timber.d("Keywords check: ${listOf("Покупка", "Продажа", "Затраты").map { it to html.contains(it, ignoreCase = true) }}")

            val tables = doc.select("table")
            Timber.d("Found ${tables.size} tables in HTML")

            tables.forEachIndexed { idx, table ->
                val rows = table.select("tr")
                val firstRowText = rows.firstOrNull()?.text() ?: ""
                Timber.d("Table $idx: ${rows.size} rows, header='${firstRowText.take(100)}'")

                // Only the first row is inspected, so the transfers table must put its header
                // (with both the player and price labels) in row 0.
                if (firstRowText.contains("Игрок") && firstRowText.contains("Цена")) {
                    Timber.d("Table $idx is TRANSFERS table")
                    // Starts at 1 to skip the header row; any row with fewer than 12 td cells is
                    // skipped silently because parseTransferRow reads exactly 12 cells by
                    // position.
                    for (i in 1 until rows.size) {
                        val row = rows[i]
                        val cells = row.select("td")
                        if (cells.size >= 12) {
                            // Caught per row, so one malformed row is logged and dropped while the
                            // remaining rows are still parsed.
                            try {
                                val transfer = parseTransferRow(cells)
                                transfer?.let { transfers.add(it) }
                            } catch (e: Exception) {
                                Timber.w(e, "Error parsing transfer row $i")
                            }
                        }
                    }
                } else if (firstRowText.contains("Покупка") || firstRowText.contains("Продажа") || firstRowText.contains("Затраты")) {
                    Timber.d("Table $idx is SUMMARY table")
                    // If more than one table matches, the last one processed overwrites the totals
                    // from earlier ones.
                    val summary = parseSummaryTable(table)
                    totalPurchases = summary.totalPurchases
                    totalSales = summary.totalSales
                    netSpending = summary.netSpending
                }
            }

            // The fallback runs only when purchases and sales are both zero; it then overwrites
            // netSpending too, even if the table had supplied a value for it.
            if (totalPurchases == 0L && totalSales == 0L) {
                Timber.d("Summary not found in tables, trying text parsing...")
                val textSummary = parseSummaryFromText(doc.text())
                totalPurchases = textSummary.totalPurchases
                totalSales = textSummary.totalSales
                netSpending = textSummary.netSpending
            }

            // Third attempt, reached only if the text search also left purchases and sales at
            // zero.
            if (totalPurchases == 0L && totalSales == 0L) {
                Timber.d("Trying direct cell search...")
                val cellSummary = parseSummaryFromCells(doc)
                totalPurchases = cellSummary.totalPurchases
                totalSales = cellSummary.totalSales
                netSpending = cellSummary.netSpending
            }

            val pageSelect = doc.select("select option")
            if (pageSelect.isNotEmpty()) {
                // Assumes 25 transfers per page, counting each select option as a page: 4 options
                // give totalCount 100. Without a select, totalCount is just the number of rows
                // parsed from this page.
                totalCount = pageSelect.size * 25
            } else {
                totalCount = transfers.size
            }

            Timber.d("Parsed ${transfers.size} transfers, summary: purchases=$totalPurchases, sales=$totalSales")

        } catch (e: Exception) {
            Timber.e(e, "Error parsing transfer history HTML")
        }

        return TransferHistoryResponse(
            transfers = transfers,
            summary = TransferSummary(
                totalPurchases = totalPurchases,
                totalSales = totalSales,
                netSpending = netSpending
            ),
            totalCount = totalCount,
            currentPage = currentPage
        )
    }

    /**
     * Reads the 12 cells strictly by position (player, nationality, position, age, talent, two
     * decimal values, team, season, game day, date, price), so a column change on the page shifts
     * every later field.
     */
    private fun parseTransferRow(cells: Elements): Transfer? {
        var idx = 0

        val playerCell = cells[idx++]
        val playerLink = playerCell.select("a").firstOrNull()
        val playerName = playerLink?.text()?.trim() ?: playerCell.text().trim()
        val playerHref = playerLink?.attr("href") ?: ""
        val playerId = extractIdFromHref(playerHref)
        // A row with no player name or no id in the player link yields null, and the caller then
        // leaves it out of the list.
        if (playerName.isEmpty() || playerId == 0) {
            return null
        }

        val natCell = cells[idx++]
        val natImg = natCell.select("img").firstOrNull()
        val nationality = extractNationalityFromImg(natImg)

        val position = cells[idx++].text().trim()
        val age = cells[idx++].text().trim().toIntOrNull() ?: 0
        val talent = cells[idx++].text().trim().toIntOrNull() ?: 0

        // Turns a comma decimal separator into a dot before parsing, so "3,5" becomes 3.5; any
        // unparsable value becomes 0.0.
        var ruCell = cells[idx++].text().trim().replace(",", ".")
        val ruAtTransfer = ruCell.toDoubleOrNull() ?: 0.0

        ruCell = cells[idx++].text().trim().replace(",", ".")
        val ruCurrent = ruCell.toDoubleOrNull() ?: 0.0

        // The team cell carries both the transfer direction (title) and the counterparty link
        val teamCell = cells[idx++]
        val typeTitle = teamCell.attr("title").lowercase()
        // A title containing "покупатель" marks the row as SELL; any other title, including a
        // missing one, gives BUY.
        val typeStr = if (typeTitle.contains("покупатель")) TransferType.SELL else TransferType.BUY
        Timber.d("Transfer type detection: title='${teamCell.attr("title")}', type=$typeStr")

        val teamLink = teamCell.select("a").firstOrNull()
        val teamName = teamLink?.text()?.trim() ?: ""
        val teamHref = teamLink?.attr("href") ?: ""
        val counterpartyTeamId = extractIdFromHref(teamHref)
        Timber.d("Team parsing: name='$teamName', href='$teamHref', id=$counterpartyTeamId")

        val season = cells[idx++].text().trim().toIntOrNull() ?: 0
        val gameDay = cells[idx++].text().trim().toIntOrNull() ?: 0
        val dateStr = cells[idx++].text().trim()

        val priceCell = cells[idx++]
        val priceWithTaxInfo = priceCell.text().trim()
        // Keeps the raw cell text as priceWithTaxInfo and also extracts the number that directly
        // precedes the dollar sign.
        val price = parsePrice(priceWithTaxInfo)
        val priceFormatted = formatPrice(price)

        return Transfer(
            playerId = playerId,
            playerName = playerName,
            nationality = nationality,
            position = position,
            age = age,
            talent = talent,
            ruAtTransfer = ruAtTransfer,
            ruCurrent = ruCurrent,
            transferType = typeStr,
            counterpartyTeamId = counterpartyTeamId,
            counterpartyTeamName = teamName,
            season = season,
            gameDay = gameDay,
            date = dateStr,
            price = price,
            priceFormatted = priceFormatted,
            priceWithTaxInfo = priceWithTaxInfo
        )
    }

    /**
     * Accepts both "id-123" and "id123" anywhere in the href and returns 123; no match, or digits
     * that overflow Int, give 0.
     */
    private fun extractIdFromHref(href: String): Int {
        val regex = "id-?(\\d+)".toRegex()
        val match = regex.find(href)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * The alt text wins when present; otherwise the two-letter file name of the flag image is
     * used, so ".../de.png" gives "DE".
     */
    private fun extractNationalityFromImg(img: Element?): String {
        if (img == null) return ""
        val alt = img.attr("alt")
        if (alt.isNotEmpty()) {
            return alt
        }
        val src = img.attr("src")
        val regex = "/([a-z]{2})\\.(gif|png|jpg)".toRegex(RegexOption.IGNORE_CASE)
        val match = regex.find(src)
        return match?.groupValues?.get(1)?.uppercase() ?: ""
    }
    private fun parsePrice(priceText: String): Long {
        // Takes the first run of digits, commas and whitespace that ends right at a "$":
        // "1,250,000$ incl. tax" gives 1250000, and text without a "$" gives 0.
        val priceRegex = """([\d,\s]+)\$""".toRegex()
        val match = priceRegex.find(priceText)
        if (match != null) {
            val numStr = match.groupValues[1]
                .replace(",", "")
                .replace(" ", "")
                .trim()
            return numStr.toLongOrNull() ?: 0
        }
        return 0
    }

    private fun formatPrice(price: Long): String {
        // Grouping follows the default locale, so 1250000 renders as "1,250,000$" under an English
        // locale.
        return String.format("%,d$", price).replace(",", ",")
    }

    private fun parseSummaryTable(table: Element): TransferSummary {
        var totalPurchases = 0L
        var totalSales = 0L
        var netSpending = 0L

        val cells = table.select("td")
        Timber.d("Parsing summary table with ${cells.size} cells")

        cells.forEachIndexed { idx, cell ->
            Timber.d("Cell $idx: '${cell.text()}'")
        }

        // Treats every adjacent pair of cells as label and value in document order, including
        // pairs that cross from the end of one row to the start of the next.
        for (i in 0 until cells.size - 1) {
            val keyCell = cells[i]
            val valueCell = cells[i + 1]
            val key = keyCell.text().trim().lowercase()
            val value = valueCell.text().trim()

            // Branch order matters: a label containing both the purchase and spending stems counts
            // as purchases, and a later matching cell overwrites an earlier value.
            when {
                key.contains("покупк") -> {
                    totalPurchases = extractNumber(value)
                    Timber.d("Parsed purchases: '$value' -> $totalPurchases")
                }
                key.contains("продаж") -> {
                    totalSales = extractNumber(value)
                    Timber.d("Parsed sales: '$value' -> $totalSales")
                }
                key.contains("затрат") || key.contains("баланс") -> {
                    netSpending = extractNumber(value)
                    Timber.d("Parsed net spending: '$value' -> $netSpending")
                }
            }
        }

        Timber.d("Summary result: purchases=$totalPurchases, sales=$totalSales, netSpending=$netSpending")

        return TransferSummary(
            totalPurchases = totalPurchases,
            totalSales = totalSales,
            netSpending = netSpending
        )
    }

    private fun extractNumber(text: String): Long {
        // A minus sign anywhere in the text negates the result, and all digits are joined: "-1 200
        // 000$" gives -1200000.
        val isNegative = text.contains("-")
        val cleaned = text.replace("[^0-9]".toRegex(), "")
        val num = cleaned.toLongOrNull() ?: 0
        return if (isNegative) -num else num
    }

    private fun parseSummaryFromText(text: String): TransferSummary {
        var totalPurchases = 0L
        var totalSales = 0L
        var netSpending = 0L

        Timber.d("parseSummaryFromText: searching in text length=${text.length}")

        // Matches the label, a colon, then an optional minus and a run of digits, commas, dots and
        // spaces ending at "$": "Покупки: 2,500,000 $" gives 2500000.
        val purchaseRegex = """Покупк[аи]:\s*(-?[\d,.\s]+)\s*\$""".toRegex(RegexOption.IGNORE_CASE)
        val purchaseMatch = purchaseRegex.find(text)
        if (purchaseMatch != null) {
            totalPurchases = extractNumber(purchaseMatch.groupValues[1])
            Timber.d("Found purchases: '${purchaseMatch.groupValues[1]}' -> $totalPurchases")
        }

        val salesRegex = """Продаж[аи]:\s*(-?[\d,.\s]+)\s*\$""".toRegex(RegexOption.IGNORE_CASE)
        val salesMatch = salesRegex.find(text)
        if (salesMatch != null) {
            totalSales = extractNumber(salesMatch.groupValues[1])
            Timber.d("Found sales: '${salesMatch.groupValues[1]}' -> $totalSales")
        }

        val netRegex = """Затраты:\s*(-?[\d,.\s]+)\s*\$""".toRegex(RegexOption.IGNORE_CASE)
        val netMatch = netRegex.find(text)
        if (netMatch != null) {
            netSpending = extractNumber(netMatch.groupValues[1])
            Timber.d("Found net spending: '${netMatch.groupValues[1]}' -> $netSpending")
        }

        Timber.d("parseSummaryFromText result: purchases=$totalPurchases, sales=$totalSales, netSpending=$netSpending")

        return TransferSummary(
            totalPurchases = totalPurchases,
            totalSales = totalSales,
            netSpending = netSpending
        )
    }

    private fun parseSummaryFromCells(doc: Document): TransferSummary {
        var totalPurchases = 0L
        var totalSales = 0L
        var netSpending = 0L

        val allCells = doc.select("td")
        Timber.d("parseSummaryFromCells: found ${allCells.size} td elements")

        // For each cell whose text contains a label, the value is read from the next sibling
        // element; a later match overwrites an earlier one, and a label cell with no next sibling
        // leaves that total unchanged.
        for (cell in allCells) {
            val cellText = cell.text().trim()

            when {
                cellText.contains("Покупка:") || cellText.equals("Покупка:", ignoreCase = true) -> {
                    val nextCell = cell.nextElementSibling()
                    if (nextCell != null) {
                        totalPurchases = extractNumber(nextCell.text())
                        Timber.d("Found purchases cell: '${nextCell.text()}' -> $totalPurchases")
                    }
                }
                cellText.contains("Продажа:") || cellText.equals("Продажа:", ignoreCase = true) -> {
                    val nextCell = cell.nextElementSibling()
                    if (nextCell != null) {
                        totalSales = extractNumber(nextCell.text())
                        Timber.d("Found sales cell: '${nextCell.text()}' -> $totalSales")
                    }
                }
                cellText.contains("Затраты:") || cellText.equals("Затраты:", ignoreCase = true) -> {
                    val nextCell = cell.nextElementSibling()
                    if (nextCell != null) {
                        netSpending = extractNumber(nextCell.text())
                        Timber.d("Found net spending cell: '${nextCell.text()}' -> $netSpending")
                    }
                }
            }
        }

        Timber.d("parseSummaryFromCells result: purchases=$totalPurchases, sales=$totalSales, netSpending=$netSpending")

        return TransferSummary(
            totalPurchases = totalPurchases,
            totalSales = totalSales,
            netSpending = netSpending
        )
    }

    /**
     * Strips spaces, commas, dots and non-breaking spaces before parsing, so "1 234.56" gives
     * 123456; anything still non-numeric gives 0.
     */
    private fun parseNumber(text: String): Long {
        val cleaned = text.trim()
            .replace(" ", "")
            .replace(",", "")
            .replace(".", "")
            .replace("\u00A0", "")

        return cleaned.toLongOrNull() ?: 0
    }
}
