/*
 * Turns one HTML page of a global transfer history listing into a GlobalTransferHistoryResponse
 * holding the transfer rows, the page count and three filter option lists. parse drives the work:
 * it loads the markup with Jsoup, fills the filter lists through parseFilterOptions, takes the
 * page count from parsePagination, then picks a table and hands each wide enough row to
 * parseTransferRow. The row parser relies on small helpers for ids, flag nationality and price
 * text. No state is kept between calls, so one instance can parse any number of pages.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

import ru.cydatra.android.data.model.FilterOption
import ru.cydatra.android.data.model.GlobalTransfer
import ru.cydatra.android.data.model.GlobalTransferHistoryResponse

import timber.log.Timber

/**
 * Парсер для истории глобальных трансферов.
 * Table structure: Игрок, Stats, Позиция, Вк., Талан., РУ Позд., РУ Сейч., Откуда, Куда, Сезон, Тур, Когда, Цена
 */
class GlobalTransferHistoryParserImpl @Inject constructor() {

    companion object {
        /**
         * Used only to turn a start= offset from a pagination link into a page number, so it must
         * match the number of rows the site shows per page or the derived page count is off.
         */
        const val PAGE_SIZE = 25 // Записей на странице
    }

    /**
     * currentPage is not read from the HTML; it is copied into the response as given. Any
     * exception is logged and swallowed, and the lists are filled in place, so the caller gets
     * whatever was collected before the failure.
     */
    fun parse(html: String, currentPage: Int = 0): GlobalTransferHistoryResponse {
        val transfers = mutableListOf<GlobalTransfer>()
        // Stays 1 if parsing throws before parsePagination returns.
        var totalPages = 1
        val seasons = mutableListOf<FilterOption>()
        val federations = mutableListOf<FilterOption>()
        val positions = mutableListOf<FilterOption>()

        try {
            // Jsoup parses leniently, so malformed markup still yields a document; markup with no
            // tables simply produces no transfers.
            val doc = Jsoup.parse(html)
            Timber.d("GlobalTransferHistory: parsing HTML, length=${html.length}")

            // Парсим фильтры
            parseFilterOptions(doc, seasons, federations, positions)

            // Парсим пагинацию
            totalPages = parsePagination(doc)

            // Ищем таблицу - несколько стратегий поиска
            val tables = doc.select("table")
            Timber.d("GlobalTransferHistory: Found ${tables.size} tables")

            // Debug: начало HTML
            Timber.d("GlobalTransferHistory: HTML preview: ${html.take(500)}")

            // Стратегия 1: Ищем таблицу с заголовками Игрок, Откуда, Цена и не менее 13 колонками
            var foundTable = false
            // Counts tables scanned so the log can report which one was chosen; it only points at
            // the chosen table when the loop breaks.
            var tableIndex = 0
            // Starts empty so that, when no table matches, the row loop below does nothing.
            var transferRows = Elements()

            for (table in tables) {
                val rows = table.select("tr")
                val headerRow = rows.firstOrNull()
                // The header test looks at the whole text of the first row, so the three words may
                // sit in any cells and in any order.
                val headerText = headerRow?.text() ?: ""
                Timber.d("GlobalTransferHistory: Table $tableIndex header: $headerText")

                // Ищем таблицу с правильными заголовками (Игрок, Откуда, Цена)
                val hasCorrectHeaders = headerText.contains("Игрок") &&
                        headerText.contains("Откуда") &&
                        headerText.contains("Цена")

                // Дополнительно проверяем структуру строки - должно быть не менее 13 колонок
                val firstDataRow = rows.getOrNull(1)
                // The width test looks only at the second row; a table with a single row gets 0
                // here and fails.
                val hasCorrectStructure = firstDataRow?.select("td")?.size ?: 0 >= 13

                // The first table passing both tests wins; later tables are not examined.
                if (hasCorrectHeaders && hasCorrectStructure) {
                    foundTable = true
                    transferRows = rows
                    break
                }
                tableIndex++
            }

            if (foundTable) {
                Timber.d("GlobalTransferHistory: Found transfers table at index $tableIndex with ${transferRows.size} rows")
                // Starts at 1 to skip the header row.
                for (i in 1 until transferRows.size) {
                    val row = transferRows[i]
                    val cells = row.select("td")
                    // Narrower rows, such as separators or footers, are skipped silently; wider
                    // rows are read by index and extra cells are ignored.
                    if (cells.size >= 13) {
                        // The per-row catch keeps one bad row from discarding the rows already
                        // parsed.
                        try {
                            val transfer = parseTransferRow(cells)
                            // Null means the player cell had no name; see parseTransferRow.
                            if (transfer != null) {
                                transfers.add(transfer)
                                Timber.d("GlobalTransferHistory: Parsed transfer: ${transfer.playerName}")
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Error parsing transfer row $i: ${e.message}")
                        }
                    }
                }
            }

            // Стратегия 2: Если не нашли, ищем по количеству колонок
            if (transfers.isEmpty()) {
                // Also runs when a header-matched table was found but yielded no rows, so this
                // scan may revisit that same table.
                Timber.d("GlobalTransferHistory: No table found by headers, trying by structure")
                tableIndex = 0
                for (table in tables) {
                    val rows = table.select("tr")
                    if (rows.size > 1) {
                        val firstDataRow = rows.getOrNull(1)
                        val cells = firstDataRow?.select("td")
                        // Unlike the first strategy, exactly 13 cells in the second row are
                        // required here and the header text is ignored.
                        if (cells?.size == 13) {
                            Timber.d("GlobalTransferHistory: Found table with 13 columns at index $tableIndex")
                            for (i in 1 until rows.size) {
                                val row = rows[i]
                                val rowCells = row.select("td")
                                if (rowCells.size >= 13) {
                                    try {
                                        val transfer = parseTransferRow(rowCells)
                                        if (transfer != null) {
                                            transfers.add(transfer)
                                        }
                                    } catch (e: Exception) {
                                        Timber.w(e, "Error parsing row $i")
                                    }
                                }
                            }
                            // Stops at the first table that yields at least one transfer; a
                            // 13-column table with no usable rows lets the scan go on to the next
                            // table.
                            if (transfers.isNotEmpty()) break
                        }
                    }
                    tableIndex++
                }
            }

            Timber.d("Parsed ${transfers.size} transfers, totalPages=$totalPages")

        } catch (e: Exception) {
            // Logged at error level but not rethrown, so a failed parse looks to the caller like a
            // page with few or no results.
            Timber.e(e, "Error parsing global transfer history HTML")
        }

        return GlobalTransferHistoryResponse(
            transfers,
            totalPages,
            currentPage,
            seasons,
            federations,
            positions
        )
    }

    /**
     * Fills the three caller-owned lists in place, in the document order of the option elements.
     * Options with blank text are dropped, while a value attribute that is missing or not an
     * integer gives a null value instead of dropping the option.
     */
    private fun parseFilterOptions(
        doc: Document,
        seasons: MutableList<FilterOption>,
        federations: MutableList<FilterOption>,
        positions: MutableList<FilterOption>
    ) {
        // Сезоны: #seas_player
        doc.select("#seas_player option").forEach { option ->
            val value = option.attr("value").toIntOrNull()
            val name = option.text().trim()
            if (name.isNotEmpty()) {
                seasons.add(FilterOption(value, name))
            }
        }

        // Федерации: #federation
        doc.select("#federation option").forEach { option ->
            val value = option.attr("value").toIntOrNull()
            val name = option.text().trim()
            if (name.isNotEmpty()) {
                federations.add(FilterOption(value, name))
            }
        }

        // Позиции: #poz_player
        doc.select("#poz_player option").forEach { option ->
            val value = option.attr("value").toIntOrNull()
            val name = option.text().trim()
            if (name.isNotEmpty()) {
                positions.add(FilterOption(value, name))
            }
        }

        // Fallback значения если не удалось спарсить
        if (seasons.isEmpty()) {
            // With no season select found, the list gets a 0 entry first, then seasons 41 down to
            // 1, 42 entries in total.
            seasons.add(FilterOption(0, "Любой"))
            for (i in 41 downTo 1) {
                seasons.add(FilterOption(i, i.toString()))
            }
        }

        // Federations have no such fallback and stay empty when their select is missing.
        if (positions.isEmpty()) {
            positions.addAll(listOf(
                FilterOption(0, "Любая"),
                FilterOption(1, "GK"),
                FilterOption(2, "D (CD, RD, LD)"),
                FilterOption(3, "M (CM, RM, LM)"),
                FilterOption(4, "FW")
            ))
        }

        Timber.d("Parsed filters: seasons=${seasons.size}, federations=${federations.size}, positions=${positions.size}")
    }

    /**
     * The page count comes first from the #nav select, counting one page per option; otherwise
     * from the largest start= offset among links; otherwise it is 1.
     */
    private fun parsePagination(doc: Document): Int {
        // Ищем элемент с id=nav с <option> для каждой страницы
        val pageSelect = doc.select("#nav option")
        if (pageSelect.isNotEmpty()) {
            Timber.d("Found pagination select with ${pageSelect.size} options")
            return pageSelect.size
        }

        // Fallback: ищем ссылки start=X
        val pageLinks = doc.select("a[href*=start]")
        if (pageLinks.isNotEmpty()) {
            // Starts at 1 so that links all pointing at offset 0, or without a start= number,
            // still report one page.
            var maxPage = 1
            pageLinks.forEach { link ->
                val href = link.attr("href")
                val startMatch = Regex("start=(\\d+)").find(href)
                if (startMatch != null) {
                    val start = startMatch.groupValues[1].toIntOrNull() ?: 0
                    // For example, start=50 gives 50 / 25 + 1 = 3, and start=0 gives page 1;
                    // digits too long for Int become 0 and also give page 1.
                    val page = (start / PAGE_SIZE) + 1
                    if (page > maxPage) maxPage = page
                }
            }
            return maxPage
        }

        return 1
    }

    /**
     * Reads cells 0 to 12, which the callers guarantee exist by checking the cell count first.
     * Numeric cells that are empty or not numbers fall back to 0 or 0.0 rather than rejecting the
     * row.
     */
    private fun parseTransferRow(cells: Elements): GlobalTransfer? {
        // columns: 0=Игрок, 1=Stats, 2=Позиция, 3=Вк., 4=Талан., 5=РУ Позд., 6=РУ Сейч., 7=Откуда, 8=Куда, 9=Сезон, 10=Тур, 11=Когда, 12=Цена

        // 0. Игрок (имя и ссылка с ID)
        val playerCell = cells[0]
        val playerLink = playerCell.select("a").firstOrNull()
        // Prefers the link text; without a link the whole cell text is used and the id extracted
        // below is 0.
        val playerName = playerLink?.text()?.trim() ?: playerCell.text().trim()
        val playerHref = playerLink?.attr("href") ?: ""
        val playerId = extractIdFromHref(playerHref)

        // Only a blank player name rejects the row; no other column is validated.
        if (playerName.isEmpty()) return null

        // 1. Stats - нация из флага
        val statsCell = cells[1]
        val flagImg = statsCell.select("img").firstOrNull()
        // Nationality comes from the first image in the Stats cell, or is empty when that cell has
        // none.
        val nationality = extractNationalityFromImg(flagImg)

        // 2. Позиция
        val position = cells[2].text().trim()

        // 3. Вк. - возраст
        val age = cells[3].text().trim().toIntOrNull() ?: 0

        // 4. Талан. - потенциал
        val talent = cells[4].text().trim().toIntOrNull() ?: 0

        // 5. РУ Позд. - РУ при покупке
        val ruAtTransfer = cells[5].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0

        // 6. РУ Сейч. - текущий РУ
        val ruCurrent = cells[6].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0

        // 7. Откуда - команда продавца
        val sellerCell = cells[7]
        val sellerLink = sellerCell.select("a").firstOrNull()
        val sellerTeam = sellerLink?.text()?.trim() ?: sellerCell.text().trim()
        val sellerHref = sellerLink?.attr("href") ?: ""
        // Seller and buyer ids follow the same rule as the player id, so a team shown without a
        // link gets id 0.
        val sellerTeamId = extractIdFromHref(sellerHref)

        // 8. Куда - команда покупателя
        val buyerCell = cells[8]
        val buyerLink = buyerCell.select("a").firstOrNull()
        val buyerTeam = buyerLink?.text()?.trim() ?: buyerCell.text().trim()
        val buyerHref = buyerLink?.attr("href") ?: ""
        val buyerTeamId = extractIdFromHref(buyerHref)

        // 9. Сезон
        val season = cells[9].text().trim().toIntOrNull() ?: 0

        // 10. Тур
        val gameDay = cells[10].text().trim().toIntOrNull() ?: 0

        // 11. Когда - дата
        val date = cells[11].text().trim()

        // 12. Цена
        val priceText = cells[12].text().trim()
        // Only the digits of the cell are kept, so "1 250 000$" becomes 1250000.
        val price = parsePrice(priceText)
        // The formatted text is rebuilt from the parsed number, not copied from the cell.
        val priceFormatted = formatPrice(price)

        return GlobalTransfer(
            playerId,
            playerName,
            nationality,
            position,
            age,
            talent,
            ruAtTransfer,
            ruCurrent,
            sellerTeamId,
            sellerTeam,
            buyerTeamId,
            buyerTeam,
            season,
            gameDay,
            date,
            price,
            priceFormatted
        )
    }

    /**
     * Takes the digits after the first "id" or "id-" in href, so an href containing "id-42" gives
     * 42; no match or an empty href gives 0.
     */
    private fun extractIdFromHref(href: String): Int {
        // Число после "id" или "id-" в ссылке
        val idMatch = Regex("id-?(\\d+)").find(href)
        // Digits that overflow Int also give 0.
        return idMatch?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Tries the alt text, then the title, then a two-letter file name in src, so a src ending in
     * "/ru.gif" gives "RU"; a null image or no match gives an empty string.
     */
    private fun extractNationalityFromImg(img: Element?): String {
        if (img == null) return ""
        val alt = img.attr("alt")
        if (alt.isNotEmpty()) return alt
        val title = img.attr("title")
        if (title.isNotEmpty()) return title
        // Извлекаем код страны из src
        val src = img.attr("src")
        val match = Regex("/([a-z]{2})\\.(gif|png|jpg)", RegexOption.IGNORE_CASE).find(src)
        return match?.groupValues?.get(1)?.uppercase() ?: ""
    }

    private fun parsePrice(priceText: String): Long {
        // Оставляем только цифры
        val cleaned = priceText.replace(Regex("[^0-9]"), "")
        // Text with no digits, or more digits than a Long holds, gives 0.
        return cleaned.toLongOrNull() ?: 0
    }

    private fun formatPrice(price: Long): String {
        // String.format uses the default locale, so the grouping separator depends on the device;
        // a literal $ is appended, so 1250000 gives "1,250,000$" in an English locale.
        return String.format("%,d$", price).replace(",", ",")
    }
}
