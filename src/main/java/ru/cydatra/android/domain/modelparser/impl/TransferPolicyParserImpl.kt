/*
 * Turns transfer-page HTML into three lists: team players, incoming offers and outgoing offers. It
 * uses Jsoup to pick a table and reads each row's cells by fixed column index. The three public
 * parse methods are independent and keep no state between calls; each parses the given string and
 * builds one model object per row that has all the expected columns. For team players, the main
 * row's status icon is read first, and an optional detail row right after it can then override
 * that result. Malformed numbers become zero, and row-level and page-level exceptions are caught
 * and logged, so callers get whatever rows parsed instead of an exception.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ru.cydatra.android.data.model.transfer.IncomingOffer
import ru.cydatra.android.data.model.transfer.OutgoingOffer
import ru.cydatra.android.data.model.transfer.PlayerTransferStatus
import ru.cydatra.android.data.model.transfer.TeamPolicyPlayer
import timber.log.Timber

/**
 * Парсер данных трансферной политики
 * Парсит список игроков команды, входящие и исходящие предложения
 */
class TransferPolicyParserImpl @Inject constructor() {

    /**
     * Парсит таблицу игроков команды на странице трансферной политики
     *
     * Колонки таблицы:
     * 1. Номер заявки
     * 2. Игрок (имя + ссылка)
     * 3. РТ
     * 4. Поз (Позиция)
     * 5. Возр (Возраст)
     * 6. РУ
     * 7. Форм
     * 8. Трен
     * 9. Настр
     * 10. ТРУ
     * 11. Иконка статуса трансфера
     *
     * За строкой игрока может следовать строка с деталями статуса
     * (содержит select_pages или transfer_status)
     */
    fun parseTeamPlayers(html: String): List<TeamPolicyPlayer> {
        // Accumulates parsed players; it is returned as-is even when the outer catch fires, so a
        // page failure yields the rows parsed so far.
        val players = mutableListOf<TeamPolicyPlayer>()

        try {
            val document = Jsoup.parse(html)
            
            // Ищем таблицу игроков - ищем по заголовкам
            var targetTable: org.jsoup.nodes.Element? = null
            // Every table in the document is a candidate; the first one passing either check below
            // becomes the source of all rows.
            val tables = document.select("table")
            
            // Header detection looks only at each table's first tr and needs all three keywords in
            // its combined text, so a table missing any one of them falls through to the
            // column-count search.
            for (table in tables) {
                val firstRow = table.selectFirst("tr") ?: continue
                val headerText = firstRow.text()
                
                // Проверяем что это таблица игроков (имеет заголовки: Игрок, Статус, РУ)
                if (headerText.contains("Игрок") && headerText.contains("Статус") && headerText.contains("РУ")) {
                    targetTable = table
                    Timber.d("Found target table with headers: $headerText")
                    break
                }
            }
            
            // Если не нашли по заголовку, ищем таблицу с правильной структурой
            if (targetTable == null) {
                Timber.w("Team players table not found, tables count: ${tables.size}")
                
                // Fallback treats the second tr (index 1) as the first data row, skips tables with
                // fewer than two rows, and takes the first table whose such row has at least 11 td
                // cells.
                for (table in tables) {
                    val dataRows = table.select("tr")
                    val firstDataRow = dataRows.getOrNull(1) ?: continue
                    val cells = firstDataRow.select("td")
                    
                    // Ищем таблицу не менее чем с 11 колонками
                    if (cells.size >= 11) {
                        targetTable = table
                        Timber.d("Found table by column count: ${cells.size}")
                        break
                    }
                }
            }
            
            // With no matching table the method returns an empty list rather than guessing.
            if (targetTable == null) {
                Timber.e("No suitable table found")
                return players
            }
            
            val rows = targetTable.select("tr")
            Timber.d("Found ${rows.size} rows in team policy table")

            // An index-driven while loop is used instead of for-in because a consumed detail row
            // must advance the index by an extra step.
            var i = 1 // Пропускаем заголовок
            while (i < rows.size) {
                val row = rows[i]
                val cells = row.select("td")
                
                // Rows with fewer than 11 td cells are dropped here; this also drops any detail
                // row that lacks the select_pages or transfer_status markers and so was not
                // consumed by the look-ahead below.
                if (cells.size < 11) {
                    i++
                    continue
                }

                try {
                    // Парсим стандартные колонки
                    val applicationNumber = cells[0].text().trim().toIntOrNull() ?: 0
                    
                    val playerCell = cells[1]
                    val playerLink = playerCell.selectFirst("a")
                    // Without a link the name falls back to the whole cell text, while the URL
                    // becomes empty and extractPlayerId then returns 0.
                    val playerName = playerLink?.text()?.trim() ?: playerCell.text().trim()
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractPlayerId(playerUrl)
                    
                    // Integer columns default to 0 on blank or non-numeric text, so a bad cell
                    // never rejects the row.
                    val rt = cells[2].text().trim().toIntOrNull() ?: 0
                    val position = cells[3].text().trim()
                    val age = cells[4].text().trim().toIntOrNull() ?: 0
                    // Replaces the decimal comma before parsing, e.g. "5,3" becomes "5.3" and
                    // yields 5.3; text that still fails to parse yields 0.0.
                    val ru = cells[5].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    val form = cells[6].text().trim().toIntOrNull() ?: 0
                    val training = cells[7].text().trim().toIntOrNull() ?: 0
                    val mood = cells[8].text().trim().toIntOrNull() ?: 0
                    val tru = cells[9].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    
                    // Парсим иконку статуса в 11-й колонке
                    val statusIconCell = cells[10]
                    val iconInfo = parseStatusIconCell(statusIconCell)
                    // Destructuring follows IconInfo's declaration order, so reordering that
                    // class's fields would silently swap values here.
                    val (status, iconUrl, onMarket, isOpenAuction) = iconInfo
                    
                    // Baseline used when no detail row follows: icon-derived fields only, all
                    // money and bid fields zero, and status changes allowed.
                    var statusInfo = StatusInfo(
                        status = status,
                        iconUrl = iconUrl,
                        nominalLegion = 0,
                        nominalUser = 0,
                        onMarket = onMarket,
                        isOpenAuction = isOpenAuction,
                        startPrice = 0,
                        bidsCount = 0,
                        canChangeStatus = true // По умолчанию можно менять статус
                    )
                    
                    // Проверяем следующую строку на детальную информацию о статусе
                    if (i + 1 < rows.size) {
                        // The look-ahead is guarded by i + 1 < rows.size so the last row never
                        // reads past the list.
                        val nextRow = rows[i + 1]
                        val nextCells = nextRow.select("td")
                        
                        // Строка с деталями статуса содержит меньше 11 ячеек
                        if (nextCells.size < 11) {
                            // A narrow next row only counts as a detail row if its HTML contains
                            // one of these two markers; any other narrow row is left for the main
                            // loop, which skips it.
                            val nextRowHtml = nextRow.html()
                            if (nextRowHtml.contains("select_pages") || nextRowHtml.contains("transfer_status")) {
                                // Это строка с деталями статуса
                                statusInfo = parseStatusDetailsRow(nextRow, iconInfo)
                                // Together with the increment at the end of the loop, this moves i
                                // past both the player row and its detail row.
                                i++ // Пропускаем строку с деталями
                            }
                        }
                    }

                    players.add(TeamPolicyPlayer(
                        number = applicationNumber,
                        playerId = playerId,
                        playerName = playerName,
                        playerUrl = playerUrl,
                        talent = rt,
                        position = position,
                        age = age,
                        ru = ru,
                        form = form,
                        fitness = training,
                        morale = mood,
                        tru = tru,
                        transferStatus = statusInfo.status,
                        statusIconUrl = statusInfo.iconUrl,
                        nominalLegion = statusInfo.nominalLegion,
                        nominalUser = statusInfo.nominalUser,
                        onMarket = statusInfo.onMarket,
                        isOpenAuction = statusInfo.isOpenAuction,
                        startPrice = statusInfo.startPrice,
                        bidsCount = statusInfo.bidsCount,
                        canChangeStatus = statusInfo.canChangeStatus
                    ))

                } catch (e: Exception) {
                    // A failing row is logged with its index and skipped; the loop continues with
                    // the next row.
                    Timber.w(e, "Error parsing team player row $i")
                }
                
                i++
            }

            Timber.d("Parsed ${players.size} team players")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing team policy HTML")
        }

        return players
    }

    /**
     * Status derived from the main row's icon alone; it seeds parseStatusDetailsRow, which starts
     * from these values.
     */
    private data class IconInfo(
        val status: PlayerTransferStatus,
        val iconUrl: String,
        val onMarket: Boolean,
        val isOpenAuction: Boolean
    )
    
    /**
     * Full status record whose fields are copied one-to-one into TeamPolicyPlayer, whether or not
     * a detail row was found.
     */
    private data class StatusInfo(
        val status: PlayerTransferStatus,
        val iconUrl: String,
        val nominalLegion: Long,
        val nominalUser: Long,
        val onMarket: Boolean,
        val isOpenAuction: Boolean,
        val startPrice: Long,
        val bidsCount: Int,
        val canChangeStatus: Boolean
    )

    /**
     * Парсит ячейку с иконкой статуса в основной строке таблицы
     * Определяет статус по src иконки (transferN) или по её title
     */
    private fun parseStatusIconCell(cell: org.jsoup.nodes.Element): IconInfo {
        /**
         * These defaults are returned unchanged when no img is found or no branch below matches,
         * giving a NEUTRAL status with an empty icon URL.
         */
        var status = PlayerTransferStatus.NEUTRAL
        var iconUrl = ""
        var onMarket = false
        var isOpenAuction = false
        
        try {
            // Сначала ищем span с onclick="view_offer(...)" — это для трансферных статусов
            val statusSpan = cell.selectFirst("span[onclick*=view_offer]")
            val img = statusSpan?.selectFirst("img") ?: cell.selectFirst("img[src*=transfer]")
            
            iconUrl = img?.attr("src") ?: ""
            // The title is lowercased so the Cyrillic keyword checks below ignore case; a missing
            // attribute gives an empty string that matches no title branch.
            val iconTitle = img?.attr("title")?.lowercase() ?: ""
            
            // The when takes the first matching branch, so order matters: a title such as "не
            // доступен" also contains "доступен", and the UNAVAILABLE check must stay above the
            // AVAILABLE one or unavailable players would be reported as available.
            Timber.d("Status icon: src=$iconUrl, title=$iconTitle")
            
            // Определяем статус по изображению или title
            when {
                // transfer-1 или "Не доступен" - игрок недоступен для трансфера
                iconTitle.contains("не доступен") || 
                iconTitle.contains("недоступен") ||
                iconUrl.contains("transfer-1") -> {
                    status = PlayerTransferStatus.UNAVAILABLE
                }
                // Открытый аукцион (на рынке)
                iconTitle.contains("открытый аукцион") -> {
                    // An open auction is the only branch that sets isOpenAuction to true, and the
                    // detail row parser never changes that flag.
                    status = PlayerTransferStatus.ON_MARKET
                    onMarket = true
                    isOpenAuction = true
                }
                // Закрытый аукцион (на рынке)
                iconTitle.contains("закрытый аукцион") ||
                iconTitle.contains("на рынке") ||
                iconUrl.contains("transfer1") && !iconUrl.contains("transfer-1") -> {
                    // Closed-auction titles, "на рынке" titles and transfer1 icons all mean on
                    // market without an open auction.
                    status = PlayerTransferStatus.ON_MARKET
                    onMarket = true
                    isOpenAuction = false
                }
                // Доступен для трансфера
                iconTitle.contains("доступен") ||
                iconUrl.contains("transfer2") -> {
                    // Reached only after the negative forms above have been ruled out.
                    status = PlayerTransferStatus.AVAILABLE
                }
                // Нейтральный (не определён)
                iconTitle.contains("нейтральный") ||
                iconUrl.contains("transfer0") -> {
                    // Explicit NEUTRAL match; it gives the same result as the fall-through
                    // defaults.
                    status = PlayerTransferStatus.NEUTRAL
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "Error parsing status icon cell")
        }
        
        /**
         * Assembled after the try block, so any values set before an exception are kept.
         */
        return IconInfo(status, iconUrl, onMarket, isOpenAuction)
    }

    /**
     * Парсит строку с деталями статуса
     * Извлекает выбранный статус, стартовую цену, количество ставок и номиналы
     */
    private fun parseStatusDetailsRow(
        row: org.jsoup.nodes.Element, 
        iconInfo: IconInfo
    ): StatusInfo {
        // Starts from the icon's values so that any detail the row lacks keeps the icon-derived
        // meaning.
        var status = iconInfo.status
        var onMarket = iconInfo.onMarket
        var isOpenAuction = iconInfo.isOpenAuction
        var nominalLegion = 0L
        var nominalUser = 0L
        var startPrice = 0L
        var bidsCount = 0
        var canChangeStatus = true
        
        try {
            // Text-based searches below use this flattened row text, which joins all cell contents
            // with spaces.
            val rowText = row.text()
            row.html()
            
            Timber.d("=== STATUS DETAILS ROW ===")
            Timber.d("Row text: $rowText")
            
            // Ищем select статуса и выбранную в нём option
            val statusSelect = row.selectFirst("select[id^=transfer_status]")
            // The presence of a select whose id starts with transfer_status picks the editable
            // branch; otherwise the row is read as plain market text.
            if (statusSelect != null) {
                canChangeStatus = true // Если есть селект - можно менять статус
                Timber.d("Found status select: ${statusSelect.id()}")
                
                val selectedOption = statusSelect.selectFirst("option[selected]")
                if (selectedOption != null) {
                    // The selected option's numeric value goes through
                    // PlayerTransferStatus.fromCode; a missing selected option or non-numeric
                    // value keeps the icon status.
                    val value = selectedOption.attr("value").toIntOrNull()
                    Timber.d("Selected option value: $value, text: ${selectedOption.text()}")
                    
                    // Преобразуем значение опции в статус
                    if (value != null) {
                        status = PlayerTransferStatus.fromCode(value)
                        // onMarket is only ever switched on here, so a selected code other than
                        // ON_MARKET leaves the icon's onMarket value in place.
                        if (status == PlayerTransferStatus.ON_MARKET) {
                            onMarket = true
                        }
                    }
                }
                
                // Парсим начальную цену из input transfer_value_XXXXX
                // Значение в тысячах, умножаем на 1000
                val transferValueInput = row.selectFirst("input[id^=transfer_value_]")
                // The input value is multiplied by 1000, e.g. "693" gives 693000; a missing or
                // non-numeric value gives 0.
                if (transferValueInput != null) {
                    val valueInTenthousands = transferValueInput.attr("value").toLongOrNull() ?: 0L
                    startPrice = valueInTenthousands * 1000
                    Timber.d("Parsed transfer value input: $valueInTenthousands -> startPrice: $startPrice")
                }
            } else {
                // Нет select - проверяем, выставлен ли игрок на рынок
                // Формат: "На рынке за 693,500 $"
                if (rowText.contains("На рынке за") || rowText.contains("на рынке за")) {
                    // This branch is entered only when the text contains one of the two exact
                    // casings, "На рынке за" or "на рынке за".
                    status = PlayerTransferStatus.ON_MARKET
                    onMarket = true
                    
                    // Парсим цену из текста
                    val priceMatch = Regex("за\\s*([\\d,]+)\\s*\\$", RegexOption.IGNORE_CASE).find(rowText)
                    // The captured digits are already full dollars, e.g. "На рынке за 693,500 $"
                    // captures "693,500" and yields 693500 after the commas are removed.
                    if (priceMatch != null) {
                        // Цена уже в долларах (без умножения на 1000)
                        startPrice = priceMatch.groupValues[1].replace(",", "").toLongOrNull() ?: 0
                        Timber.d("Parsed market price: $startPrice")
                    }
                    
                    // Парсим количество ставок
                    val bidsMatch = Regex("(?:кол-во\\s+)?ставок[:\\s]*(\\d+)", RegexOption.IGNORE_CASE).find(rowText)
                    // Matches forms such as "ставок: 3" or "Кол-во ставок 3", both yielding 3;
                    // without a match bidsCount stays 0 and the status remains changeable.
                    if (bidsMatch != null) {
                        bidsCount = bidsMatch.groupValues[1].toIntOrNull() ?: 0
                        Timber.d("Parsed bids count: $bidsCount")
                    }
                    
                    // Нельзя менять статус пока есть ставки
                    canChangeStatus = bidsCount == 0
                    
                    // When the row is not on the market and has no select, every field from the
                    // icon is kept and canChangeStatus stays true.
                    Timber.d("On market, bids=$bidsCount, canChangeStatus=$canChangeStatus")
                }
            }
            
            // Парсим номинал Легиона из span[title=Номинал Легиона]
            val nominalLegionSpan = row.selectFirst("span[title=Номинал Легиона]")
            // The Legion nominal is read in both branches; e.g. a span text of "1,250,000 $"
            // yields 1250000, and a missing span leaves 0.
            if (nominalLegionSpan != null) {
                val text = nominalLegionSpan.text()
                val valMatch = Regex("([\\d,]+)\\s*\\$").find(text)
                if (valMatch != null) {
                    nominalLegion = valMatch.groupValues[1].replace(",", "").toLongOrNull() ?: 0
                    Timber.d("Parsed nominal legion: $nominalLegion from: $text")
                }
            }
            
            // Парсим номинал пользователя из input id=par_value_XXXXX
            // Значение в тысячах, умножаем на 1000
            val nominalUserInput = row.selectFirst("input[id^=par_value_]")
            // As with the start price, the value is multiplied by 1000, e.g. 1500 becomes 1500000;
            // a non-numeric value gives 0.
            if (nominalUserInput != null) {
                val valueInTenthousands = nominalUserInput.attr("value").toLongOrNull() ?: 0L
                nominalUser = valueInTenthousands * 1000
                Timber.d("Parsed nominal user: $nominalUser (input value: $valueInTenthousands)")
            }
            
            Timber.d("Final status: $status, onMarket=$onMarket, startPrice=$startPrice, bidsCount=$bidsCount, nominalL=$nominalLegion, nominalU=$nominalUser")
            
        } catch (e: Exception) {
            // The exception is swallowed and the values gathered up to the failure point are still
            // returned below.
            Timber.w(e, "Error parsing status details row")
        }
        
        // The icon URL always comes from the main row, since the detail row carries none.
        return StatusInfo(status, iconInfo.iconUrl, nominalLegion, nominalUser, onMarket, isOpenAuction, startPrice, bidsCount, canChangeStatus)
    }

    /**
     * Парсит таблицу входящих предложений
     */
    fun parseIncomingOffers(html: String): List<IncomingOffer> {
        // Offers collected here are returned even if the outer catch fires partway through.
        val offers = mutableListOf<IncomingOffer>()

        try {
            val document = Jsoup.parse(html)
            
            // Ищем таблицу с предложениями
            val table = document.selectFirst("table") ?: return offers
            // Only the first table in the document is read, so the HTML passed in must have the
            // offers table first.
            val rows = table.select("tr")
            
            Timber.d("Found ${rows.size} rows in incoming offers table")

            for (i in 1 until rows.size) { // Пропускаем заголовок
                try {
                    val row = rows[i]
                    val cells = row.select("td")
                    
                    // Rows with fewer than 13 cells, such as header or spacer rows, are skipped
                    // without logging.
                    if (cells.size < 13) continue

                    val applicationNumber = cells[0].text().trim().toIntOrNull() ?: 0
                    
                    val playerCell = cells[1]
                    val playerLink = playerCell.selectFirst("a")
                    // Unlike the team table, no fallback to the cell text is used here: without a
                    // link the player name is empty and the player id is 0.
                    val playerName = playerLink?.text()?.trim() ?: ""
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractPlayerId(playerUrl)
                    
                    // Нация - из img (alt и src)
                    val natImg = cells[2].selectFirst("img")
                    // The alt text serves as the nationality name and the src as the flag image;
                    // both are empty if the cell has no img.
                    val nationality = natImg?.attr("alt") ?: ""
                    val nationalityFlag = natImg?.attr("src") ?: ""
                    
                    // Покупатель
                    val buyerCell = cells[3]
                    val buyerLink = buyerCell.selectFirst("a")
                    // The buyer name falls back to the plain cell text when the club is not
                    // linked, in which case buyerClubId is 0.
                    val buyerClub = buyerLink?.text()?.trim() ?: buyerCell.text().trim()
                    val buyerClubUrl = buyerLink?.attr("href") ?: ""
                    val buyerClubId = extractClubId(buyerClubUrl)
                    
                    val rt = cells[4].text().trim().toIntOrNull() ?: 0
                    val position = cells[5].text().trim()
                    val age = cells[6].text().trim().toIntOrNull() ?: 0
                    val ru = cells[7].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    val tru = cells[8].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    
                    // The raw text is kept for display next to the numeric value, e.g.
                    // "2,356,000$" alongside 2356000.
                    val offeredPriceText = cells[9].text().trim()
                    val offeredPrice = parsePrice(offeredPriceText)
                    
                    // Only the icon's src is stored; unlike the team table, no status is derived
                    // from it.
                    val statusIconUrl = cells[10].selectFirst("img")?.attr("src") ?: ""
                    
                    val offersCount = cells[11].text().trim().toIntOrNull() ?: 0
                    
                    val daysText = cells[12].text().trim()
                    // For example "3 / 4" gives three days left out of four.
                    val (daysLeft, daysTotal) = parseDays(daysText)

                    // The id is the row's index in the table, starting at 1, so skipped rows leave
                    // gaps and ids depend on the row order in the page.
                    offers.add(IncomingOffer(
                        id = i,
                        playerNumber = applicationNumber,
                        playerId = playerId,
                        playerName = playerName,
                        playerUrl = playerUrl,
                        nationality = nationality,
                        nationalityFlag = nationalityFlag,
                        buyerClub = buyerClub,
                        buyerClubId = buyerClubId,
                        buyerClubUrl = buyerClubUrl,
                        talent = rt,
                        position = position,
                        age = age,
                        ru = ru,
                        tru = tru,
                        offeredPrice = offeredPrice,
                        offeredPriceFormatted = offeredPriceText,
                        statusIconUrl = statusIconUrl,
                        offersCount = offersCount,
                        daysRemaining = daysLeft,
                        daysTotal = daysTotal
                    ))

                } catch (e: Exception) {
                    Timber.w(e, "Error parsing incoming offer row $i")
                }
            }

            Timber.d("Parsed ${offers.size} incoming offers")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing incoming offers HTML")
        }

        return offers
    }

    /**
     * Парсит таблицу исходящих предложений
     */
    fun parseOutgoingOffers(html: String): List<OutgoingOffer> {
        // Mirrors parseIncomingOffers column for column, except that column 3 is the seller and
        // column 11 is the numeric position of our offer.
        val offers = mutableListOf<OutgoingOffer>()

        try {
            val document = Jsoup.parse(html)
            
            // Ищем таблицу с предложениями
            val table = document.selectFirst("table") ?: return offers
            val rows = table.select("tr")
            
            Timber.d("Found ${rows.size} rows in outgoing offers table")

            for (i in 1 until rows.size) { // Пропускаем заголовок
                try {
                    val row = rows[i]
                    val cells = row.select("td")
                    
                    if (cells.size < 13) continue

                    val applicationNumber = cells[0].text().trim().toIntOrNull() ?: 0
                    
                    val playerCell = cells[1]
                    val playerLink = playerCell.selectFirst("a")
                    val playerName = playerLink?.text()?.trim() ?: ""
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractPlayerId(playerUrl)
                    
                    // Нация - из img (alt и src)
                    val natImg = cells[2].selectFirst("img")
                    val nationality = natImg?.attr("alt") ?: ""
                    val nationalityFlag = natImg?.attr("src") ?: ""
                    
                    // Продавец
                    val sellerCell = cells[3]
                    val sellerLink = sellerCell.selectFirst("a")
                    // The seller name falls back to the cell text when it has no link, in which
                    // case sellerClubId is 0.
                    val sellerClub = sellerLink?.text()?.trim() ?: sellerCell.text().trim()
                    val sellerClubUrl = sellerLink?.attr("href") ?: ""
                    val sellerClubId = extractClubId(sellerClubUrl)
                    
                    val rt = cells[4].text().trim().toIntOrNull() ?: 0
                    val position = cells[5].text().trim()
                    val age = cells[6].text().trim().toIntOrNull() ?: 0
                    val ru = cells[7].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    val tru = cells[8].text().trim().replace(",", ".").toDoubleOrNull() ?: 0.0
                    
                    val myOfferText = cells[9].text().trim()
                    val myOffer = parsePrice(myOfferText)
                    
                    val statusIconUrl = cells[10].selectFirst("img")?.attr("src") ?: ""
                    
                    // A non-numeric position yields 0.
                    val offerPosition = cells[11].text().trim().toIntOrNull() ?: 0
                    
                    val daysText = cells[12].text().trim()
                    val (daysLeft, daysTotal) = parseDays(daysText)

                    offers.add(OutgoingOffer(
                        id = i,
                        playerNumber = applicationNumber,
                        playerId = playerId,
                        playerName = playerName,
                        playerUrl = playerUrl,
                        nationality = nationality,
                        nationalityFlag = nationalityFlag,
                        sellerClub = sellerClub,
                        sellerClubId = sellerClubId,
                        sellerClubUrl = sellerClubUrl,
                        talent = rt,
                        position = position,
                        age = age,
                        ru = ru,
                        tru = tru,
                        myOffer = myOffer,
                        myOfferFormatted = myOfferText,
                        statusIconUrl = statusIconUrl,
                        offerPosition = offerPosition,
                        daysRemaining = daysLeft,
                        daysTotal = daysTotal
                    ))

                } catch (e: Exception) {
                    Timber.w(e, "Error parsing outgoing offer row $i")
                }
            }

            Timber.d("Parsed ${offers.size} outgoing offers")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing outgoing offers HTML")
        }

        return offers
    }

    private fun extractPlayerId(url: String?): Int {
        // A null URL gives 0, the same result as a URL without an id.
        if (url == null) return 0
        // Ищет в URL фрагмент вида id12345 или id-12345
        val match = Regex("id-?(\\d+)").find(url)
        // Takes the first match only, e.g. "id12345" gives 12345 and "id-77" gives 77; digit runs
        // too large for Int also give 0.
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    private fun extractClubId(url: String?): Int {
        if (url == null) return 0
        // Uses the same pattern as extractPlayerId, so a club URL is read the same way, e.g.
        // "id-77" gives 77.
        val match = Regex("id-?(\\d+)").find(url)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Парсит цену из строки вида "693,000" или "2,356,000$"
     * Результат в чистых USD (без умножения на 1000)
     */
    private fun parsePrice(priceStr: String): Long {
        // Removes commas, dollar signs and whitespace, e.g. "2,356,000$" becomes "2356000"; any
        // other leftover character, or an empty string, makes the result 0.
        val cleanPrice = Regex("[,$\\s]").replace(priceStr, "")
        return cleanPrice.toLongOrNull() ?: 0
    }

    /**
     * Парсит дни вида "4 / 4" или "3 / 4"
     */
    private fun parseDays(daysText: String): Pair<Int, Int> {
        // Splits on the slash, e.g. "4 / 4" becomes " 4" and " 4" and then (4, 4); a side that
        // fails to parse becomes 0, as in "a / 4", which gives (0, 4).
        val parts = daysText.split("/")
        return if (parts.size == 2) {
            val daysLeft = parts[0].trim().toIntOrNull() ?: 0
            val daysTotal = parts[1].trim().toIntOrNull() ?: 0
            Pair(daysLeft, daysTotal)
        } else {
            // Text without exactly one slash, including an empty cell, gives (0, 0).
            Pair(0, 0)
        }
    }
}
