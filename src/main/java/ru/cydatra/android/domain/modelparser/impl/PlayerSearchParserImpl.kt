/*
 * Turns an HTML page of player search results into a list of PlayerSearchResult values. parse
 * finds every table row with Jsoup, drops rows that are too short, lack a known position or lack a
 * player id, and reads the remaining cells by fixed column index. The small helpers turn cell text
 * into numbers, a talent count and a Country, using 0 or Country.NULL when the text does not
 * parse. Errors in one row are logged and that row is dropped. An error outside the row loop ends
 * parsing, and the rows collected so far are still returned.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import ru.cydatra.android.domain.modelparser.PlayerSearchParser
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.search.PlayerSearchResult
import timber.log.Timber

/**
 * Implementation of PlayerSearchParser for player search results.
 *
 * HTML Table columns (15 total):
 * 0: Pos (Position)           9: Morale (%)
 * 1: Name (Player Name)       10: Team (Club)
 * 2: Nat. (Nationality)       11: Team Nom. (Team Nominal)
 * 3: Age                      12: Team Tr. (Team Training)
 * 4: Talent (stars)           13: Ctr. Rem. (Contract Remaining)
 * 5: Real lvl (Real Level)    14: Ctr. Cost (Contract Cost)
 * 6: Tr. Real (Training Real)
 * 7: Physical (%)
 * 8: Form (%)
 */
class PlayerSearchParserImpl @Inject constructor() : PlayerSearchParser {

    /**
     * Returns whatever rows parsed, in row order. It never throws, so a caller cannot tell a
     * broken page from a page with no matching rows.
     */
    override suspend fun parse(content: String): List<PlayerSearchResult> {
        val results = mutableListOf<PlayerSearchResult>()

        // Empty input returns before Jsoup is called, giving a fresh empty list.
        if (content.isEmpty()) {
            Timber.w("PlayerSearchParser: Empty content received")
            return emptyList()
        }

        try {
            Timber.d("PlayerSearchParser: Starting to parse, content length=${content.length}")
            val doc: Document = Jsoup.parse(content)

            // Find player table rows
            val tables = doc.select("table.search_results tr, table.players_table tr, table tr")
            // The last selector group, plain "table tr", matches rows of any table. The validation
            // below is what filters out rows that are not players.
            Timber.d("PlayerSearchParser: Found ${tables.size} rows")

            tables.forEachIndexed { index, row ->
                try {
                    // Header cells are usually th rather than td, so a header row tends to have
                    // too few td cells and fails the size check.
                    val cells = row.select("td")

                    // Need at least 10 columns for valid data
                    if (cells.size < 10) return@forEachIndexed

                    // Try to parse position - validate first
                    val positionText = cells[0].text().trim().uppercase()
                    // Any position text that makes Position.forName throw IllegalArgumentException
                    // causes the row to be skipped, so this also works as a row filter.
                    val position = try {
                        Position.forName(positionText)
                    } catch (e: IllegalArgumentException) {
                        // Not a valid position, skip (header row or invalid)
                        Timber.d("PlayerSearchParser: Row $index - invalid position: $positionText")
                        return@forEachIndexed
                    }

                    // Parse profile link for player name and ID (column 1)
                    val profileLink = cells[1].select("a").firstOrNull()
                    // If the name cell has no link, its plain text is used as the name. The URL is
                    // then empty, so the id is 0 and the row is dropped anyway.
                    val playerName = profileLink?.text()?.trim()
                        ?: cells[1].text().trim()
                    val playerUrl = profileLink?.attr("href") ?: ""
                    // For example, "/player/id-4821" gives 4821. A missing pattern or a number too
                    // large for Int gives 0.
                    val playerId = extractIdFromUrl(playerUrl)

                    // Skip if no player ID (likely invalid row)
                    if (playerId <= 0) {
                        Timber.d("PlayerSearchParser: Row $index - no player ID")
                        return@forEachIndexed
                    }

                    // Parse nationality (column 2)
                    val nationalityFlag = cells[2].select("img").firstOrNull()?.attr("src") ?: ""
                    // The flag's src is the only source of the country. The cell text is passed in
                    // but not read by parseNationality.
                    val nationality = parseNationality(nationalityFlag, cells[2].text().trim())

                    // Parse other fields
                    val age = cells[3].text().trim().toIntOrNull() ?: 0
                    val talent = parseTalent(cells[4])
                    val realLevel = parseFloat(cells[5].text())
                    val trainingRealLevel = parseFloat(cells[6].text())
                    val physical = parsePercent(cells[7].text())
                    val form = parsePercent(cells[8].text())
                    val morale = parsePercent(cells[9].text())

                    // Team info (optional - may not exist in some views)
                    var teamId: Int? = null
                    var teamName: String? = null
                    // A team link whose href has no id still keeps its name, with teamId set to
                    // null. Cell text without a link counts as a team name unless it is empty, "-"
                    // or that literal, which is compared in lowercase.
                    if (cells.size > 10) {
                        val teamCell = cells[10]
                        val teamLink = teamCell.select("a").firstOrNull()
                        if (teamLink != null) {
                            teamName = teamLink.text().trim()
                            val teamUrl = teamLink.attr("href")
                            teamId = extractIdFromUrl(teamUrl)
                            if (teamId <= 0) teamId = null
                        } else {
                            val text = teamCell.text().trim()
                            if (text.isNotEmpty() && text != "-" && text.lowercase() != "свободный агент") {
                                teamName = text
                            }
                        }
                    }

                    // Parse team nominal strength (column 11)
                    val teamNominalStrength = if (cells.size > 11) parseInt(cells[11].text()) else 0
                    // Parse team training state (column 12)
                    val teamTrainingState = if (cells.size > 12) parseInt(cells[12].text()) else 0
                    // Parse contract remaining (column 13)
                    val contractRemaining = if (cells.size > 13) parseInt(cells[13].text()) else 0
                    // Parse contract cost (column 14)
                    val contractCost = if (cells.size > 14) parseInt(cells[14].text()) else 0

                    // Columns 11–14 go to nominal1, nominal2, contract and salary. When those
                    // cells are missing they are 0, so a 10-cell row still gives a result.
                    val result = PlayerSearchResult(
                        playerId = playerId,
                        playerName = playerName,
                        position = position,
                        age = age,
                        nationality = nationality,
                        talent = talent,
                        realLevel = realLevel,
                        trainingRealLevel = trainingRealLevel,
                        teamId = teamId,
                        teamName = teamName,
                        physical = physical,
                        form = form,
                        morale = morale,
                        nominal1 = teamNominalStrength,
                        nominal2 = teamTrainingState,
                        contract = contractRemaining,
                        salary = contractCost
                    )

                    results.add(result)
                    Timber.d("PlayerSearchParser: Parsed player id=$playerId, name=$playerName, pos=$position")

                } catch (e: Exception) {
                    // Row errors, such as a failed number parse, are only logged, and the loop
                    // moves on to the next row.
                    Timber.w(e, "PlayerSearchParser: Error parsing row $index")
                }
            }

            Timber.d("PlayerSearchParser: Parsed ${results.size} players")

        } catch (e: Exception) {
            // Reached only by failures outside the per-row try. Players already added are kept in
            // results.
            Timber.e(e, "Error parsing player search results")
        }

        return results
    }

    /**
     * Takes the first "id-<digits>" anywhere in the string, so "/team/id-7/squad" gives 7.
     */
    private fun extractIdFromUrl(url: String): Int = Regex("id-(\\d+)").find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    /**
     * The comma becomes the decimal point before non-digits are stripped, so "12,5" gives 12.5.
     * Stripping also drops a minus sign, so "-3" gives 3. "1.2.3" fails to parse and gives 0.
     */
    private fun parseFloat(text: String): Float = text.trim().replace(",", ".").replace("[^0-9.]".toRegex(), "").toFloatOrNull() ?: 0f
    /**
     * Spaces and separators are stripped, so "1 500 000" gives 1500000. A value too large for Int,
     * or one with no digits, gives 0.
     */
    private fun parseInt(text: String): Int = text.trim().replace("[^0-9]".toRegex(), "").toIntOrNull() ?: 0
    /**
     * Works like parseInt once "%" is gone, so "85%" gives 85.
     */
    private fun parsePercent(text: String): Int = text.trim().replace("%", "").replace("[^0-9]".toRegex(), "").toIntOrNull() ?: 0

    /**
     * Parses talent from image elements (stars 1-5).
     * Falls back to text parsing if no images found.
     */
    private fun parseTalent(cell: org.jsoup.nodes.Element): Int {
        // Count star images
        val starImages = cell.select("img[src*=star]")
        // The image count is clamped to 0–5, so seven matching images count as 5. The match is a
        // case-sensitive "star" substring in src.
        if (starImages.isNotEmpty()) {
            // The text fallback accepts only a bare integer, so "4" gives 4, while star glyphs or
            // an empty cell give 0.
            return starImages.size.coerceIn(0, 5)
        }
        // Fallback to text parsing
        return cell.text().trim().toIntOrNull()?.coerceIn(0, 5) ?: 0
    }

    /**
     * Parses nationality from flag image URL.
     */
    private fun parseNationality(flagUrl: String, text: String): Country {
        // Try to find country by code in URL
        if (flagUrl.isNotEmpty()) {
            // The code path is tried first. The numeric "nat" path below runs only when that gives
            // Country.NULL.
            val code = extractNationalityCode(flagUrl)
            val country = countryByCode(code)
            if (country != Country.NULL) return country
        }

        // Try to find by numeric id in URL, e.g. nat-1, nat_2, nat=3
        val natMatch = "nat[=_-]?(\\d+)".toRegex(RegexOption.IGNORE_CASE).find(flagUrl)
        // For example, "flags/nat_3.png" has no "/xx." code, so natId is 3. Note that "nat" may be
        // followed directly by digits.
        if (natMatch != null) {
            val natId = natMatch.groupValues[1].toIntOrNull() ?: 0
            // The id is used as an index into the declaration order of Country.entries. An index
            // out of range falls back to Country.NULL.
            return Country.entries.getOrElse(natId) { Country.NULL }
        }

        // Also reached when flagUrl is empty.
        return Country.NULL
    }

    private fun extractNationalityCode(flagUrl: String): String {
        // This guard only avoids running the regex, because an empty string gives "" either way.
        if (flagUrl.isEmpty()) return ""
        // Look for ISO 2-letter code in filename: /ne.gif, /gb.png, /en.jpg
        val match = "/([a-z]{2})\\.(gif|png|jpg)".toRegex(RegexOption.IGNORE_CASE).find(flagUrl)
        // The two letters must follow a slash directly: "/img/de.gif" gives "de", but
        // "/img/flag_de.gif" gives "". Only the first match counts.
        return match?.groupValues?.get(1)?.lowercase() ?: ""
    }

    /**
     * Input is lowercased, so "DE" also maps. "en" and "gb" both map to ENGLAND, and any unlisted
     * code maps to Country.NULL.
     */
    private fun countryByCode(code: String): Country = when (code.lowercase()) {
        "ru" -> Country.RUSSIA
        "ua" -> Country.UKRAINE
        "by" -> Country.BELARUS
        "pl" -> Country.POLAND
        "de" -> Country.GERMANY
        "fr" -> Country.FRANCE
        "it" -> Country.ITALY
        "es" -> Country.SPAIN
        "en" -> Country.ENGLAND
        "gb" -> Country.ENGLAND
        "br" -> Country.BRAZIL
        "ar" -> Country.ARGENTINA
        "cz" -> Country.CZECH_REPUBLIC
        "hu" -> Country.HUNGARY
        "se" -> Country.SWEDEN
        "at" -> Country.AUSTRIA
        "nl" -> Country.HOLLAND
        "no" -> Country.NORWAY
        "fi" -> Country.FINLAND
        "dk" -> Country.DENMARK
        "cn" -> Country.CHINA
        "kr" -> Country.SOUTH_KOREA
        "jp" -> Country.JAPAN
        "au" -> Country.AUSTRALIA
        "tr" -> Country.TURKEY
        "gr" -> Country.GREECE
        "be" -> Country.BELGIUM
        "ch" -> Country.SWITZERLAND
        "rs" -> Country.SERBIA
        "hr" -> Country.CROATIA
        "si" -> Country.SLOVENIA
        "sk" -> Country.SLOVAKIA
        "ro" -> Country.ROMANIA
        "bg" -> Country.BULGARIA
        "pt" -> Country.PORTUGAL
        "mx" -> Country.MEXICO
        "us" -> Country.USA
        "kz" -> Country.KAZAKHSTAN
        else -> Country.NULL
    }
}
