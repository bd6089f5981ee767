/*
 * Turns the HTML of a graduates-history table into a list of Graduate objects using Jsoup. parse
 * walks every table row and reads the cells by column position. It keeps only rows with at least 8
 * cells, a numeric first cell and a positive player id taken from the player link. Private helpers
 * pull ids out of hrefs, decimals written with a comma or a dot, and two-letter codes out of flag
 * image paths. An error in one row is logged and only that row is dropped.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.domain.modelparser.GraduatesHistoryParser
import ru.cydatra.android.model.school.Graduate
import timber.log.Timber

class GraduatesHistoryParserImpl @Inject constructor() : GraduatesHistoryParser {

    override suspend fun parse(content: String): List<Graduate> {
        // Declared outside the try so the outer catch can still return the graduates collected
        // before a failure.
        val graduates = mutableListOf<Graduate>()
        if (content.isEmpty()) {
            Timber.w("GraduatesHistoryParser: Empty content received")
            return emptyList()
        }

        return try {
            Timber.d("GraduatesHistoryParser: Starting to parse, content length=${content.length}")
            val doc = Jsoup.parse(content)

            // Find table rows
            val rows = doc.select("table tr")
            Timber.d("GraduatesHistoryParser: Found ${rows.size} rows")

            rows.forEachIndexed { index, row ->
                try {
                    val cells = row.select("td")

                    // Skip header rows or rows with insufficient data
                    if (cells.size < 8) {
                        return@forEachIndexed
                    }

                    val graduationSeasonText = cells[0].text().trim()
                    // Header or label rows are dropped here, e.g. a first cell of "Season" gives
                    // null and the row is skipped.
                    val graduationSeason = graduationSeasonText.toIntOrNull() ?: return@forEachIndexed

                    val position = cells[1].text().trim()

                    // Extract player ID from link
                    val playerLink = cells[2].select("a").firstOrNull()
                    val playerName = playerLink?.text()?.trim() ?: cells[2].text().trim()
                    // With no link, the url is empty, extractIdFromUrl returns 0 and the check
                    // below skips the row, even if a name was found as plain text.
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractIdFromUrl(playerUrl)

                    if (playerId <= 0) {
                        Timber.d("GraduatesHistoryParser: Row $index - no player ID")
                        return@forEachIndexed
                    }

                    // Extract nationality from flag image src
                    val nationalityFlag = cells[3].select("img").firstOrNull()?.attr("src") ?: ""
                    val nationality = extractNationalityCode(nationalityFlag)

                    // Unlike the player id, a missing or non-numeric talent, rating or age does
                    // not skip the row; it becomes 0.
                    val talent = cells[4].text().trim().toIntOrNull() ?: 0
                    val ruAtGraduation = parseFloat(cells[5].text())
                    val ruNow = parseFloat(cells[6].text())
                    val ageAtGraduation = cells[7].text().trim().toIntOrNull() ?: 0

                    // Current age is in column 8 when present
                    val ageNow = if (cells.size > 8) {
                        // With exactly 8 cells there is no current-age column, so ageNow stays 0.
                        cells[8].text().trim().toIntOrNull() ?: 0
                    } else {
                        0
                    }

                    // Current club from column 9 if available
                    var currentClubId: Int? = null
                    var currentClubName: String? = null
                    if (cells.size > 9) {
                        val clubCell = cells[9]
                        val clubLink = clubCell.select("a").firstOrNull()
                        // A linked club gives its name, plus an id only when the href holds a
                        // positive "id-" number. Unlinked text is kept as the name unless it is
                        // empty or "-", which leaves both fields null.
                        if (clubLink != null) {
                            currentClubName = clubLink.text().trim()
                            val clubUrl = clubLink.attr("href")
                            val clubId = extractIdFromUrl(clubUrl)
                            if (clubId > 0) currentClubId = clubId
                        } else {
                            val clubText = clubCell.text().trim()
                            if (clubText.isNotEmpty() && clubText != "-") {
                                currentClubName = clubText
                            }
                        }
                    }

                    val graduate = Graduate(
                        graduationSeason,
                        position,
                        playerId,
                        playerName,
                        nationality,
                        talent,
                        ruAtGraduation,
                        ruNow,
                        ageAtGraduation,
                        ageNow,
                        currentClubId,
                        currentClubName
                    )

                    graduates.add(graduate)
                    Timber.d("GraduatesHistoryParser: Parsed graduate id=$playerId, name=$playerName, season=$graduationSeason")
                } catch (e: Exception) {
                    Timber.w(e, "GraduatesHistoryParser: Error parsing row $index")
                }
            }

            Timber.d("GraduatesHistoryParser: Parsed ${graduates.size} graduates")
            graduates
        } catch (e: Exception) {
            // Returns the partial list rather than throwing, so callers cannot tell a failed parse
            // from a short table.
            Timber.e(e, "Error parsing graduates history")
            graduates
        }
    }

    private fun extractIdFromUrl(url: String): Int {
        // Takes the first "id-" followed by digits, e.g. "/player/id-4821" gives 4821. No match,
        // or digits too large for an Int, gives 0.
        val regex = Regex("id-(\\d+)")
        return regex.find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    private fun parseFloat(text: String): Float {
        // Accepts a decimal comma, e.g. " 12,5 " gives 12.5. Unparseable text gives 0f, which
        // looks the same as a real zero.
        return text.trim().replace(",", ".").toFloatOrNull() ?: 0f
    }

    private fun extractNationalityCode(flagUrl: String): String {
        if (flagUrl.isEmpty()) return ""
        // Extract country code from flag URL (e.g., /gb.gif -> gb)
        val regex = Regex("/([a-z]{2})\\.(gif|png|jpg)", RegexOption.IGNORE_CASE)
        // Takes the first two-letter file name before .gif, .png or .jpg in any case, e.g.
        // "/flags/GB.PNG" gives "gb". Names of any other length give "".
        return regex.find(flagUrl)?.groupValues?.get(1)?.lowercase() ?: ""
    }
}
