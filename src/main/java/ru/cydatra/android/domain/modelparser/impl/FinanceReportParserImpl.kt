/*
 * Turns an HTML finance page into a FinanceReport by first sanitizing it with a Jsoup safelist and
 * then re-parsing the result into a Document. The period, the balance and the categories are then
 * read independently from that same Document. Categories come from a walk over table rows, where a
 * header row opens a group and the rows after it become items. When no finance table is found, a
 * label search builds categories with fixed item names instead. When the table walk yields
 * nothing, nine default categories are returned. Each stage catches and logs its own exceptions
 * and falls back to null, empty or default values, so a failure in one part leaves the other parts
 * intact.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import ru.cydatra.android.domain.modelparser.FinanceReportParser
import ru.cydatra.android.model.finance.FinanceCategory
import ru.cydatra.android.model.finance.FinanceCategoryType
import ru.cydatra.android.model.finance.FinanceItem
import ru.cydatra.android.model.finance.FinancePeriod
import ru.cydatra.android.model.finance.FinanceReport

import timber.log.Timber

/**
 * Holds no fields, so separate parse calls share no state.
 */
class FinanceReportParserImpl @Inject constructor() : FinanceReportParser {

    override suspend fun parse(content: String): FinanceReport {
        // Empty or whitespace-only input returns an empty report without calling Jsoup at all.
        if (content.isBlank()) {
            return FinanceReport.empty()
        }

        return try {
            // Only safelisted tags and attributes survive cleaning. The input, select and option
            // attributes feed parsePeriod, and the class and id attributes feed the table and
            // balance selectors. Dropping any of these addAttributes calls would make those
            // lookups quietly find nothing.
            val cleanedHtml = Jsoup.clean(
                content,
                Safelist.relaxed()
                    .addTags("table", "tr", "td", "th", "a", "div", "span", "b", "strong", "input", "select", "option")
                    .addAttributes("input", "name", "value", "type")
                    .addAttributes("select", "name", "id")
                    .addAttributes("option", "value", "selected")
                    .addAttributes("td", "class", "colspan", "rowspan")
                    .addAttributes("tr", "class")
                    .addAttributes("span", "class", "id")
                    .addAttributes("div", "class", "id")
                    .addAttributes("table", "class", "id")
                    .addAttributes("a", "href")
            )

            // The cleaned body HTML is parsed again into a full Document so the CSS selectors
            // below can run over it.
            val document = Jsoup.parse(cleanedHtml)

            // The three readers only query the document and do not depend on each other, so their
            // order does not matter.
            val period = parsePeriod(document)
            val balance = parseBalance(document)
            val categories = parseCategories(document)

            FinanceReport(
                period = period,
                categories = categories,
                balance = balance
            )
        } catch (e: Exception) {
            // This catch only sees failures from cleaning, from parsing or from building the
            // report. The three readers handle their own exceptions.
            Timber.e(e, "Error parsing finance report")
            FinanceReport.empty()
        }
    }

    private fun parsePeriod(document: org.jsoup.nodes.Document): FinancePeriod {
        return try {
            // Only the first element with each name is used. Season bounds may be an input or a
            // select, while day and date bounds are looked up only as inputs.
            val seasonMinInput = document.select("input[name=season_min], select[name=season_min]").firstOrNull()
            val seasonMaxInput = document.select("input[name=season_max], select[name=season_max]").firstOrNull()
            val dayMinInput = document.select("input[name=day_min]").firstOrNull()
            val dayMaxInput = document.select("input[name=day_max]").firstOrNull()
            val dateMinInput = document.select("input[name=date_min]").firstOrNull()
            val dateMaxInput = document.select("input[name=date_max]").firstOrNull()

            // Seasons may come as a plain input or as a select with a chosen option
            val seasonMin = seasonMinInput?.`val`()?.toIntOrNull()
                ?: seasonMinInput?.select("option[selected]")?.firstOrNull()?.`val`()?.toIntOrNull()

            // A missing field and a non-numeric value both give null. For example, a select whose
            // own value is empty falls through to its selected option, and an option value of "27"
            // gives 27.
            val seasonMax = seasonMaxInput?.`val`()?.toIntOrNull()
                ?: seasonMaxInput?.select("option[selected]")?.firstOrNull()?.`val`()?.toIntOrNull()

            val dayMin = dayMinInput?.`val`()?.toIntOrNull()
            val dayMax = dayMaxInput?.`val`()?.toIntOrNull()

            // Dates are kept as the raw field strings without checking their format. A blank field
            // becomes null, meaning no bound.
            val dateMin = dateMinInput?.`val`()?.takeIf { it.isNotBlank() }
            val dateMax = dateMaxInput?.`val`()?.takeIf { it.isNotBlank() }

            FinancePeriod(
                seasonMin = seasonMin,
                seasonMax = seasonMax,
                dayMin = dayMin,
                dayMax = dayMax,
                dateMin = dateMin,
                dateMax = dateMax
            )
        } catch (e: Exception) {
            // Any exception discards every field already read and returns ALL_TIME rather than a
            // partial period.
            Timber.e(e, "Error parsing finance period")
            FinancePeriod.ALL_TIME
        }
    }

    private fun parseBalance(document: org.jsoup.nodes.Document): Long? {
        return try {
            // Looks for a td, span or div whose own text contains the label and takes the number
            // from that element's text, or the next sibling's text when it holds none. The class
            // and id lookup is used when neither gives a value.
            val balanceElement = document.select("td:containsOwn(Баланс), span:containsOwn(Баланс), div:containsOwn(Баланс)").firstOrNull()
            // For example, a cell reading "Баланс: 1 234 567" matches "1 234 567", which
            // parseMoneyValue turns into 1234567. A bare "Баланс" cell has no digits, so the text
            // of its next sibling is used instead.
            val balanceText = balanceElement?.let { element ->
                Regex("-?\\d[\\d\\s,.]*").find(element.text())?.value ?: element.nextElementSibling()?.text()
            } ?: document.select(".balance, #balance").firstOrNull()?.text()
            // A null result means no balance text was found. Text that was found but cannot be
            // read becomes 0 instead, because parseMoneyValue returns 0 for it.
            balanceText?.let { parseMoneyValue(it) }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing balance")
            null
        }
    }

    /**
     * Returns the groups read from the finance table. The early return for the alternative format
     * skips the default list below, so that path can return an empty list.
     */
    private fun parseCategories(document: org.jsoup.nodes.Document): List<FinanceCategory> {
        val categories = mutableListOf<FinanceCategory>()
        
        try {
            // Without a known table class, take the first table that mentions finance headings
            val financeTable = document.select("table.main_table, table.finance_table, table#finance").firstOrNull()
                ?: document.select("table").firstOrNull { table ->
                    val text = table.text()
                    // table.text() includes the text of nested tables, and select returns tables
                    // in document order. An outer layout table that wraps the finance table
                    // therefore matches first.
                    text.contains("Билеты", ignoreCase = true) ||
                           text.contains("Зарплаты", ignoreCase = true) ||
                           text.contains("Доход", ignoreCase = true)
                }

            if (financeTable == null) {
                Timber.w("Finance table not found, trying alternative parsing")
                return parseAlternativeFormat(document)
            }

            // select("tr") also returns rows of nested tables, so those rows take part in the walk
            // too.
            val rows = financeTable.select("tr")
            // These three values hold the group in progress. They are written into categories only
            // when the next header row appears or after the loop ends.
            var currentCategory: FinanceCategoryType? = null
            var currentCategoryName: String? = null
            var currentItems = mutableListOf<FinanceItem>()

            // A row naming a category starts a new group; following rows are its items
            for (row in rows) {
                val cells = row.select("td, th")
                // Rows with no td or th cells carry nothing to read and are skipped.
                if (cells.isEmpty()) continue

                val categoryCell = detectCategoryType(row)
                if (categoryCell != null) {
                    // A group that collected no items is dropped. Rows that come before the first
                    // header are ignored by the else branch below.
                    if (currentCategory != null && currentItems.isNotEmpty()) {
                        categories.add(
                            FinanceCategory(
                                type = currentCategory,
                                name = currentCategoryName ?: currentCategory.name,
                                items = currentItems.toList()
                            )
                        )
                    }
                    currentCategory = categoryCell
                    // The group name is the header's first cell as it appears on the page. When
                    // that is null, the enum constant's name is used instead.
                    currentCategoryName = cells.firstOrNull()?.text()?.trim()
                    currentItems = mutableListOf()
                } else if (currentCategory != null && cells.size >= 2) {
                    // Under a header, only rows with at least two cells are read as items. Totals
                    // and blank names come back as null and are skipped.
                    val item = parseFinanceItem(cells)
                    if (item != null) {
                        currentItems.add(item)
                    }
                }
            }

            // The loop writes out a group only when the next header arrives, so the last open
            // group has to be added here.
            if (currentCategory != null && currentItems.isNotEmpty()) {
                categories.add(
                    FinanceCategory(
                        type = currentCategory,
                        name = currentCategoryName ?: currentCategory.name,
                        items = currentItems.toList()
                    )
                )
            }

        } catch (e: Exception) {
            // An exception during the walk keeps the groups already added but loses the group
            // still in progress.
            Timber.e(e, "Error parsing finance categories")
        }

        // This also applies when a table was found but no row under a header produced an item.
        if (categories.isEmpty()) {
            return listOf(
                FinanceCategory.createTicketsCategory(),
                FinanceCategory.createSalariesCategory(),
                FinanceCategory.createInfrastructureCategory(),
                FinanceCategory.createShopCategory(),
                FinanceCategory.createPrizesCategory(),
                FinanceCategory.createMiscellaneousCategory(),
                FinanceCategory.createScoutCategory(),
                FinanceCategory.createTransferCategory(),
                FinanceCategory.createDismissalsCategory()
            )
        }

        return categories
    }

    /**
     * Looks up each of the nine labels in list order and keeps the first element whose own text
     * contains it. The output therefore follows this list order, not the order of the page.
     */
    private fun parseAlternativeFormat(document: org.jsoup.nodes.Document): List<FinanceCategory> {
        val categories = mutableListOf<FinanceCategory>()
        
        try {
            val categoryNames = listOf(
                "Билеты" to FinanceCategoryType.TICKETS,
                "Зарплаты" to FinanceCategoryType.SALARIES,
                "Инфраструктура" to FinanceCategoryType.INFRASTRUCTURE,
                "Магазин" to FinanceCategoryType.SHOP,
                "Призовые" to FinanceCategoryType.PRIZES,
                "Разное" to FinanceCategoryType.MISCELLANEOUS,
                "Скаут" to FinanceCategoryType.SCOUT,
                "Трансфер" to FinanceCategoryType.TRANSFER,
                "Увольнения" to FinanceCategoryType.DISMISSALS
            )

            for ((name, type) in categoryNames) {
                // Jsoup matches :containsOwn without regard to case, so "билеты" in lower case
                // would also match here.
                val categoryElement = document.select("*:containsOwn($name)").firstOrNull()
                if (categoryElement != null) {
                    val items = parseCategoryItems(categoryElement, type)
                    if (items.isNotEmpty()) {
                        categories.add(FinanceCategory(type, name, items))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error in alternative parsing")
        }

        return categories
    }

    /**
     * The element is not read. The items are fixed names chosen by type alone. Because this when
     * has no else branch, it must cover every FinanceCategoryType, so adding a new type requires
     * adding a branch here.
     */
    private fun parseCategoryItems(element: Element, type: FinanceCategoryType): List<FinanceItem> {
        val items = when (type) {
            FinanceCategoryType.TICKETS -> listOf(
                FinanceItem("Чемпионат"),
                FinanceItem("Кубок страны"),
                FinanceItem("Коммерческие"),
                FinanceItem("Интеркубки"),
                FinanceItem("Товарищеские"),
                FinanceItem("Финалы")
            )
            FinanceCategoryType.SALARIES -> listOf(
                FinanceItem("Игроков"),
                FinanceItem("Персонала")
            )
            FinanceCategoryType.INFRASTRUCTURE -> listOf(
                FinanceItem("Строительство"),
                FinanceItem("Ремонт")
            )
            FinanceCategoryType.SHOP -> listOf(
                FinanceItem("Покупка товара"),
                FinanceItem("Продажа товара")
            )
            FinanceCategoryType.PRIZES -> listOf(
                FinanceItem("Матчи чемпионата"),
                FinanceItem("Кубок"),
                FinanceItem("Интеркубки"),
                FinanceItem("Ком. турниры"),
                FinanceItem("Спонсор"),
                FinanceItem("Товарищеские"),
                FinanceItem("Финалы")
            )
            FinanceCategoryType.MISCELLANEOUS -> listOf(
                FinanceItem("Обмен ФМ"),
                FinanceItem("Помощь со стороны"),
                FinanceItem("Призовые за ЧМ")
            )
            FinanceCategoryType.SCOUT -> listOf(
                FinanceItem("Командировочные"),
                FinanceItem("Подписание игрока")
            )
            FinanceCategoryType.TRANSFER -> listOf(
                FinanceItem("Продажа игрока"),
                FinanceItem("Покупка игрока")
            )
            FinanceCategoryType.DISMISSALS -> listOf(
                FinanceItem("Игроков"),
                FinanceItem("Персонала")
            )
        }
        return items
    }

    private fun detectCategoryType(row: Element): FinanceCategoryType? {
        // Kotlin's lowercase() does not depend on the device locale. The checks below run in
        // order, and the first match wins.
        val text = row.text().lowercase().trim()
        val firstCellText = row.select("td, th").firstOrNull()?.text()?.lowercase()?.trim().orEmpty()
        return when {
            // The whole row text is lowercased and trimmed, so a row whose first cell begins with
            // a category word counts as a header even when it also holds amounts. A first cell
            // that continues past "призовые" with more words is an item, not a header.
            text.startsWith("билеты") || text == "билеты" -> FinanceCategoryType.TICKETS
            text.startsWith("зарплаты") || text == "зарплаты" -> FinanceCategoryType.SALARIES
            text.startsWith("инфраструктура") || text == "инфраструктура" -> FinanceCategoryType.INFRASTRUCTURE
            text.startsWith("магазин") || text == "магазин" -> FinanceCategoryType.SHOP
            (text.startsWith("призовые") && !firstCellText.startsWith("призовые ")) || text == "призовые" -> FinanceCategoryType.PRIZES
            text.startsWith("разное") || text == "разное" -> FinanceCategoryType.MISCELLANEOUS
            text.startsWith("скаут") || text == "скаут" -> FinanceCategoryType.SCOUT
            text.startsWith("трансфер") || text == "трансфер" -> FinanceCategoryType.TRANSFER
            text.startsWith("увольнения") || text == "увольнения" -> FinanceCategoryType.DISMISSALS
            else -> null
        }
    }

    private fun parseFinanceItem(cells: List<Element>): FinanceItem? {
        // This repeats the caller's size check so the method is also correct when called on its
        // own.
        if (cells.size < 2) return null

        return try {
            val name = cells[0].text().trim()
            if (name.isBlank()) return null
            
            // The whole trimmed name is compared, so only these exact labels, in any case, are
            // treated as summary rows and skipped.
            if (name.lowercase() in listOf("итого", "всего", "баланс")) return null

            var income = 0L
            var expense = 0L

            when (cells.size) {
                2 -> {
                    // A single signed column: positive is income, negative is expense
                    val value = parseMoneyValue(cells[1].text())
                    // For example, "-1 500" parses to -1500 and is stored as an expense of 1500
                    // with an income of 0.
                    if (value >= 0) income = value else expense = -value
                }
                3 -> {
                    // With two amount columns, both values are stored exactly as parsed, and their
                    // signs are not adjusted.
                    income = parseMoneyValue(cells[1].text())
                    expense = parseMoneyValue(cells[2].text())
                }
                else -> {
                    // With four or more cells, only the second and third cells are read, and any
                    // further columns are ignored.
                    income = parseMoneyValue(cells[1].text())
                    if (cells.size > 2) {
                        expense = parseMoneyValue(cells[2].text())
                    }
                }
            }

            FinanceItem(
                name = name,
                income = income,
                expense = expense
            )
        } catch (e: Exception) {
            Timber.e(e, "Error parsing finance item")
            null
        }
    }

    /**
     * For example, "12 345 руб." loses its spaces and its dot, then "руб", which leaves 12345.
     * Empty text, a lone "-" or text that is still not a number after stripping, such as "н/д",
     * all give 0.
     */
    private fun parseMoneyValue(text: String): Long {
        return try {
            // Strip whitespace, separators and currency marks before reading the number
            text
                .replace("\\s".toRegex(), "")
                .replace(",", "")
                .replace(".", "")
                .replace("руб", "", ignoreCase = true)
                .replace("$", "")
                .replace("€", "")
                .replace("ФМ", "", ignoreCase = true)
                .trim()
                .let { if (it.isBlank() || it == "-") 0L else it.toLongOrNull() ?: 0L }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing money value: $text")
            0L
        }
    }
}
