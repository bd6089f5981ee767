/*
 * Parses a junior roster page into per-season groups, each with separate red and blue team lists.
 * parse scans table rows in document order and keeps the current season as state: a season-header
 * row sets it, and each later row with at least four cells goes to parsePlayerRow. parsePlayerRow
 * infers the team, the numbers and a call-up mark from the row, independent of column order. Rows
 * before the first valid header are ignored, and the groups come out newest season first.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ru.cydatra.android.domain.modelparser.SchoolJuniorsRosterParser
import ru.cydatra.android.model.structure.school.JuniorRosterPlayer
import ru.cydatra.android.model.structure.school.JuniorSeasonGroup
import ru.cydatra.android.model.structure.school.JuniorTeam
import timber.log.Timber

class SchoolJuniorsRosterParserImpl @Inject constructor() : SchoolJuniorsRosterParser {

    override suspend fun parse(content: String): List<JuniorSeasonGroup> {
        // For each season, first holds red-team players and second holds blue-team players.
        val result = mutableMapOf<Int, Pair<MutableList<JuniorRosterPlayer>, MutableList<JuniorRosterPlayer>>>()

        if (content.isEmpty()) {
            Timber.w("SchoolJuniorsRosterParser: Empty content received")
            return emptyList()
        }

        try {
            Timber.d("SchoolJuniorsRosterParser: Starting to parse, content length=${content.length}")

            val doc = Jsoup.parse(content)

            doc.select("tr:has(td:contains(сезона)), div:contains(сезона)")

            // Zero means no usable header has been seen yet, and player rows are accepted only
            // after a header sets a season.
            var currentSeason = 0

            // Ищем строки таблицы
            val rows = doc.select("table tr")
            for ((index, row) in rows.withIndex()) {
                try {
                    val rowText = row.text()
                    
                    // Проверяем, не начался ли новый сезон
                    val seasonMatch = Regex("""Игроки\s+(\d+)\s+сезона""", RegexOption.IGNORE_CASE)
                        .find(rowText)
                    if (seasonMatch != null) {
                        // A header whose number does not fit in an Int resets the season to 0, so
                        // the rows under it are skipped until the next valid header.
                        currentSeason = seasonMatch.groupValues[1].toIntOrNull() ?: 0
                        Timber.d("SchoolJuniorsRosterParser: Found season $currentSeason")
                        continue
                    }

                    // Header detection runs before this check, so a header row is never read as a
                    // player.
                    if (currentSeason == 0) continue

                    // Пытаемся распарсить строку игрока
                    val cells = row.select("td")
                    if (cells.size >= 4) {
                        val playerData = parsePlayerRow(row, cells)
                        if (playerData != null) {
                            // Destructuring goes by the position of fields in PlayerRowData, so
                            // isCalled receives isCalledUp.
                            val (ru, age, talent, team, isCalled) = playerData
                            
                            val player = JuniorRosterPlayer(
                                ru = ru,
                                age = age,
                                talent = talent,
                                team = team,
                                isConfirmed = isCalled
                            )
                            
                            // A season gets its pair of lists only when its first player is
                            // parsed, so a header with no player rows produces no group.
                            val teamLists = result.getOrPut(currentSeason) { 
                                mutableListOf<JuniorRosterPlayer>() to mutableListOf<JuniorRosterPlayer>() 
                            }
                            
                            when (team) {
                                JuniorTeam.RED -> teamLists.first.add(player)
                                JuniorTeam.BLUE -> teamLists.second.add(player)
                                else -> {}
                            }
                            
                            Timber.d("SchoolJuniorsRosterParser: Parsed player ru=$ru, age=$age, talent=$talent, team=$team")
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "SchoolJuniorsRosterParser: Error parsing row $index")
                }
            }
            
            Timber.d("SchoolJuniorsRosterParser: Parsed ${result.size} seasons")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing juniors roster")
        }

        // The outer catch only logs, so seasons collected before a failure are still returned
        // here, sorted descending.
        return result.entries
            .sortedByDescending { it.key }
            .map { (season, teams) ->
                JuniorSeasonGroup(
                    seasonNumber = season,
                    redTeamPlayers = teams.first.toList(),
                    blueTeamPlayers = teams.second.toList(),
                    isExpanded = false
                )
            }
    }

    /**
     * Reads the whole row's text and class to find the team, and every cell for numbers and a
     * call-up mark.
     */
    private fun parsePlayerRow(
        row: Element,
        cells: org.jsoup.select.Elements
    ): PlayerRowData?{
        var ru = 0f
        var age = 0
        var talent = 0
        var isCalledUp = false
        val team: JuniorTeam

        // Определяем команду по ключевым словам
        val rowText = row.text().lowercase()
        // Team keywords in the row text take priority over the row's CSS class. The red keyword is
        // checked first, so a row that mentions both teams counts as red. A row that matches
        // neither the text nor the class also defaults to red.
        when {
            rowText.contains("красн") -> team = JuniorTeam.RED
            rowText.contains("син") -> team = JuniorTeam.BLUE
            else -> {
                // Пробуем определить по классу строки
                val rowClass = row.className().lowercase()
                when {
                    rowClass.contains("red") -> team = JuniorTeam.RED
                    rowClass.contains("blue") -> team = JuniorTeam.BLUE
                    else -> team = JuniorTeam.RED // по умолчанию
                }
            }
        }

        // Парсим ячейки: ru, возраст, талант, галочка
        for (cell in cells) {
            val cellText = cell.text().trim()
            
            // Проверяем на галочку (подтвержденное участие)
            if (cellText.contains("√") || cellText.contains("✓") || 
                cell.select("img[src*=check], img[src*=confirm]").isNotEmpty()) {
                isCalledUp = true
                continue
            }
            
            // Пытаемся распарсить число (ru, возраст или талант)
            val numValue = cellText.replace(",", ".").toFloatOrNull()
            if (numValue != null) {
                // Numbers are assigned by size, not by column: "23" becomes age 23, "12.4" becomes
                // ru 12.4 and "4" becomes talent 4. A later cell in the same range overwrites an
                // earlier one.
                when {
                    numValue > 20 -> age = numValue.toInt()
                    numValue > 5 -> ru = numValue
                    numValue <= 5 -> talent = numValue.toInt()
                }
            }
        }

        // A row where ru, age and talent all stay 0, such as a label or blank row, is not turned
        // into a player.
        if (ru == 0f && age == 0 && talent == 0) {
            return null
        }

        return PlayerRowData(
            ru = ru,
            age = age,
            talent = talent,
            team = team,
            isCalledUp = isCalledUp
        )
    }

    /**
     * Carries one row's parsed values from parsePlayerRow back to parse.
     */
    private data class PlayerRowData(
        val ru: Float,
        val age: Int,
        val talent: Int,
        val team: JuniorTeam,
        val isCalledUp: Boolean
    )
}
