/*
 * Turns a school draft HTML page into a DraftInfo. parse keeps the first warning element and
 * checks the page text for an official-site mention. It then passes every table row with at least
 * four td cells to parsePlayerRow. Each row needs a positive player id, taken from a player link
 * or else from an input value, before its cells are classified by text into position, status and
 * numeric fields. Empty input or a page-level exception gives createEmptyDraftInfo's result, while
 * a failing row is only logged and skipped.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.SchoolDraftParser
import ru.cydatra.android.model.structure.school.DraftInfo
import ru.cydatra.android.model.structure.school.DraftPlayer
import ru.cydatra.android.model.structure.school.DraftPlayerStatus
import timber.log.Timber

/**
 * Реализация парсера для страницы драфта школы.
 * 
 * Извлекает информацию о воспитанниках в школе.
 */
class SchoolDraftParserImpl @Inject constructor() : SchoolDraftParser {
    
    /**
     * Unlike a row error, an exception caught at page level discards the players already parsed
     * and returns the empty result.
     */
    override suspend fun parse(content: String): DraftInfo {
        if (content.isEmpty()) {
            Timber.w("SchoolDraftParser: Empty content received")
            return createEmptyDraftInfo()
        }
        
        val players = mutableListOf<DraftPlayer>()
        var canGenerateRandomName = false
        var hasOfficialTeamSite = false
        var correctionWarning: String? = null
        
        try {
            val doc = Jsoup.parse(content)
            
            // Парсим предупреждения
            val warningElements = doc.select(".warning, .alert, div[style*=red]")
            if (warningElements.isNotEmpty()) {
                // Only the first matched warning, alert or red-styled div is kept, in document
                // order.
                correctionWarning = warningElements.first()?.text()?.trim()
            }
            
            // Проверяем специальные возможности
            val pageText = doc.text()
            // Both keywords may appear anywhere in the page text; they need not be adjacent.
            if (pageText.contains("официальн", ignoreCase = true) && 
                pageText.contains("сайт", ignoreCase = true)) {
                hasOfficialTeamSite = true
            }
            // As a result, random-name generation is offered exactly when no official site was
            // detected.
            if (!hasOfficialTeamSite) {
                canGenerateRandomName = !hasOfficialTeamSite
            }
            
            // Парсим информацию об игроках
            val playerRows = doc.select("table tr")
            
            for (row in playerRows) {
                val cells = row.select("td")
                if (cells.size < 4) continue
                
                try {
                    val playerInfo = parsePlayerRow(row, cells)
                    if (playerInfo != null) {
                        players.add(playerInfo)
                        Timber.d("SchoolDraftParser: Parsed player id=${playerInfo.id}, name=${playerInfo.name}, status=${playerInfo.status}")
                    }
                } catch (e: Exception) {
                    Timber.w(e, "Error parsing draft player row")
                }
            }
            
        } catch (e: Exception) {
            Timber.e(e, "Error parsing draft info")
            return createEmptyDraftInfo()
        }
        
        return DraftInfo(
            players = players,
            canGenerateRandomName = canGenerateRandomName,
            hasOfficialSite = hasOfficialTeamSite,
            warningMessage = correctionWarning
        )
    }
    
    /**
     * Парсит строку таблицы с информацией об игроке
     */
    private fun parsePlayerRow(row: Element, cells: Elements): DraftPlayer? {
        // Fields start at these defaults and are overwritten by later matching cells. So the last
        // matching cell wins for each category, except talent, which keeps the first value.
        var playerId = 0
        var playerName: String? = null
        var playerUrl: String? = null
        var position = ""
        var age = 0
        var talent = 0
        var rating = 0f
        // A row with no status text stays pending verification.
        var status = DraftPlayerStatus.PENDING_VERIFICATION
        var canInstantRelease = false
        var releaseCost = 5_000_000L
        
        // Ищем ссылку на игрока
        val playerLink = row.select("a[href*=player]").firstOrNull()
        if (playerLink != null) {
            val href = playerLink.attr("href")
            playerId = extractIdFromUrl(href)
            playerName = playerLink.text().trim()
            playerUrl = href
        } else {
            // Пробуем найти ID игрока в поле ввода
            val playerIdAttr = row.select("input[name*=player], input[type=hidden]").firstOrNull()
            if (playerIdAttr != null) {
                // A non-numeric value gives 0, and the row is then rejected below.
                playerId = playerIdAttr.`val`().toIntOrNull() ?: 0
            }
        }
        
        // This also rejects a player link without an id- number, because extractIdFromUrl then
        // returns 0.
        if (playerId <= 0) return null
        
        // Парсим параметры ячеек
        for (cell in cells) {
            val text = cell.text().trim()
            
            // Branch order matters. A cell containing a status word is read as status even if it
            // also looks numeric, because the status checks run before the numeric test.
            when {
                // Позиция
                text.matches(Regex("""^(GK|CD|RD|LD|CM|RM|LM|FW|ВР|ЦЗ|ПЗ|ЛЗ|ЦП|ПП|ЛП|НАП)$""", RegexOption.IGNORE_CASE)) -> {
                    position = text.uppercase()
                }
                // Статус
                text.contains("проверк", ignoreCase = true) -> {
                    status = DraftPlayerStatus.PENDING_VERIFICATION
                }
                text.contains("готов", ignoreCase = true) -> {
                    status = DraftPlayerStatus.READY_TO_GRADUATE
                }
                text.contains("выпущ", ignoreCase = true) -> {
                    status = DraftPlayerStatus.GRADUATED
                }
                // Числовые параметры (возраст, талант, рейтинг)
                text.replace(",", ".").toFloatOrNull() != null -> {
                    // Ranges are tested in order. 18 sets age. 3.7 sets talent to 3, but only
                    // while talent is still 0. 12 or 30 sets rating. A value such as 0.5, or a
                    // second value in 1..5, is dropped.
                    val numValue = text.replace(",", ".").toFloatOrNull() ?: continue
                    
                    // Эвристика для определения типа числа
                    when {
                        // Возраст: 16-24
                        numValue > 15 && numValue < 25 -> age = numValue.toInt()
                        // Талант: 1-5
                        numValue >= 1 && numValue <= 5 && talent == 0 -> talent = numValue.toInt()
                        // Рейтинг: > 5
                        numValue > 5 -> rating = numValue
                    }
                }
            }
        }
        
        // Ищем кнопку мгновенного выпуска
        val releaseButton = row.select("button:contains(Мгновенный), a:contains(Мгновенный), input[value*=Мгновенный]").firstOrNull()
        if (releaseButton != null) {
            canInstantRelease = true
        }
        
        // The parsed rating is passed as ru.
        return DraftPlayer(
            id = playerId,
            name = playerName,
            profileUrl = playerUrl,
            position = position,
            age = age,
            talent = talent,
            ru = rating,
            status = status,
            canInstantRelease = canInstantRelease,
            instantReleaseCost = releaseCost
        )
    }
    
    /**
     * Создает пустую DraftInfo
     */
    private fun createEmptyDraftInfo(): DraftInfo {
        // Used both for empty input and for page-level parse failures.
        return DraftInfo(
            players = emptyList(),
            canGenerateRandomName = false,
            hasOfficialSite = false,
            warningMessage = null
        )
    }
    
    /**
     * Извлекает ID из URL
     */
    private fun extractIdFromUrl(url: String): Int {
        // The hyphen is required here. For example, /player/id-42 gives 42 but /player/id42 gives
        // 0, and the row is then rejected.
        val playerIdPattern = Regex("""id-(\d+)""")
        return playerIdPattern.find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
}
