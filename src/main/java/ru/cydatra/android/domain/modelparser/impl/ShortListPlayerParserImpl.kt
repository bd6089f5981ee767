/*
 * Turns the HTML of a short-list page into a ShortListResult holding the players found plus
 * pagination flags. parse first rejects empty input and pages that look like a login form. It then
 * reads the page count and current page from a nav select and walks every table row that has at
 * least eight td cells. Each such row goes to parseRow, which appends at most one player to a list
 * that parse owns. parseRow finds the player ID, then reads the columns after the name cell by
 * position, using small helpers for IDs, nationality code, age and transfer status.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.ShortListPlayerParser
import ru.cydatra.android.model.shortlist.ShortListPlayer
import ru.cydatra.android.model.shortlist.ShortListResult
import ru.cydatra.android.model.shortlist.TransferStatus
import timber.log.Timber

/**
 * Keeps no state between calls, because every parse call builds its own list and page counters.
 */
class ShortListPlayerParserImpl @Inject constructor() : ShortListPlayerParser {

    override suspend fun parse(content: String): ShortListResult {
        val players = mutableListOf<ShortListPlayer>()
        // These defaults stay in place when no nav select is found, so such a page yields
        // hasNextPage and hasPreviousPage both false.
        var currentPage = 0
        var totalPages = 1

        try {
            Timber.d("ShortListParser: Starting to parse content, length=${content.length}")

            if (content.isEmpty()) {
                Timber.w("ShortListParser: Empty content received")
                return ShortListResult(emptyList(), 0, 1, false, false)
            }

            // Проверяем, не страница ли логина
            if (content.contains("Необходимо войти") || content.contains("login") && content.contains("password")) {
                Timber.w("ShortListParser: Login page detected - session expired?")
                return ShortListResult(emptyList(), 0, 1, false, false)
            }

            // Log first 200 chars for debugging
            val preview = content.take(200)
            Timber.d("ShortListParser: Content start: $preview")

            val doc = Jsoup.parse(content)

            // Парсим пагинацию
            val navSelect = doc.select("select#nav, select[name=nav]").firstOrNull()
            Timber.d("ShortListParser: Nav select found: ${navSelect != null}")

            if (navSelect != null) {
                val options = navSelect.select("option")
                // A select with zero options still counts as one page, which keeps totalPages - 1
                // from going negative in the hasNextPage check.
                totalPages = options.size.coerceAtLeast(1)
                // The page comes from the selected option's value attribute, not its position. For
                // options with values 0, 1 and 2 and "1" selected, the result is currentPage 1 and
                // totalPages 3, so both next and previous are true. A missing or non-numeric value
                // gives 0.
                currentPage = options.find { it.hasAttr("selected") }?.attr("value")?.toIntOrNull() ?: 0
                Timber.d("ShortListParser: Pagination - page=$currentPage, total=$totalPages")
            }

            // Логируем структуру таблиц для отладки
            val tables = doc.select("table")
            Timber.d("ShortListParser: Found ${tables.size} tables")

            // Logging only; nothing in this loop feeds into the result.
            tables.forEachIndexed { idx, table ->
                val rows = table.select("tr")
                Timber.d("ShortListParser: Table $idx has ${rows.size} rows")
                if (rows.isNotEmpty()) {
                    val firstRow = rows[0]
                    val cells = firstRow.select("td, th")
                    Timber.d("ShortListParser: Table $idx first row has ${cells.size} cells")
                }
            }

            // Ищем все строки во всех таблицах
            val allRows = doc.select("table tr")
            Timber.d("ShortListParser: Total ${allRows.size} rows in all tables")

            allRows.forEachIndexed { rowIndex, row ->
                val cells = row.select("td")

                // Строка игрока должна иметь минимум 8 ячеек
                if (cells.size < 8) {
                    if (rowIndex < 3) {
                        Timber.d("ShortListParser: Row $rowIndex has ${cells.size} cells, skipping")
                    }
                    // Works like continue: rows with fewer than eight td cells, such as headers,
                    // are skipped without affecting the other rows.
                    return@forEachIndexed
                }

                parseRow(cells, rowIndex, players)
            }

            Timber.d("ShortListParser: TOTAL parsed ${players.size} players from HTML")

        } catch (e: Exception) {
            // Any failure here still falls through to the return below, so the players and
            // pagination gathered before the error are returned.
            Timber.e(e, "Error parsing short list HTML")
        }

        // Pages are zero-based here: with totalPages 3 and currentPage 2, the check 2 < 2 is
        // false, so there is no next page.
        return ShortListResult(
            players = players,
            currentPage = currentPage,
            totalPages = totalPages,
            hasNextPage = currentPage < totalPages - 1,
            hasPreviousPage = currentPage > 0
        )
    }

    /**
     * Catches its own exceptions, so one malformed row is logged and skipped without stopping the
     * remaining rows. The caller guarantees at least eight cells, so cells[0] and cells[1] exist.
     */
    private fun parseRow(cells: Elements, rowIndex: Int, players: MutableList<ShortListPlayer>) {
        try {
            // cells[0] может содержать чекбокс с value=playerId или номер строки

            var playerId: Int? = null

            // Сначала пробуем найти чекбокс с ID игрока
            val checkbox = cells[0].select("input[type=checkbox]").firstOrNull()
            if (checkbox != null) {
                // A non-numeric checkbox value leaves playerId null, so the link search below
                // still runs.
                playerId = checkbox.attr("value").toIntOrNull()
                Timber.d("ShortListParser: Row $rowIndex - found checkbox with player ID $playerId")
            }

            // Если нет чекбокса, ищем ссылку на игрока в любой ячейке
            if (playerId == null) {
                for (cell in cells) {
                    val playerLink = cell.select("a[href*=player]").firstOrNull()
                    if (playerLink != null) {
                        // The loop stops only on a positive ID. If the only link found has no id-N
                        // part, playerId is left at 0 rather than null. The row-number fallback
                        // then does not run, and the row is rejected at the check below.
                        playerId = extractIdFromUrl(playerLink.attr("href"))
                        if (playerId > 0) {
                            Timber.d("ShortListParser: Row $rowIndex - found player link with ID $playerId")
                            break
                        }
                    }
                }
            }

            // Если ничего не нашли, проверяем формат номера строки (cells[0].text() = "1", "2", "3"...)
            if (playerId == null) {
                val cell0Text = cells[0].text().trim()
                val rowNumber = cell0Text.toIntOrNull()
                if (rowNumber != null && rowNumber > 0) {
                    // Это номер строки, ищем ссылку на игрока в cells[1]
                    val nameCell = cells[1]
                    val playerLink = nameCell.select("a").firstOrNull()
                    if (playerLink != null) {
                        // Any link in the second cell is accepted here, not only links whose href
                        // contains "player".
                        playerId = extractIdFromUrl(playerLink.attr("href"))
                        Timber.d("ShortListParser: Row $rowIndex - row number $rowNumber, player ID $playerId")
                    }
                }
            }

            // Rejects both a missing ID and the 0 that extractIdFromUrl returns when it finds
            // nothing.
            if (playerId == null || playerId <= 0) {
                if (rowIndex < 5) {
                    Timber.d("ShortListParser: Row $rowIndex - could not extract player ID, cells[0]='${cells[0].text().take(30)}'")
                }
                return
            }

            // Предварительно ищем ячейку с именем игрока
            // Проверяем первые три ячейки
            var playerNameCellIndex = -1
            var playerNameLink: Element? = null

            // Only the first three cells are searched, and cells.size is at least eight here. The
            // index found fixes every column offset below, and it may be a different cell from the
            // one that supplied the ID.
            for (i in 0 until minOf(3, cells.size)) {
                val link = cells[i].select("a[href*=player]").firstOrNull()
                if (link != null) {
                    playerNameCellIndex = i
                    playerNameLink = link
                    break
                }
            }

            if (playerNameLink == null || playerNameCellIndex < 0) {
                Timber.d("ShortListParser: Row $rowIndex - no player link found")
                return
            }

            val playerName = playerNameLink.text().trim()

            if (playerName.isEmpty()) {
                Timber.d("ShortListParser: Row $rowIndex - empty player name")
                return
            }

            // Ячейки после имени игрока
            // [playerNameCellIndex] = имя игрока
            // [playerNameCellIndex+1] = национальность (img)
            // [playerNameCellIndex+2] = клуб
            // [playerNameCellIndex+3] = позиция
            // [playerNameCellIndex+4] = возраст
            // [playerNameCellIndex+5] = Т (талант)
            // [playerNameCellIndex+6] = ур. (реальный уровень)
            // [playerNameCellIndex+7] = контракт
            // [playerNameCellIndex+8] = на продажу
            // [playerNameCellIndex+9] = статус (img)
            // [playerNameCellIndex+10] = ставок (число)
            // [playerNameCellIndex+11] = на трансфере

            var idx = playerNameCellIndex + 1

            // Национальность
            val nationalityCell = cells.getOrNull(idx)
            // getOrNull lets rows that end before the last expected column still produce a player;
            // each missing cell just gets its default. A missing flag image gives an empty URL and
            // an empty code.
            val nationalityImg = nationalityCell?.select("img")?.firstOrNull()
            val nationalityUrl = nationalityImg?.attr("src") ?: ""
            val nationalityCode = extractNationalityCode(nationalityUrl)
            idx++

            // Клуб
            val teamCell = cells.getOrNull(idx)
            val teamLink = teamCell?.select("a")?.firstOrNull()
            // Link text is preferred, with plain cell text used when there is no link. teamId is 0
            // when there is no link or its href has no id-N part.
            val teamName = teamLink?.text()?.trim() ?: teamCell?.text()?.trim() ?: ""
            val teamId = extractIdFromUrl(teamLink?.attr("href"))
            idx++

            // Позиция
            val positionCell = cells.getOrNull(idx)
            val position = positionCell?.text()?.trim() ?: ""
            idx++

            // Возраст
            val ageCell = cells.getOrNull(idx)
            val ageText = ageCell?.text()?.trim() ?: ""
            val age = parseAge(ageText)
            idx++

            // Т (талант)
            val talentCell = cells.getOrNull(idx)
            val talentText = talentCell?.text()?.trim() ?: "0"
            // Anything that is not a whole number, including a blank cell, becomes 0.
            val talent = talentText.toIntOrNull() ?: 0
            idx++

            // Реальный уровень
            val levelCell = cells.getOrNull(idx)
            val levelText = levelCell?.text()?.trim() ?: "0"
            // A comma is read as the decimal separator, so "5,3" becomes 5.3f; unparsable text
            // gives 0f.
            val realLevel = levelText.replace(",", ".").toFloatOrNull() ?: 0f
            idx++

            // Контракт
            val contractCell = cells.getOrNull(idx)
            val contractText = contractCell?.text()?.trim() ?: ""
            idx++

            // На продажу
            val saleCell = cells.getOrNull(idx)
            val price = saleCell?.text()?.trim() ?: ""
            idx++

            // Статус трансфера (по иконке)
            val statusCell = cells.getOrNull(idx)
            val statusImg = statusCell?.select("img")?.firstOrNull()
            val transferStatus = parseTransferStatus(statusImg?.attr("src"))
            idx++

            // Количество ставок
            val bidsCell = cells.getOrNull(idx)
            val bidsText = bidsCell?.text()?.trim() ?: ""
            // Unlike talent, a blank or non-numeric bid count stays null instead of turning into
            // 0.
            val bidsCount = bidsText.toIntOrNull()
            idx++

            // Дней на трансфере
            val daysCell = cells.getOrNull(idx)
            // A blank cell becomes null, so only real text is kept.
            val daysOnTransfer = daysCell?.text()?.trim()?.takeIf { it.isNotEmpty() }

            val player = ShortListPlayer(
                id = playerId,
                name = playerName,
                nationalityFlagUrl = nationalityUrl,
                nationalityCode = nationalityCode,
                teamName = teamName,
                teamId = teamId,
                position = position,
                age = age,
                talent = talent,
                realLevel = realLevel,
                contract = contractText,
                price = price,
                transferStatus = transferStatus,
                bidsCount = bidsCount,
                daysOnTransfer = daysOnTransfer
            )

            // Appends to the list owned by parse, which is returned after all rows have been
            // processed.
            players.add(player)

            Timber.d("ShortListParser: Parsed player: id=$playerId, name=$playerName, team=$teamName")

        } catch (e: Exception) {
            Timber.w(e, "ShortListParser: Error parsing row $rowIndex")
        }
    }

    /**
     * Takes the first id-N match in the URL, so "/player/id-12345/" yields 12345. A missing match,
     * or digits too large for an Int, yields 0, which callers treat as no ID.
     */
    private fun extractIdFromUrl(url: String?): Int {
        if (url.isNullOrEmpty()) return 0
        val match = Regex("id-(\\d+)").find(url)
        return match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
    }

    private fun extractNationalityCode(url: String): String {
        // Парсим код страны из пути вида ".../country/<код>."
        val match = Regex("/country/(\\w+)\\.").find(url)
        // \w+ stops at the first non-word character, and the dot must follow it, so a path ending
        // in /country/ru.png yields "ru". Any other path yields an empty string.
        return match?.groupValues?.get(1) ?: ""
    }

    private fun parseAge(ageText: String): Float {
        // Формат: "17,5" или "18"
        return ageText.replace(",", ".").toFloatOrNull() ?: 0f
    }

    private fun parseTransferStatus(imgSrc: String?): TransferStatus {
        // A missing or empty icon source returns UNKNOWN without calling fromIconSrc; any other
        // source is mapped by TransferStatus itself.
        if (imgSrc.isNullOrEmpty()) return TransferStatus.UNKNOWN
        return TransferStatus.fromIconSrc(imgSrc)
    }
}
