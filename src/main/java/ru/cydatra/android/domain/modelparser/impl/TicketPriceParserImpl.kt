/*
 * Converts an HTML page into TicketPriceSettings. The markup is cleaned through a Jsoup safelist
 * and reparsed. The resulting document is then searched separately for a stadium capacity and for
 * a list of ticket prices. Prices come from a table or form first, found by class or id selectors
 * or else by keyword text. Only when that yields nothing are loose text or number inputs matched
 * by name or id fragments. Each stage logs failures with Timber and falls back instead of
 * throwing, and the class holds no state between calls.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import ru.cydatra.android.domain.modelparser.TicketPriceParser
import ru.cydatra.android.model.finance.TicketPrice
import ru.cydatra.android.model.finance.TicketPriceSettings
import ru.cydatra.android.model.finance.TournamentType

import timber.log.Timber

/**
 * Реализация парсера настроек цен на билеты
 */
class TicketPriceParserImpl @Inject constructor() : TicketPriceParser {

    override suspend fun parse(content: String): TicketPriceSettings {
        // Whitespace-only content also counts as blank and skips Jsoup entirely.
        if (content.isBlank()) {
            return TicketPriceSettings.EMPTY
        }

        // Any exception from cleaning, reparsing or building the settings ends in EMPTY rather
        // than propagating to the caller.
        return try {
            // Only the listed tags and attributes survive cleaning. The input name, id and value
            // attributes are needed for val() and the field mapping. Class and id on table and
            // form are needed for the selectors in parseTicketPrices, on span and div for the
            // capacity fallback.
            val cleanedHtml = Jsoup.clean(
                content,
                Safelist.relaxed()
                    .addTags("table", "tr", "td", "th", "a", "div", "span", "b", "strong", "input", "select", "option", "form", "label")
                    .addAttributes("input", "name", "value", "type", "id")
                    .addAttributes("select", "name", "id")
                    .addAttributes("option", "value", "selected")
                    .addAttributes("td", "class", "colspan", "rowspan")
                    .addAttributes("tr", "class")
                    .addAttributes("span", "class", "id")
                    .addAttributes("div", "class", "id")
                    .addAttributes("table", "class", "id")
                    .addAttributes("a", "href")
                    .addAttributes("form", "action", "method", "class", "id")
                    .addAttributes("label", "for")
            )

            // Jsoup.clean returns body HTML only, so it is parsed again to get a Document whose
            // root the selectors below search.
            val document = Jsoup.parse(cleanedHtml)

            // Capacity and prices are parsed independently, each with its own try, so a failure in
            // one leaves the other intact.
            val stadiumCapacity = parseStadiumCapacity(document)
            val prices = parseTicketPrices(document)

            TicketPriceSettings(
                prices = prices,
                stadiumCapacity = stadiumCapacity
            )
        } catch (e: Exception) {
            Timber.e(e, "Error parsing ticket prices")
            TicketPriceSettings.EMPTY
        }
    }

    private fun parseStadiumCapacity(document: org.jsoup.nodes.Document): Int? {
        return try {
            // containsOwn looks only at an element's own text, not its children's, so the label
            // element itself is found. The class/id selectors are tried only when no keyword
            // element exists.
            val capacityElement = document.select("*:containsOwn(Вместимость), *:containsOwn(вместимость), *:containsOwn(capacity)").firstOrNull()
                ?: document.select(".stadium-capacity, #stadium-capacity").firstOrNull()

            // Whitespace is stripped before taking the first digit run, so "Вместимость: 45 000"
            // becomes 45000. If the matched element holds no digits, or the number exceeds Int
            // range, the result is null.
            capacityElement?.text()?.let { text ->
                text.replace("\\s".toRegex(), "").let {
                    Regex("\\d+").find(it)?.value?.toIntOrNull()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing stadium capacity")
            null
        }
    }

    private fun parseTicketPrices(document: org.jsoup.nodes.Document): List<TicketPrice> {
        val prices = mutableListOf<TicketPrice>()

        try {
            // Fallback order is explicit selectors, then the first table whose text has one of the
            // keywords (case-insensitive), then the first matching form.
            val ticketsTable = document.select("table.tickets_table, table#tickets, form.tickets_form, form#tickets").firstOrNull()
                ?: document.select("table").firstOrNull { table ->
                    table.text().contains("Чемпионат", ignoreCase = true) ||
                    table.text().contains("Кубок страны", ignoreCase = true) ||
                    table.text().contains("цена", ignoreCase = true)
                }
                ?: document.select("form").firstOrNull { form ->
                    form.text().contains("Чемпионат", ignoreCase = true) ||
                    form.text().contains("билет", ignoreCase = true)
                }

            if (ticketsTable != null) {
                prices.addAll(parsePricesFromTable(ticketsTable))
            }

            // Inputs are scanned only when no container was found or none of its rows produced a
            // TicketPrice.
            if (prices.isEmpty()) {
                prices.addAll(parsePricesFromInputs(document))
            }
        } catch (e: Exception) {
            Timber.e(e, "Error parsing ticket prices")
        }

        // Prices collected before an exception are kept. An empty list is replaced by
        // TicketPrice.default for every TournamentType, so the result is never empty.
        return prices.ifEmpty { TournamentType.values().map { TicketPrice.default(it) } }
    }

    private fun parsePricesFromTable(table: Element): List<TicketPrice> {
        val prices = mutableListOf<TicketPrice>()
        // A row contributes only if parseTicketPriceFromRow returns non-null, which requires its
        // first cell to resolve through TournamentType.fromName.
        val rows = table.select("tr")

        for (row in rows) {
            val cells = row.select("td, th")
            if (cells.isEmpty()) continue

            val ticketPrice = parseTicketPriceFromRow(cells)
            if (ticketPrice != null) {
                prices.add(ticketPrice)
            }
        }

        return prices
    }

    private fun parseTicketPriceFromRow(cells: List<Element>): TicketPrice? {
        if (cells.isEmpty()) return null

        return try {
            val tournamentName = cells[0].text().trim()
            val tournamentType = TournamentType.fromName(tournamentName) ?: return null

            // The price input is searched across all cells of the row. The chain is: input value,
            // then the second cell's whole text as an integer, then 10. For example, "150" gives
            // 150, but "150 ₽" fails toIntOrNull and gives 10.
            val currentPriceInput = cells.flatMap { it.select("input[type=text], input[type=number]") }.firstOrNull()
            val currentPrice = currentPriceInput?.`val`()?.toIntOrNull()
                ?: cells.getOrNull(1)?.text()?.trim()?.toIntOrNull()
                ?: 10

            // Takes the first digit run in the third cell without removing spaces, so "120 - 180"
            // gives 120.
            val recommendedPrice = cells.getOrNull(2)?.text()?.let { text ->
                Regex("\\d+").find(text)?.value?.toIntOrNull()
            }

            // The fourth cell has whitespace removed first, so "12 500" gives 12500.
            val expectedAttendance = cells.getOrNull(3)?.text()?.let { text ->
                text.replace("\\s".toRegex(), "").let { cleanText ->
                    Regex("\\d+").find(cleanText)?.value?.toIntOrNull()
                }
            }

            TicketPrice(
                tournamentType = tournamentType,
                currentPrice = currentPrice,
                recommendedPrice = recommendedPrice,
                expectedAttendance = expectedAttendance
            )
        } catch (e: Exception) {
            Timber.e(e, "Error parsing ticket price from row")
            null
        }
    }

    private fun parsePricesFromInputs(document: org.jsoup.nodes.Document): List<TicketPrice> {
        val prices = mutableListOf<TicketPrice>()

        val fieldMappings = mapOf(
            "championship" to TournamentType.CHAMPIONSHIP,
            "champ" to TournamentType.CHAMPIONSHIP,
            "league" to TournamentType.CHAMPIONSHIP,
            "intercups" to TournamentType.INTERCUPS,
            "country_cup" to TournamentType.COUNTRY_CUP,
            "cup" to TournamentType.COUNTRY_CUP,
            "commercial" to TournamentType.COMMERCIAL,
            "comm" to TournamentType.COMMERCIAL,
            "inter" to TournamentType.INTERCUPS,
            "euro" to TournamentType.INTERCUPS,
            "friendly" to TournamentType.FRIENDLY,
            "friend" to TournamentType.FRIENDLY,
            "finals" to TournamentType.FINALS,
            "final" to TournamentType.FINALS,
            "chempionat" to TournamentType.CHAMPIONSHIP,
            "kubok" to TournamentType.COUNTRY_CUP,
            "kommercheskie" to TournamentType.COMMERCIAL,
            "interkubki" to TournamentType.INTERCUPS,
            "tovarishcheskie" to TournamentType.FRIENDLY,
            "finaly" to TournamentType.FINALS,
            "price_1" to TournamentType.CHAMPIONSHIP,
            "price_2" to TournamentType.COUNTRY_CUP,
            "price_3" to TournamentType.COMMERCIAL,
            "price_4" to TournamentType.INTERCUPS,
            "price_5" to TournamentType.FRIENDLY,
            "price_6" to TournamentType.FINALS,
            "ticket_1" to TournamentType.CHAMPIONSHIP,
            "ticket_2" to TournamentType.COUNTRY_CUP,
            "ticket_3" to TournamentType.COMMERCIAL,
            "ticket_4" to TournamentType.INTERCUPS,
            "ticket_5" to TournamentType.FRIENDLY,
            "ticket_6" to TournamentType.FINALS
        )

        // Only inputs whose type attribute is text or number are selected, and they come in
        // document order.
        val inputs = document.select("input[type=text], input[type=number]")
        val processedTypes = mutableSetOf<TournamentType>()

        for (input in inputs) {
            val inputName = input.attr("name").lowercase()
            val inputId = input.attr("id").lowercase()

            // An empty or non-integer value skips the input before any mapping is tried.
            val currentValue = input.`val`().toIntOrNull() ?: continue

            // mapOf keeps insertion order and the first key contained in the name or id wins. For
            // example, "eurocup" reaches "cup" before "euro" and maps to COUNTRY_CUP.
            val tournamentType = fieldMappings.entries.firstOrNull { (key, _) ->
                inputName.contains(key) || inputId.contains(key)
            }?.value

            // Only the first input per tournament type is used; later ones for the same type are
            // ignored.
            if (tournamentType != null && !processedTypes.contains(tournamentType)) {
                processedTypes.add(tournamentType)

                // The search covers the parent and its descendants. The recommended price is the
                // first digit run in the full text of the first element whose own text contains
                // either fragment.
                val recommendedPriceElement = input.parent()?.select("*:containsOwn(рекомен), *:containsOwn(оптим)")?.firstOrNull()
                val recommendedPrice = recommendedPriceElement?.text()?.let { text ->
                    Regex("\\d+").find(text)?.value?.toIntOrNull()
                }

                // expectedAttendance is not set on this path.
                prices.add(
                    TicketPrice(
                        tournamentType = tournamentType,
                        currentPrice = currentValue,
                        recommendedPrice = recommendedPrice
                    )
                )
            }
        }

        return prices
    }
}
