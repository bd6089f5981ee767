/*
 * Turns an HTML page of per-country player statistics into a CountryPlayersStatsSummary. parse
 * walks every table row and reads rows that have at least six td cells. It resolves each row to a
 * Country through parseCountry and keeps one CountryPlayersStats for each recognised country; rows
 * it cannot resolve are logged and dropped. parseCountry tries a numeric id in the flag image URL
 * first, then a two-letter flag filename through countryByCode, then the cell text through
 * countryByRussianName. The summary totals are computed from the collected list only after parsing
 * ends, so a failure partway through still yields totals that match the rows that were read.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.domain.modelparser.CountryPlayersParser
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.country.CountryPlayersStats
import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary
import timber.log.Timber

/**
 * Parser for country players statistics page (national team data).
 */
class CountryPlayersParserImpl @Inject constructor() : CountryPlayersParser {

    /**
     * Never throws for bad markup. Each row has its own try, so one malformed row is logged and
     * skipped while the others are kept. The outer catch keeps whatever rows were already added.
     */
    override suspend fun parse(content: String): CountryPlayersStatsSummary {
        val countries = mutableListOf<CountryPlayersStats>()

        // Empty input returns an all-zero summary without calling Jsoup.
        if (content.isEmpty()) {
            Timber.w("CountryPlayersParser: Empty content received")
            return CountryPlayersStatsSummary(
                countries = emptyList(),
                totalPlayersGlobal = 0,
                countriesWithFederations = 0,
                countriesWithoutFederations = 0
            )
        }

        try {
            Timber.d("CountryPlayersParser: Starting to parse, content length=${content.length}")

            val doc = Jsoup.parse(content)

            // Find the table with country/national team data
            val rows = doc.select("table tr")
            Timber.d("CountryPlayersParser: Found ${rows.size} rows")

            // "table tr" matches rows of every table on the page, nested ones included. Layout and
            // header rows are filtered out by the cell-count and country-name checks below.
            for ((index, row) in rows.withIndex()) {
                try {
                    // Rows built only from th cells give zero td elements, so the size check drops
                    // them.
                    val cells = row.select("td")

                    // Structure: flag, country, federation, active, sr, jun, [total=field 6]
                    if (cells.size >= 6) {
                        // Get flag image and country name
                        val flagImg = cells[0].select("img").firstOrNull()
                        // With no flag image the source is empty, so neither URL pattern matches
                        // and the lookup falls through to the country name.
                        val flagSrc = flagImg?.attr("src") ?: ""
                        val countryName = cells[1].text().trim()

                        // Skip header rows
                        if (countryName.isEmpty() || countryName.equals("Страна", ignoreCase = true)) {
                            // The name-column header text marks a header row repeated inside the
                            // table body.
                            continue
                        }

                        val country = parseCountry(flagSrc, countryName)
                        // Country.NULL is the result when all three lookups in parseCountry fail.
                        if (country != Country.NULL) {
                            // Check if federation cell has content (link or not)
                            val federationCell = cells[2]
                            val federationLink = federationCell.select("a")
                            // && binds tighter than ||, so a link alone is enough. Without a link,
                            // the trimmed text must be non-blank and not one of the two
                            // placeholder values. For example, plain text "-" with no link gives
                            // false.
                            val hasFederation = federationLink.isNotEmpty() ||
                                federationCell.text().trim().isNotEmpty() &&
                                federationCell.text().trim() != "-" &&
                                federationCell.text().trim() != "Нет"

                            // parseInt keeps only the digits, so "1 234" becomes 1234, and a blank
                            // or non-numeric cell becomes 0.
                            val active = parseInt(cells[3].text())
                            val sr = parseInt(cells[4].text())
                            val jr = parseInt(cells[5].text())
                            // Total players - 7th column (index 6) if present, otherwise active count
                            val totalCount = if (cells.size > 6) parseInt(cells[6].text()) else active

                            countries.add(
                                CountryPlayersStats(
                                    country = country,
                                    countryName = countryName,
                                    hasFederation = hasFederation,
                                    activeContracts = active,
                                    nationalTeamCalls = sr,
                                    youthTeamCalls = jr,
                                    totalPlayers = totalCount
                                )
                            )
                            Timber.d("CountryPlayersParser: Parsed country=$countryName, total=$totalCount")
                        } else {
                            Timber.d("CountryPlayersParser: Row $index - unknown country: $countryName")
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "CountryPlayersParser: Error parsing row $index")
                }
            }

            Timber.d("CountryPlayersParser: Parsed ${countries.size} countries")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing country players stats")
        }

        // Both aggregates come from the final list, so they are zero when nothing parsed. For
        // example, totals of 10 and 5 give totalPlayersGlobal 15.
        val countriesWithFederation = countries.count { it.hasFederation }
        val totalPlayersWithCitizenship = countries.sumOf { it.totalPlayers }

        // Without-federation is derived as size minus with-federation, so the two counts always
        // add up to the number of countries.
        return CountryPlayersStatsSummary(
            countries = countries,
            totalPlayersGlobal = totalPlayersWithCitizenship,
            countriesWithFederations = countriesWithFederation,
            countriesWithoutFederations = countries.size - countriesWithFederation
        )
    }

    /**
     * Stripping happens before conversion, so "-" or "" yields 0. A digit run too large for Int
     * makes toIntOrNull return null, which also maps to 0.
     */
    private fun parseInt(text: String): Int {
        return text.trim()
            .replace(Regex("[^0-9]"), "")
            .toIntOrNull() ?: 0
    }

    /**
     * The lookups run in a fixed order, and the first one that yields a country wins. The name
     * lookup runs only when neither URL pattern produced a known country.
     */
    private fun parseCountry(flagSrc: String, countryName: String): Country {
        // Try to extract country ID from flag URL
        // URL format: .../nat=264.gif or .../264.gif
        val natMatch = Regex("nat[=_-]?(\\d+)|/(\\d+)\\.(gif|png)", RegexOption.IGNORE_CASE).find(flagSrc)
        // The first alternative takes digits after "nat" with an optional "=", "_" or "-". The
        // second takes a purely numeric filename ending in .gif or .png.
        if (natMatch != null) {
            // Group 1 is empty when the second alternative matched. So ".../nat=264.gif" gives
            // "264" from group 1, and ".../12.png" gives "12" from group 2.
            val idStr = natMatch.groupValues[1].ifEmpty { natMatch.groupValues[2] }
            val id = idStr.toIntOrNull() ?: 0
            // The id is used directly as an ordinal into Country.entries. An id outside that range
            // falls through to the filename check.
            if (id in Country.entries.indices) {
                return Country.entries[id]
            }
        }

        // If flag URL doesn't work, try to match by filename
        val filenameMatch = Regex("/([a-z]{2})\\.(gif|png|jpg)", RegexOption.IGNORE_CASE).find(flagSrc)
        // Only a two-letter name directly after a slash qualifies. For example, ".../de.gif" gives
        // "de", which maps to GERMANY.
        if (filenameMatch != null) {
            val code = filenameMatch.groupValues[1].lowercase()
            val country = countryByCode(code)
            if (country != Country.NULL) {
                return country
            }
        }

        // Fallback: match by Russian name
        return countryByRussianName(countryName)
    }

    /**
     * Maps a small fixed set of two-letter codes, fewer than the name lookup covers. Any other
     * code returns NULL, so parseCountry moves on to the name.
     */
    private fun countryByCode(code: String): Country {
        return when (code.lowercase()) {
            "ru" -> Country.RUSSIA
            "ua" -> Country.UKRAINE
            "by" -> Country.BELARUS
            "kz" -> Country.KAZAKHSTAN
            "br" -> Country.BRAZIL
            "ar" -> Country.ARGENTINA
            "de" -> Country.GERMANY
            "fr" -> Country.FRANCE
            "es" -> Country.SPAIN
            "it" -> Country.ITALY
            "en", "gb" -> Country.ENGLAND
            "nl" -> Country.HOLLAND
            "pt" -> Country.PORTUGAL
            "pl" -> Country.POLAND
            else -> Country.NULL
        }
    }

    /**
     * Matching is exact after lowercasing and trimming. A spelling not listed here returns NULL,
     * and parse then drops the row as an unknown country.
     */
    private fun countryByRussianName(name: String): Country {
        return when (name.lowercase().trim()) {
            "россия" -> Country.RUSSIA
            "украина" -> Country.UKRAINE
            "белоруссия", "беларусь" -> Country.BELARUS
            "казахстан" -> Country.KAZAKHSTAN
            "бразилия" -> Country.BRAZIL
            "аргентина" -> Country.ARGENTINA
            "германия" -> Country.GERMANY
            "франция" -> Country.FRANCE
            "испания" -> Country.SPAIN
            "италия" -> Country.ITALY
            "англия" -> Country.ENGLAND
            "голландия", "нидерланды" -> Country.HOLLAND
            "португалия" -> Country.PORTUGAL
            "польша" -> Country.POLAND
            "южная корея", "корея" -> Country.SOUTH_KOREA
            "япония" -> Country.JAPAN
            "китай" -> Country.CHINA
            "мексика" -> Country.MEXICO
            "сша" -> Country.USA
            "австралия" -> Country.AUSTRALIA
            "бельгия" -> Country.BELGIUM
            "швеция" -> Country.SWEDEN
            "норвегия" -> Country.NORWAY
            "дания" -> Country.DENMARK
            "финляндия" -> Country.FINLAND
            "швейцария" -> Country.SWITZERLAND
            "австрия" -> Country.AUSTRIA
            "чехия" -> Country.CZECH_REPUBLIC
            "словакия" -> Country.SLOVAKIA
            "венгрия" -> Country.HUNGARY
            "румыния" -> Country.ROMANIA
            "болгария" -> Country.BULGARIA
            "сербия" -> Country.SERBIA
            "хорватия" -> Country.CROATIA
            "словения" -> Country.SLOVENIA
            "греция" -> Country.GREECE
            "турция" -> Country.TURKEY
            else -> Country.NULL
        }
    }
}
