/*
 * Extracts at-risk teams from an HTML page. parse scans every table and picks one whose header row
 * holds the expected keywords, or whose second row links to a team page. It turns each data row of
 * that table into a RiskTeam through parseRiskTeamRow, which reads ids from link hrefs with
 * extractIdFromHref. Any exception is caught and logged, and the teams collected so far are
 * returned, so the result may be empty.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.RiskTeamsParser
import ru.cydatra.android.model.team.RiskTeam
import timber.log.Timber

class RiskTeamsParserImpl @Inject constructor() : RiskTeamsParser {
    
    /**
     * The result comes from the first matching table that yields at least one team. A matching
     * table whose rows are all skipped or fail does not end the scan, so a later table can still
     * supply the result.
     */
    override suspend fun parse(content: String): List<RiskTeam> {
        val teams = mutableListOf<RiskTeam>()
        
        try {
            val doc = Jsoup.parse(content)
            Timber.d("RiskTeamsParser: parsing HTML, length=${content.length}")
            
            // Ищем таблицу с командами под угрозой исключения
            val tables = doc.select("table")
            
            for ((index, table) in tables.withIndex()) {
                val rows = table.select("tr")
                
                // Ищем таблицу по заголовку
                val headerRow = rows.firstOrNull()
                // A table with no rows gets an empty header, so only the team-link test below can
                // select it.
                val headerText = headerRow?.text() ?: ""
                
                val isRiskTeamsTable = (headerText.contains("Клуб", ignoreCase = true) && 
                    (headerText.contains("Активность", ignoreCase = true) || headerText.contains("Неактивн", ignoreCase = true))) ||
                    headerText.contains("Под угрозой", ignoreCase = true) ||
                    headerText.contains("Риск", ignoreCase = true)
                
                // Также проверяем по содержимому строк - таблица рисков содержит ссылки на команды
                val hasTeamLinks = rows.getOrNull(1)?.select("a[href*=team/id-]")?.isNotEmpty() == true
                
                // Either test is enough. For example, a table with a generic header is still
                // parsed if its row 1 links to a team.
                if (isRiskTeamsTable || hasTeamLinks) {
                    Timber.d("RiskTeamsParser: Found risk teams table at index $index with ${rows.size} rows")
                    
                    // Пропускаем заголовок
                    for (i in 1 until rows.size) {
                        val row = rows[i]
                        val cells = row.select("td")
                        
                        // Rows with fewer than three td cells are treated as non-data and skipped.
                        if (cells.size < 3) continue
                        
                        // A row that throws is logged and dropped, and the remaining rows are
                        // still parsed.
                        try {
                            val team = parseRiskTeamRow(cells)
                            if (team != null) {
                                teams.add(team)
                                Timber.d("RiskTeamsParser: Parsed: ${team.teamName} (${team.daysInactive} days)")
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Error parsing risk team row $i")
                        }
                    }
                    
                    // Stops at the first table that produced teams. Because teams is shared across
                    // tables, an earlier matching table that produced none leaves nothing in the
                    // list.
                    if (teams.isNotEmpty()) break
                }
            }
            
            Timber.d("RiskTeamsParser: Parsed ${teams.size} risk teams")
            
        } catch (e: Exception) {
            // Catches errors from Jsoup or the loop, and teams already added stay in the returned
            // list.
            Timber.e(e, "Error parsing risk teams HTML")
        }
        
        return teams
    }
    
    /**
     * Builds a RiskTeam from one row's cells. It returns null unless a team link gives a non-zero
     * id and a non-empty name. Cells holding team or user links are left out of the value scan,
     * and each remaining cell is classified by its text pattern.
     */
    private fun parseRiskTeamRow(cells: Elements): RiskTeam? {
        var teamId = 0
        var teamName = ""
        var managerId: Int? = null
        var managerName: String? = null
        var lastActivity: String? = null
        var daysInactive = 0
        var federation = ""
        
        // Ищем ссылку на команду
        val teamLink = cells.select("a[href*=team/id-]").firstOrNull()
        if (teamLink != null) {
            teamId = extractIdFromHref(teamLink.attr("href"))
            teamName = teamLink.text().trim()
        }
        
        // Both id and name are required. For example, an href of /team/abc gives id 0, so the row
        // is dropped.
        if (teamId == 0 || teamName.isEmpty()) return null
        
        // Ищем ссылку на менеджера
        val managerLink = cells.select("a[href*=user/id-]").firstOrNull()
        if (managerLink != null) {
            managerId = extractIdFromHref(managerLink.attr("href"))
            managerName = managerLink.text().trim()
        }
        
        // Перебираем ячейки
        for (cell in cells) {
            val text = cell.text().trim()
            val hasLink = cell.select("a[href*=team/id-], a[href*=user/id-]").isNotEmpty()
            
            if (hasLink) continue  // пропускаем ячейки с ссылками
            
            // Дата последней активности
            if (text.matches(Regex("""\d{1,2}[./]\d{1,2}[./]\d{2,4}.*""")) ) {
                lastActivity = text
            } 
            // Количество дней неактивности
            else if (text.matches(Regex("""\d+""")) && daysInactive == 0) {
                daysInactive = text.toIntOrNull() ?: 0
            } 
            else if (text.matches(Regex("""\d+\s*(дн|day).*""", RegexOption.IGNORE_CASE))) {
                daysInactive = Regex("""\d+""").find(text)?.value?.toIntOrNull() ?: 0
            }
            // Лига/федерация (текст без ссылок и изображений)
            else if (text.isNotEmpty() && !text.matches(Regex("""\d+.*""")) && cell.select("a, img").isEmpty()) {
                if (federation.isEmpty() && text.length > 2) {
                    federation = text
                }
            }
        }
        
        // Пробуем получить лигу из изображения
        if (federation.isEmpty()) {
            val img = cells.select("img[src*=flag], img[src*=country]").firstOrNull()
            if (img != null) {
                federation = img.attr("alt").ifEmpty { img.attr("title") }
            }
        }
        
        return RiskTeam(
            teamId = teamId,
            teamName = teamName,
            managerId = managerId?.takeIf { it > 0 },
            managerName = managerName?.takeIf { it.isNotEmpty() },
            lastActivity = lastActivity,
            daysInactive = daysInactive,
            federation = federation
        )
    }
    
    /**
     * Returns the first digit run after id or id-. For example, /team/id-12345 and /team/id12345
     * both give 12345. No match, or a number too large for Int, gives 0.
     */
    private fun extractIdFromHref(href: String): Int {
        // Формат: /team/id-12345 или /team/id12345 или /user/id-12345
        val regex = Regex("""id-?(\d+)""")
        return regex.find(href)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
}
