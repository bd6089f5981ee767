/*
 * Turns the HTML of a dead-teams list page into DeadTeam objects using Jsoup. parse checks the
 * tables in order and takes the first table whose header row or second row looks like the list. It
 * hands each data row's cells to parseDeadTeamRow, which sorts the cells by their links, a date
 * pattern and reason keywords. isReasonText and normalizeReason turn reason text into fixed codes,
 * and extractIdFromHref reads the numeric team id. Parsing errors are logged, and parse returns
 * the teams collected so far.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.select.Elements

import ru.cydatra.android.domain.modelparser.DeadTeamsParser
import ru.cydatra.android.model.team.DeadTeam

import timber.log.Timber

/**
 * Парсер HTML страницы списка мёртвых команд
 */
class DeadTeamsParserImpl @Inject constructor() : DeadTeamsParser {

    /**
     * Returns an empty list if no table qualifies. Because the loop stops at the first table that
     * yields teams, the result only ever holds rows from that one table.
     */
    override suspend fun parse(content: String): List<DeadTeam> {
        val deadTeams = mutableListOf<DeadTeam>()
        
        try {
            val doc = Jsoup.parse(content)
            Timber.d("DeadTeamsParser: parsing HTML, length=${content.length}")
            
            val tables = doc.select("table")
            
            for ((index, table) in tables.withIndex()) {
                val rows = table.select("tr")
                
                // Проверяем заголовок таблицы
                val headerText = rows.firstOrNull()?.text() ?: ""
                // The header matches by case-insensitive substring. It needs "Клуб" together with
                // a date, reason or death word, or it can contain "Мертвые" or "Dead" on its own,
                // so "Клуб | Дата смерти" qualifies.
                val isDeadTeamsTable = (headerText.contains("Клуб", ignoreCase = true) && 
                    (headerText.contains("Дата", ignoreCase = true) || 
                     headerText.contains("Причина", ignoreCase = true) ||
                     headerText.contains("Смерти", ignoreCase = true))) ||
                    headerText.contains("Мертвые", ignoreCase = true) ||
                    headerText.contains("Dead", ignoreCase = true)
                
                // Также проверяем по содержимому (ссылки на команды)
                val firstDataRow = rows.getOrNull(1)
                // As a fallback, only the second row (index 1) is checked for a team link, so a
                // table whose first data row lacks one is skipped unless its header matched.
                val hasTeamLinks = firstDataRow?.select("a[href*=team/id-]")?.isNotEmpty() == true
                
                if (isDeadTeamsTable || (hasTeamLinks && rows.size > 1)) {
                    Timber.d("DeadTeamsParser: Found dead teams table at index $index with ${rows.size} rows")
                    
                    // Row 0 is always treated as the header and skipped.
                    for (i in 1 until rows.size) {
                        try {
                            val row = rows[i]
                            val cells = row.select("td")
                            
                            // Rows with fewer than two td cells, such as header rows made of th,
                            // are ignored.
                            if (cells.size >= 2) {
                                val team = parseDeadTeamRow(cells)
                                if (team != null) {
                                    deadTeams.add(team)
                                    Timber.d("DeadTeamsParser: Parsed: ${team.teamName} (${team.reason ?: "unknown"})")
                                }
                            }
                        } catch (e: Exception) {
                            // A failing row is logged and skipped, so one malformed row does not
                            // lose the rest of the table.
                            Timber.w(e, "Error parsing dead team row $i")
                        }
                    }
                    
                    // The loop stops only after a non-empty result, so a matching table that
                    // yields nothing lets the scan go on to the next one.
                    if (deadTeams.isNotEmpty()) {
                        break
                    }
                }
            }
            
            Timber.d("DeadTeamsParser: Parsed ${deadTeams.size} dead teams")
            
        } catch (e: Exception) {
            Timber.e(e, "Error parsing dead teams HTML")
        }
        
        return deadTeams
    }
    
    /**
     * Returns null only when neither a team id nor a name was found. Otherwise any field that was
     * not found keeps its default: id 0, empty federation, or null manager, date and reason.
     */
    private fun parseDeadTeamRow(cells: Elements): DeadTeam? {
        var teamId = 0
        var teamName = ""
        var lastManagerName: String? = null
        var deathDate: String? = null
        var federation = ""
        var reason: String? = null
        
        // Ищем ссылку на команду
        val teamLink = cells.select("a[href*=team/id-]").firstOrNull()
        if (teamLink != null) {
            val href = teamLink.attr("href")
            teamId = extractIdFromHref(href)
            teamName = teamLink.text().trim()
        }
        
        // Если не нашли ссылку, берём текст из первой ячейки
        if (teamId == 0 || teamName.isEmpty()) {
            val firstCellText = cells.firstOrNull()?.text()?.trim()
            if (!firstCellText.isNullOrEmpty()) {
                teamName = firstCellText
            }
        }
        
        if (teamId == 0 && teamName.isEmpty()) {
            return null
        }
        
        // Ищем имя менеджера (ссылка на пользователя)
        val managerLink = cells.select("a[href*=user/id-]").firstOrNull()
        if (managerLink != null) {
            lastManagerName = managerLink.text().trim()
        }
        
        // Обрабатываем остальные ячейки
        for (cell in cells) {
            val text = cell.text().trim()
            
            // Пропускаем ячейку с названием команды
            if (cell.select("a[href*=team/id-]").isNotEmpty()) continue
            // The first cell is skipped when it supplied the name, so a plain-text club name is
            // not taken as the manager or federation.
            if (cell === cells.first() && text == teamName) continue
            
            // Пропускаем ячейку с менеджером
            if (cell.select("a[href*=user/id-]").isNotEmpty() && lastManagerName != null) continue
            
            // Дата смерти (формат: дд.мм.гггг или дд/мм/гг)
            if (text.matches(Regex("\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}.*"))) {
                deathDate = text
                continue
            }
            
            // Причина смерти
            if (isReasonText(text)) {
                reason = normalizeReason(text)
                continue
            }
            
            // Проверяем на имя менеджера (текст без ссылок)
            if (lastManagerName == null && text.isNotEmpty()) {
                // Если это не дата, не причина и в ячейке нет ссылок и картинок, то это может быть имя менеджера
                if (!text.matches(Regex("\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}.*")) &&
                    cell.select("a, img").isEmpty() &&
                    text.length > 2 &&
                    !isReasonText(text)
                ) {
                    lastManagerName = text
                    continue
                }
            }
            
            // Федерация по тексту ячейки
            if (federation.isEmpty() && text.isNotEmpty()) {
                // Если это не дата, не причина и в ячейке нет ссылок
                if (!text.matches(Regex("\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}.*")) &&
                    cell.select("a").isEmpty() &&
                    !isReasonText(text)
                ) {
                    federation = text
                }
            }
        }
        
        // Проверяем на наличие img с флагом
        if (federation.isEmpty()) {
            // The fallback reads the flag's alt text, and uses title if alt is empty.
            val flagImg = cells.select("img[src*=flag], img[src*=country]").firstOrNull()
            if (flagImg != null) {
                federation = flagImg.attr("alt").ifEmpty { flagImg.attr("title") }
            }
        }
        
        return DeadTeam(
            teamId,
            teamName,
            lastManagerName?.takeIf { it.isNotEmpty() },
            deathDate,
            federation,
            reason
        )
    }
    
    /**
     * Substring test on lowercased text. It must agree with normalizeReason, because cells that
     * pass here are stored through it.
     */
    private fun isReasonText(text: String): Boolean {
        val lowercase = text.lowercase()
        return lowercase.contains("неактив") ||
               lowercase.contains("банкрот") ||
               lowercase.contains("ушел") ||
               lowercase.contains("ушёл") ||
               lowercase.contains("покинул") ||
               lowercase.contains("inactiv") ||
               lowercase.contains("bankrupt") ||
               lowercase.contains("left") ||
               lowercase.contains("удален") ||
               lowercase.contains("удалён")
    }
    
    private fun normalizeReason(text: String): String {
        val lowercase = text.lowercase()
        return when {
            // Branch order settles mixed text, so "неактивен, банкрот" becomes "inactivity". Text
            // containing "удален" passes isReasonText but reaches else and is kept verbatim.
            lowercase.contains("неактив") || lowercase.contains("inactiv") -> "inactivity"
            lowercase.contains("банкрот") || lowercase.contains("bankrupt") -> "bankruptcy"
            lowercase.contains("ушел") || lowercase.contains("ушёл") || 
            lowercase.contains("покинул") || lowercase.contains("left") -> "manager_left"
            else -> text
        }
    }
    
    private fun extractIdFromHref(href: String): Int {
        // The hyphen is optional, so "team/id-123" and "id123" both give 123. No match, or a
        // number too large for Int, gives 0, which parseDeadTeamRow reads as no id.
        val regex = Regex("id-?(\\d+)")
        val match = regex.find(href)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
}
