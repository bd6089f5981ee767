/*
 * Turns the HTML of a school scout page into a ScoutInfo. parse first checks the page's whole text
 * for closed and not-working phrases. Only when neither appears does it read the scout settings
 * form and the table of found players. Settings parsing and player parsing each catch their own
 * exceptions, so a broken form yields null settings and a broken row is skipped without losing the
 * other rows. Numbers that fail to parse fall back to fixed defaults instead of aborting.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup

import ru.cydatra.android.domain.modelparser.SchoolScoutParser
import ru.cydatra.android.model.structure.school.ScoutInfo
import ru.cydatra.android.model.structure.school.ScoutPlayer
import ru.cydatra.android.model.structure.school.ScoutSettings
import ru.cydatra.android.model.structure.school.TeamShortInfo

import timber.log.Timber

/**
 * Implementation of SchoolScoutParser that uses Jsoup to parse HTML.
 */
class SchoolScoutParserImpl @Inject constructor() : SchoolScoutParser {
    
    /**
     * Never returns null. Empty content, a closed scout and parse errors all yield isAvailable and
     * isHired false with a message.
     */
    override suspend fun parse(content: String): ScoutInfo {
        if (content.isEmpty()) {
            Timber.w("SchoolScoutParser: Empty content received")
            return createEmptyScoutInfo("Нет данных")
        }
        
        return try {
            val doc = Jsoup.parse(content)
            // The status checks below match substrings of the page's entire text, so a phrase
            // appearing anywhere on the page decides the result, and the closed check runs before
            // the not-working one.
            val text = doc.text()
            
            // Check if scout is closed
            if (text.contains("закрыт", ignoreCase = true)) {
                return createEmptyScoutInfo("Скаут в данный момент закрыт.")
            }
            
            // Check if scout is working
            if (text.contains("не работает", ignoreCase = true) ||
                text.contains("не нанят", ignoreCase = true)) {
                // Unlike createEmptyScoutInfo, isAvailable stays true here while isHired is false.
                return ScoutInfo(
                    isAvailable = true,
                    isHired = false,
                    statusMessage = "Скаут в данный момент не работает.",
                    scoutSettings = null,
                    foundPlayers = emptyList()
                )
            }
            
            // Parse settings form
            val settings = parseScoutSettings(doc)
            
            // Parse found players
            val foundPlayers = parseFoundPlayers(doc)
            
            // Reaching here marks the scout as hired even when no form or players were found;
            // settings may then be null and the list empty.
            ScoutInfo(
                isAvailable = true,
                isHired = true,
                statusMessage = null,
                scoutSettings = settings,
                foundPlayers = foundPlayers
            )
        } catch (e: Exception) {
            Timber.e(e, "Error parsing scout info")
            // Only errors outside the two helpers, such as from Jsoup.parse or doc.text, end here,
            // giving isAvailable false.
            createEmptyScoutInfo("Ошибка загрузки данных скаута")
        }
    }
    
    private fun createEmptyScoutInfo(message: String): ScoutInfo {
        return ScoutInfo(
            isAvailable = false,
            isHired = false,
            statusMessage = message,
            scoutSettings = null,
            foundPlayers = emptyList()
        )
    }
    
    private fun parseScoutSettings(doc: org.jsoup.nodes.Document): ScoutSettings? {
        try {
            // Returns null when there is neither a form with id scout nor one named scout;
            // ScoutInfo then carries missing settings.
            val form = doc.select("form#scout, form[name=scout]").firstOrNull() ?: return null
            
            // Each field reads the first input or select with that name; a missing element or a
            // non-numeric value falls back to the default given, for example ages 16 to 20 and a
            // minimum level of 1.
            val ageFrom = form.select("input[name=age1], select[name=age1]")
                .firstOrNull()?.`val`()?.toIntOrNull() ?: 16
            val ageTo = form.select("input[name=age2], select[name=age2]")
                .firstOrNull()?.`val`()?.toIntOrNull() ?: 20
            // Region and position use the option marked selected; with no selected option, region
            // is 0 and position is an empty string.
            val region = form.select("select[name=region]")
                .firstOrNull()?.select("option[selected]")?.firstOrNull()?.`val`()?.toIntOrNull() ?: 0
            val position = form.select("select[name=ampl]")
                .firstOrNull()?.select("option[selected]")?.firstOrNull()?.`val`() ?: ""
            val minRealLevel = form.select("input[name=ru1], select[name=ru1]")
                .firstOrNull()?.`val`()?.toIntOrNull() ?: 1
            
            return ScoutSettings(
                ageFrom = ageFrom,
                ageTo = ageTo,
                region = region,
                position = position,
                minRealLevel = minRealLevel
            )
        } catch (e: Exception) {
            Timber.w(e, "Error parsing scout settings")
            return null
        }
    }
    
    private fun parseFoundPlayers(doc: org.jsoup.nodes.Document): List<ScoutPlayer> {
        val players = mutableListOf<ScoutPlayer>()
        
        try {
            // Find player rows in the table
            doc.select("table tr").forEach { row ->
                val cells = row.select("td")
                // Rows with fewer than eight td cells are ignored; rows made only of th cells have
                // no td and never pass this check.
                if (cells.size >= 8) {
                    try {
                        // return@forEach skips only this row: a non-numeric season, a missing name
                        // link or a non-positive id drops the row silently, without logging.
                        val findSeason = cells[0].text().trim().toIntOrNull() ?: return@forEach
                        val position = cells[1].text().trim()
                        val nameLink = cells[2].select("a").firstOrNull() ?: return@forEach
                        val playerName = nameLink.text().trim()
                        val playerUrl = nameLink.attr("href")
                        val playerId = extractIdFromUrl(playerUrl)
                        if (playerId <= 0) return@forEach
                        
                        val flagSrc = cells[3].select("img").firstOrNull()?.attr("src") ?: ""
                        val talent = cells[4].text().trim().toIntOrNull() ?: 0
                        // parseFloat accepts a decimal comma, so 3,5 becomes 3.5f; blank or
                        // invalid cells give 0f.
                        val reqRfAtScout = parseFloat(cells[5].text())
                        val reqRfCurrent = parseFloat(cells[6].text())
                        val ageAtScout = cells[7].text().trim().toIntOrNull() ?: 0
                        // Cells nine and ten are optional: with exactly eight cells the current
                        // age is 0 and the team is null.
                        val currentAge = if (cells.size > 8) cells[8].text().trim().toIntOrNull() ?: 0 else 0
                        val currentTeam = if (cells.size > 9) parseTeam(cells[9]) else null
                        
                        players.add(
                            ScoutPlayer(
                                id = playerId,
                                name = playerName,
                                profileUrl = playerUrl,
                                season = findSeason,
                                position = position,
                                nationalityFlag = flagSrc,
                                talent = talent,
                                ruAtFind = reqRfAtScout,
                                ruCurrent = reqRfCurrent,
                                ageAtFind = ageAtScout,
                                ageCurrent = currentAge,
                                currentTeam = currentTeam
                            )
                        )
                    } catch (e: Exception) {
                        // Only the failing row is lost; the loop continues with the next row.
                        Timber.w(e, "Error parsing scout player row")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "Error parsing found players")
        }
        
        // Returns every row added before any outer failure, which may be an empty list.
        return players
    }
    
    /**
     * Reads the digits after id-, so /player/id-7 gives 7; anything else gives 0, which both
     * callers reject.
     */
    private fun extractIdFromUrl(url: String): Int {
        val regex = "id-(\\d+)".toRegex()
        return regex.find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
    
    private fun parseFloat(text: String): Float {
        return text.trim()
            .replace(",", ".")
            .toFloatOrNull() ?: 0f
    }
    
    /**
     * Returns null when the cell has no anchor; an anchor whose href has no id, or whose text is
     * blank, also yields null.
     */
    private fun parseTeam(cell: org.jsoup.nodes.Element): TeamShortInfo? {
        val link = cell.select("a").firstOrNull() ?: return null
        val name = link.text().trim()
        val href = link.attr("href")
        val id = extractIdFromUrl(href)
        
        // A team needs a positive id and a non-empty name; country is always null here.
        if (id > 0 && name.isNotEmpty()) {
            return TeamShortInfo(
                id = id,
                name = name,
                country = null,
                url = href
            )
        }
        return null
    }
}
