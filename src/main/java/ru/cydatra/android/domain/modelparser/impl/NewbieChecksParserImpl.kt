/*
 * Parses an HTML page into NewbieCheck records by finding the first table whose text contains both
 * the graduate and status words, then reading each row after the first by fixed column positions.
 * Rows are skipped when they have fewer than nine cells, no id- number in the team link, or an
 * empty player name. A failure inside one row is logged and drops only that row. Image sources are
 * made absolute, numbers that fail to parse become zero, and the status text is mapped to
 * CheckStatus by keyword. Exceptions are logged rather than thrown, and whatever was collected so
 * far is returned.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup

import ru.cydatra.android.domain.modelparser.NewbieChecksParser
import ru.cydatra.android.model.school.CheckStatus
import ru.cydatra.android.model.school.NewbieCheck

import timber.log.Timber

/**
 * Парсер для страницы "Проверки молодежи"
 *
 * Структура таблицы (9 колонок):
 * 0: Страна (img)
 * 1: Команда (link)
 * 2: Игрок
 * 3: Национальность (img)
 * 4: Позиция
 * 5: СнотлГол
 * 6: Возраст
 * 7: Талант
 * 8: Статус
 * 9: Дата подачи (опционально)
 * 10: Дата обновления (опционально)
 * 11: Комментарий (опционально)
 */
class NewbieChecksParserImpl @Inject constructor(
) : NewbieChecksParser {

    /**
     * Returns an empty list for empty input or when no matching table exists; otherwise it returns
     * the checks in row order.
     */
    override suspend fun parse(content: String): List<NewbieCheck> {
        val newbieChecks = mutableListOf<NewbieCheck>()

        try {
            if (content.isEmpty()) {
                Timber.w("NewbieChecksParser: Empty content received")
                return emptyList()
            }

            Timber.d("NewbieChecksParser: Starting to parse, content length=${content.length}")

            val document = Jsoup.parse(content)
            val tables = document.select("table")

            // Ищем таблицу с проверками игроков
            val dataTable = tables.firstOrNull { table ->
                val headerText = table.text()
                // text() covers the whole table, body included, so the words may appear anywhere
                // in it; the first matching table in document order wins.
                headerText.contains("Выпускник") && headerText.contains("Статус")
            }

            if (dataTable == null) {
                Timber.w("NewbieChecksParser: Data table not found")
                return emptyList()
            }

            // select finds descendant rows, so rows of any table nested inside the data table are
            // read as well.
            val rows = dataTable.select("tr")
            Timber.d("NewbieChecksParser: Found ${rows.size} rows in data table")

            // Пропускаем первую строку (HEADER)
            rows.drop(1).forEachIndexed { index, row ->
                try {
                    val cells = row.select("td")

                    // Минимальное количество ячеек: страна, команда, игрок, национальность, позиция, дни, возраст, талант, статус = 9
                    if (cells.size < 9) {
                        Timber.d("NewbieChecksParser: Row $index - insufficient cells (${cells.size})")
                        // Acts as continue; index counts only rows after the header, so row 0 in
                        // the logs is the first data row.
                        return@forEachIndexed
                    }

                    // Колонка 0: Страна (изображение)
                    val countryFlag = cells[0].select("img").firstOrNull()?.attr("src")?.let {
                        makeAbsoluteUrl(it)
                    }

                    // Колонка 1: Команда (ссылка)
                    val teamCell = cells[1]
                    val teamLink = teamCell.select("a").firstOrNull()
                    // The plain cell text is only a fallback name: without a link teamUrl is
                    // empty, teamId becomes 0 and the row is dropped below.
                    val teamName = teamLink?.text()?.trim() ?: teamCell.text().trim()
                    val teamUrl = teamLink?.attr("href") ?: ""
                    val teamId = extractIdFromUrl(teamUrl)

                    // extractIdFromUrl returns 0 for no match or a number too large for Int, so
                    // both cases end here.
                    if (teamId <= 0) {
                        Timber.d("NewbieChecksParser: Row $index - no team ID in '$teamUrl'")
                        return@forEachIndexed
                    }

                    // Колонка 2: Игрок
                    val playerName = cells[2].text().trim()
                    if (playerName.isEmpty()) {
                        Timber.d("NewbieChecksParser: Row $index - empty player name")
                        return@forEachIndexed
                    }

                    // Колонка 3: Национальность (изображение)
                    val nationalityFlag = cells[3].select("img").firstOrNull()?.attr("src")?.let {
                        makeAbsoluteUrl(it)
                    }

                    // Колонка 4: Позиция
                    val position = cells[4].text().trim()

                    // Колонка 5: СнотлГол
                    val skillRating = cells[5].text().trim()
                        .replace(",", ".")
                        .toDoubleOrNull() ?: 0.0

                    // Колонка 6: Возраст
                    val age = cells[6].text().trim().toIntOrNull() ?: 0

                    // Колонка 7: Талант
                    val talent = cells[7].text().trim().toIntOrNull() ?: 0

                    // Колонка 8: Статус
                    val statusText = cells[8].text().trim()
                    // Never fails: unknown or empty text becomes PENDING.
                    val status = parseStatus(statusText)

                    // Опциональные колонки
                    val applicationDate: String? = if (cells.size > 9) {
                        // A lone dash is treated like an empty cell and stored as null.
                        cells[9].text().trim().takeIf { it.isNotEmpty() && it != "-" }
                    } else null

                    val lastUpdateDate: String? = if (cells.size > 10) {
                        cells[10].text().trim().takeIf { it.isNotEmpty() && it != "-" }
                    } else null

                    val comment: String? = if (cells.size > 11) {
                        // Unlike the two dates, a dash is kept here; only empty text becomes null.
                        cells[11].text().trim().takeIf { it.isNotEmpty() }
                    } else null

                    val check = NewbieCheck(
                        teamId = teamId,
                        teamName = teamName,
                        countryFlagUrl = countryFlag,
                        playerName = playerName,
                        nationalityFlagUrl = nationalityFlag,
                        position = position,
                        skillRating = skillRating,
                        age = age,
                        talent = talent,
                        status = status,
                        applicationDate = applicationDate,
                        lastUpdateDate = lastUpdateDate,
                        comment = comment
                    )

                    newbieChecks.add(check)
                    Timber.d("NewbieChecksParser: Parsed check player='$playerName', team='$teamName', status=$status")

                } catch (e: Exception) {
                    // Catching per row keeps one malformed row from discarding the rows already
                    // parsed or still to come.
                    Timber.w(e, "NewbieChecksParser: Error parsing row $index")
                }
            }

            Timber.d("NewbieChecksParser: Parsed ${newbieChecks.size} checks total")

        } catch (e: Exception) {
            // Reached for failures outside the row loop, such as in Jsoup.parse; the list built so
            // far is still returned.
            Timber.e(e, "Error parsing newbie checks")
        }

        return newbieChecks
    }

    /**
     * Takes the first run of digits after "id-", e.g. "/team/id-42/" gives 42; "id-99999999999"
     * overflows Int, so toIntOrNull yields null and the result is 0.
     */
    private fun extractIdFromUrl(url: String): Int {
        return Regex("id-(\\d+)").find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * A leading slash gets the host prepended directly ("/img/a.png" becomes host + "/img/a.png");
     * other relative paths get a slash inserted; anything starting with "http", which includes
     * https, is returned unchanged.
     */
    private fun makeAbsoluteUrl(url: String): String {
        return when {
            url.startsWith("/") -> "https://f-legion.com$url"
            !url.startsWith("http") -> "https://f-legion.com/$url"
            else -> url
        }
    }

    /**
     * Парсит статус проверки из текстового представления
     * Возможные значения на сайте:
     * - "На проверке" / "Отправлен" -> PENDING
     * - "Пройден" / "Одобрен" / "Approved" -> APPROVED
     * - "Отклонен" / "Rejected" -> REJECTED
     */
    private fun parseStatus(text: String): CheckStatus {
        val lowerText = text.lowercase()
        // Checks run in order, so text matching both an approved and a rejected keyword becomes
        // APPROVED; for example "Принят" gives APPROVED and "Отказ" gives REJECTED.
        return when {
            // Одобрен
            lowerText.contains("пройден") ||
            lowerText.contains("одобрен") ||
            lowerText.contains("approved") ||
            lowerText.contains("принят") -> CheckStatus.APPROVED

            // Отклонен
            lowerText.contains("отклонен") ||
            lowerText.contains("rejected") ||
            lowerText.contains("отказ") -> CheckStatus.REJECTED

            // На проверке (по умолчанию)
            lowerText.contains("проверк") ||
            lowerText.contains("pending") ||
            lowerText.contains("ожида") ||
            lowerText.contains("отправлен") -> CheckStatus.PENDING

            else -> CheckStatus.PENDING
        }
    }
}
