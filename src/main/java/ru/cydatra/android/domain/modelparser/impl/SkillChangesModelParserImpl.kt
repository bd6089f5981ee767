/*
 * Turns an HTML page of skill changes into a list of PlayerSkillChange records. Jsoup walks every
 * table row, and each row gives a position, a player and a change text from its first three cells.
 * The change text goes to parseSkillChange, which yields at most one skill-to-amount entry. A row
 * is kept only when it has a player name and a positive change. Any exception is logged and
 * swallowed, so the caller gets whatever rows were collected before it, possibly an empty list.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.data.model.PlayerSkillChange
import timber.log.Timber

class SkillChangesModelParserImpl @Inject constructor() {
    
    fun parse(html: String): List<PlayerSkillChange> {
        val result = mutableListOf<PlayerSkillChange>()
        
        try {
            val doc = Jsoup.parse(html)
            
            // Находим таблицу с изменениями навыков
            // Ищем строки таблицы
            val rows = doc.select("table tr")
            
            for (row in rows) {
                val cells = row.select("td")
                // Header rows built from th cells, and short rows, have fewer than three td cells
                // and are skipped.
                if (cells.size < 3) continue
                
                // Первая ячейка - позиция
                val position = cells[0].text().trim()
                
                // Вторая ячейка - игрок
                val playerCell = cells[1]
                // Prefers the first link's text so other markup in the cell is ignored, and falls
                // back to the whole cell text when there is no link.
                val playerName = playerCell.select("a").firstOrNull()?.text()?.trim() ?: playerCell.text().trim()
                val playerId = playerCell.select("a").firstOrNull()?.attr("href")?.let { href ->
                    // Формат: id{id} или id-{id}
                    val id = Regex("id-?(\\d+)").find(href)?.groupValues?.get(1)?.toIntOrNull()
                    id ?: 0
                } ?: 0
                
                // Третья ячейка - изменение навыка
                val skillChangeText = cells[2].text().trim()
                
                // Парсим изменение навыка (например, "⬆️КЗ: 1")
                val skillChanges = parseSkillChange(skillChangeText)
                
                // A change text that did not match, or matched with zero, produced an empty map,
                // so that row is dropped here.
                if (playerName.isNotEmpty() && skillChanges.isNotEmpty()) {
                    result.add(
                        PlayerSkillChange(
                            position = position,
                            playerId = playerId,
                            playerName = playerName,
                            skillChanges = skillChanges
                        )
                    )
                }
            }
            
            Timber.d("Parsed ${result.size} skill changes from HTML")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing skill changes HTML")
        }
        
        return result
    }
    
    private fun parseSkillChange(text: String): Map<String, Int> {
        val result = mutableMapOf<String, Int>()
        
        // Формат: "⬆️КЗ: 1" или "⬆️СР: 2"
        // Убираем символы стрелок и эмодзи
        val cleanText = text.replace("⬆️", "").replace("↑", "").trim()
        
        // Ищем паттерн "Навык: значение"
        val regex = Regex("([^:]+):\\s*\\+?(\\d+)")
        // find takes only the first match, so text with several "name: value" pairs contributes
        // just the first. Example: "⬆️КЗ: 1" is cleaned to "КЗ: 1", giving group 1 "КЗ" and group
        // 2 "1".
        val match = regex.find(cleanText)
        
        if (match != null) {
            val skillName = match.groupValues[1].trim()
            val changeValue = match.groupValues[2].toIntOrNull() ?: 0
            // Zero is not stored. Values beyond Int range become 0 through toIntOrNull and are
            // dropped as well.
            if (skillName.isNotEmpty() && changeValue > 0) {
                result[skillName] = changeValue
            }
        }
        
        return result
    }
}
