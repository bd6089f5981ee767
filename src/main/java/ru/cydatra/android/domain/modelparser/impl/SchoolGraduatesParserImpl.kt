/*
 * Turns an HTML graduates table into season groups of graduated players, with the newest season
 * first. parse walks every table row with Jsoup, reads cells at fixed positions and collects
 * players into a map keyed by season number. extractIdFromUrl, parseFloat and parseTeam turn
 * single cells into ids, decimals and optional team info. Rows that yield no season or no positive
 * player id are dropped, and an exception in one row is logged without ending the loop.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ru.cydatra.android.domain.modelparser.SchoolGraduatesParser
import ru.cydatra.android.model.structure.school.GraduatedPlayer
import ru.cydatra.android.model.structure.school.GraduatesSeasonGroup
import ru.cydatra.android.model.structure.school.TeamShortInfo
import timber.log.Timber

class SchoolGraduatesParserImpl @Inject constructor() : SchoolGraduatesParser {

    override suspend fun parse(content: String): List<GraduatesSeasonGroup> {
        // Keyed by season; each list keeps players in the order their rows appear in the table.
        val result = mutableMapOf<Int, MutableList<GraduatedPlayer>>()

        if (content.isEmpty()) {
            Timber.w("SchoolGraduatesParser: Empty content received")
            return emptyList()
        }

        // The outer catch only logs, so any seasons gathered before a failure are still returned
        // below.
        try {
            Timber.d("SchoolGraduatesParser: Starting to parse, content length=${content.length}")

            val doc = Jsoup.parse(content)
            val rows = doc.select("table tr")
            Timber.d("SchoolGraduatesParser: Found ${rows.size} rows")

            for ((index, row) in rows.withIndex()) {
                try {
                    val cells = row.select("td")
                    // Rows with fewer than eight cells, such as header rows, are skipped; cells 8
                    // and 9 are optional and fall back to 0 and null.
                    if (cells.size < 8) continue

                    val seasonText = cells.getOrNull(0)?.text()?.trim() ?: continue
                    // The first cell must be a whole number: a row reading "12" joins season 12,
                    // while any text there drops the row.
                    val season = seasonText.toIntOrNull() ?: continue

                    val positionText = cells.getOrNull(1)?.text()?.trim() ?: ""

                    val playerCell = cells.getOrNull(2)
                    val playerLink = playerCell?.select("a")?.firstOrNull()
                    val playerName = playerLink?.text()?.trim() ?: playerCell?.text()?.trim() ?: ""
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractIdFromUrl(playerUrl)

                    // A player without an href containing id-N is dropped, because the id is
                    // required to identify the player.
                    if (playerId <= 0) {
                        Timber.d("SchoolGraduatesParser: Row $index - no player ID")
                        continue
                    }

                    val countryCell = cells.getOrNull(3)
                    val countryFlag = countryCell?.select("img")?.firstOrNull()?.attr("src") ?: ""

                    val talent = cells.getOrNull(4)?.text()?.trim()?.toIntOrNull() ?: 0
                    val ruAtGraduation = parseFloat(cells.getOrNull(5)?.text() ?: "0")
                    val ruCurrent = parseFloat(cells.getOrNull(6)?.text() ?: "0")
                    val ageAtGraduation = cells.getOrNull(7)?.text()?.trim()?.toIntOrNull() ?: 0

                    val ageCurrent = cells.getOrNull(8)?.text()?.trim()?.toIntOrNull() ?: 0

                    val currentTeamCell = cells.getOrNull(9)
                    val currentTeam = parseTeam(currentTeamCell)

                    val player = GraduatedPlayer(
                        id = playerId,
                        name = playerName,
                        profileUrl = playerUrl,
                        season = season,
                        position = positionText,
                        nationalityFlag = countryFlag,
                        talent = talent,
                        ruAtGraduation = ruAtGraduation,
                        ruCurrent = ruCurrent,
                        ageAtGraduation = ageAtGraduation,
                        ageCurrent = ageCurrent,
                        currentTeam = currentTeam
                    )

                    result.getOrPut(season) { mutableListOf() }.add(player)
                    Timber.d("SchoolGraduatesParser: Parsed player id=$playerId, name=$playerName, season=$season")
                } catch (e: Exception) {
                    Timber.w(e, "SchoolGraduatesParser: Error parsing row $index")
                }
            }
            Timber.d("SchoolGraduatesParser: Parsed ${result.size} seasons")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing graduates list")
        }
        // Seasons are ordered descending, so seasons 14, 12 and 13 come out as 14, 13, 12, and
        // each group starts collapsed.
        return result.entries
            .sortedByDescending { it.key }
            .map { (season, players) ->
                GraduatesSeasonGroup(seasonNumber = season, players = players.toList(), isExpanded = false)
            }
    }

    /**
     * Takes the digits after the first "id-" in the URL, so an href containing id-4521 gives 4521;
     * no match, or a number too large for Int, gives 0, which callers treat as no id.
     */
    private fun extractIdFromUrl(url: String): Int {
        val matchResult = Regex("id-(\\d+)").find(url)
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Accepts a comma as the decimal separator, so " 12,5 " becomes 12.5f; unparsable text becomes
     * 0f.
     */
    private fun parseFloat(text: String): Float {
        return text.trim().replace(",", ".").toFloatOrNull() ?: 0f
    }

    /**
     * Uses only the first link in the cell, and an empty title attribute becomes a null country. A
     * team is returned only when the link yields a positive id and a non-empty name; otherwise the
     * result is null.
     */
    private fun parseTeam(cell: Element?): TeamShortInfo? {
        if (cell == null) return null
        val link = cell.select("a").firstOrNull() ?: return null
        val teamName = link.text().trim()
        val teamUrl = link.attr("href")
        val teamId = extractIdFromUrl(teamUrl)
        val country = link.attr("title").ifEmpty { null }
        return if (teamId > 0 && teamName.isNotEmpty()) {
            TeamShortInfo(
                id = teamId,
                name = teamName,
                country = country,
                url = teamUrl
            )
        } else null
    }
}
