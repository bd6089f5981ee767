/*
 * Parses an HTML page into a PlayerMoraleInfo. Player id and name come from the first player link,
 * and current morale and club balance come from regex matches on the page's visible text. Bonus
 * options come from table rows, or from radio inputs when the tables yield none. Private helpers
 * turn text into numbers and give 0 or null when no digits are found. DEFAULT_OPTIONS stands in
 * whenever no option is collected, including after a thrown exception.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup

import ru.cydatra.android.domain.modelparser.MoraleBonusParser
import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

import timber.log.Timber

/**
 * Implementation of MoraleBonusParser using Jsoup.
 */
class MoraleBonusParserImpl @Inject constructor() : MoraleBonusParser {

    /**
     * Each local keeps its zero or empty default unless a later step finds a value, so a page
     * lacking a section still yields a result.
     */
    override suspend fun parse(content: String): PlayerMoraleInfo {
        var playerId = 0
        var playerName = ""
        var currentMorale = 0
        var clubBalance = 0
        val availableBonuses = mutableListOf<MoraleBonusOption>()
        // Returns before Jsoup runs, with zeros, the default options and a false purchase flag.
        if (content.isEmpty()) {
            Timber.w("MoraleBonusParser: Empty content received")
            return PlayerMoraleInfo(
                0,
                "",
                0,
                MoraleBonusOption.DEFAULT_OPTIONS,
                0,
                false
            )
        }
        // On failure, whatever was parsed so far is still used below
        try {
            Timber.d("MoraleBonusParser: Starting to parse, content length=${content.length}")
            val document = Jsoup.parse(content)

            // Parse player name and ID
            val playerLink = document.select("a[href*=/player/id-]").firstOrNull()
            // Only the first link whose href contains "/player/id-" counts; with none, id stays 0
            // and the name stays empty.
            if (playerLink != null) {
                playerName = playerLink.text().trim()
                val href = playerLink.attr("href")
                playerId = extractIdFromUrl(href)
            }

            // Parse current morale level
            val moralePatterns = listOf(
                Regex("""мораль[:\s]*(\d+)""", RegexOption.IGNORE_CASE),
                Regex("""morale[:\s]*(\d+)""", RegexOption.IGNORE_CASE),
                Regex("""текущая\s*мораль[:\s]*(\d+)""", RegexOption.IGNORE_CASE)
            )
            // The patterns are tried in list order over the whole page text, and the first pattern
            // with any match wins, even if a later one matches elsewhere.
            for (pattern in moralePatterns) {
                val match = pattern.find(document.text())
                if (match != null) {
                    // toIntOrNull yields null for digit runs beyond Int range, so such morale
                    // falls back to 0.
                    currentMorale = match.groupValues[1].toIntOrNull() ?: 0
                    break
                }
            }

            // Parse club balance
            val balancePatterns = listOf(
                Regex("""баланс[:\s]*(\d[\d\s]*\d)""", RegexOption.IGNORE_CASE),
                Regex("""balance[:\s]*(\d[\d\s]*\d)""", RegexOption.IGNORE_CASE),
                Regex("""в\s*казне[:\s]*(\d[\d\s]*\d)""", RegexOption.IGNORE_CASE),
                Regex("""(\d[\d\s]*\d)\s*FM""", RegexOption.IGNORE_CASE)
            )
            // Each pattern needs at least two digits and allows spaces between them, so "баланс: 1
            // 250 000" gives "1250000" and then 1250000, while a lone digit such as "баланс 5"
            // does not match.
            for (pattern in balancePatterns) {
                val match = pattern.find(document.text())
                if (match != null) {
                    val amountStr = match.groupValues[1].replace(Regex("""\s"""), "")
                    clubBalance = amountStr.toIntOrNull() ?: 0
                    break
                }
            }

            // Look for tables with boost options
            val rows = document.select("table tr")
            Timber.d("MoraleBonusParser: Found ${rows.size} rows")
            // Rows with fewer than two td cells, such as th-only header rows, are skipped.
            for ((rowIndex, row) in rows.withIndex()) {
                val cells = row.select("td")
                if (cells.size >= 2) {
                    // The per-row catch lets the remaining rows still be read when one row throws.
                    try {
                        val boostText = cells[0].text().trim()
                        val costText = cells[1].text().trim()
                        val description = if (cells.size > 2) cells[2].text().trim() else null
                        val moraleValue = parseMoraleBoost(boostText)
                        val cost = parseCost(costText)
                        // A row becomes an option only if both numbers are positive, so "+5" and
                        // "250 000 FM" give morale 5 and cost 250000, while a row of plain text is
                        // dropped.
                        if (moraleValue > 0 && cost > 0) {
                            availableBonuses.add(
                                MoraleBonusOption(
                                    moraleValue,
                                    cost,
                                    description
                                )
                            )
                            Timber.d("MoraleBonusParser: Parsed option morale=+$moraleValue, cost=$cost")
                        }
                    } catch (e: Exception) {
                        Timber.w(e, "MoraleBonusParser: Error parsing row $rowIndex")
                    }
                }
            }

            // Also parse direct radio buttons
            val radioInputs = document.select("input[type=radio][name*=bonus], input[type=radio][name*=morale]")
            // Radio inputs are read only when the tables produced no option.
            if (radioInputs.isNotEmpty() && availableBonuses.isEmpty()) {
                for (input in radioInputs) {
                    val value = input.attr("value")
                    val label = document.select("label[for=${input.id()}]").text()
                    // The value attribute is tried before the label text for the morale number.
                    val moraleValue = extractNumber(value) ?: extractNumber(label) ?: 0
                    val cost = extractCostFromLabel(label)
                    if (moraleValue > 0 && cost > 0) {
                        availableBonuses.add(
                            MoraleBonusOption(
                                moraleValue,
                                cost,
                                if (label.isNotEmpty()) label else null
                            )
                        )
                    }
                }
            }

            // If no options found in tables or radio buttons, fall back to defaults
            if (availableBonuses.isEmpty()) {
                Timber.d("MoraleBonusParser: No options found, using defaults")
                availableBonuses.addAll(MoraleBonusOption.DEFAULT_OPTIONS)
            }

            Timber.d("MoraleBonusParser: Parsed player=$playerName, morale=$currentMorale, balance=$clubBalance, options=${availableBonuses.size}")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing morale bonus options")
        }
        // After an exception, options already collected from rows are kept, and the defaults are
        // used only if the list is still empty.
        val finalOptions = availableBonuses.ifEmpty { MoraleBonusOption.DEFAULT_OPTIONS }
        // The flag is true only when morale is under 100, the balance is positive, and some option
        // costs no more than the balance; for example morale 80, balance 300000 and a 250000
        // option give true.
        return PlayerMoraleInfo(
            playerId,
            playerName,
            currentMorale,
            finalOptions,
            clubBalance,
            currentMorale < 100 && clubBalance > 0 && finalOptions.any { it.cost <= clubBalance }
        )
    }

    private fun extractIdFromUrl(url: String): Int {
        val match = Regex("""id-(\d+)""").find(url)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    private fun parseMoraleBoost(text: String): Int {
        // Extract number from text like "+5 to morale" or "5"
        val match = Regex("""(\d+)""").find(text)
        // The first digit run is clamped to 0..100, so "+5 to morale" gives 5 and "150" gives 100.
        return match?.groupValues?.get(1)?.toIntOrNull()?.coerceIn(0, 100) ?: 0
    }

    private fun parseCost(text: String): Int {
        // Remove all non-numeric characters
        val numericStr = text.replace(Regex("""[^0-9]"""), "")
        return numericStr.toIntOrNull() ?: 0
    }

    /**
     * Returns null instead of 0 so the caller can chain another source with the elvis operator.
     */
    private fun extractNumber(text: String): Int? {
        val match = Regex("""(\d+)""").find(text)
        return match?.groupValues?.get(1)?.toIntOrNull()
    }

    private fun extractCostFromLabel(label: String): Int {
        // Try to extract cost from label like "5 (250 000 FM)"
        val match = Regex("""(\d[\d\s]*\d?)\s*(FM|фм|$)""", RegexOption.IGNORE_CASE).find(label)
        return match?.groupValues?.get(1)?.replace(Regex("""\s"""), "")?.toIntOrNull() ?: 0
    }
}
