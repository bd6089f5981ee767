/*
 * Parses an HTML page of a team's injured players into TeamInjuries using Jsoup. parse takes the
 * team name and id from the first link whose href contains /team/id-, then walks every table row,
 * building a PlayerInjury from the position, player link, flag image, diagnosis, match cell and an
 * optional recovery cell. The private helpers pull numeric ids out of id-N URL fragments, convert
 * recovery text into days and map flag URLs to Country. An exception inside a row drops only that
 * row, and one outside the row loop still returns the injuries collected so far.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup

import ru.cydatra.android.domain.modelparser.PlayerInjuryParser
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.injury.InjurySeverity
import ru.cydatra.android.model.player.injury.PlayerInjury
import ru.cydatra.android.model.player.injury.TeamInjuries

import timber.log.Timber

/**
 * Реализация парсера травм игроков
 */
class PlayerInjuryParserImpl @Inject constructor() : PlayerInjuryParser {

    /**
     * The result is never null: team id 0 with an empty name means either empty content or no team
     * link on the page.
     */
    override suspend fun parse(content: String): TeamInjuries {
        val injuries = mutableListOf<PlayerInjury>()
        var teamId = 0
        var teamName = ""

        if (content.isEmpty()) {
            Timber.w("PlayerInjuryParser: Empty content received")
            return TeamInjuries(0, "", emptyList())
        }

        try {
            Timber.d("PlayerInjuryParser: Starting to parse, content length=${content.length}")

            val document = Jsoup.parse(content)

            // Извлекаем название и ID команды из первой ссылки на команду
            val teamLink = document.select("a[href*=/team/id-]").firstOrNull()
            // Without a team link, teamId stays 0 and teamName stays empty, but the rows are still
            // parsed.
            teamLink?.let {
                teamName = it.text().trim()
                teamId = extractIdFromUrl(it.attr("href"))
            }

            // Парсим таблицу с травмированными игроками
            // Структура строк: позиция | имя игрока | нация | диагноз | матч | восстановление
            val rows = document.select("table tr")

            Timber.d("PlayerInjuryParser: Found ${rows.size} rows")

            for (rowIndex in rows.indices) {
                try {
                    val row = rows[rowIndex]
                    // Rows with fewer than five td cells, such as rows made only of th cells, are
                    // skipped.
                    val cells = row.select("td")

                    // Ожидаем минимум 5 ячеек
                    if (cells.size < 5) continue

                    // Позиция игрока
                    val positionText = cells[0].text().trim().uppercase()
                    // A position that Position.forName rejects with IllegalArgumentException drops
                    // the row through continue.
                    val position = try {
                        Position.forName(positionText)
                    } catch (e: IllegalArgumentException) {
                        Timber.d("PlayerInjuryParser: Row $rowIndex - invalid position: $positionText")
                        continue
                    }

                    // Имя игрока со ссылкой
                    val playerLink = cells[1].select("a").firstOrNull()
                    // Without a link, the name falls back to the cell text, but playerUrl is then
                    // empty, so the id is 0 and the row is skipped below.
                    val playerName = playerLink?.text()?.trim() ?: cells[1].text().trim()
                    val playerUrl = playerLink?.attr("href") ?: ""
                    val playerId = extractIdFromUrl(playerUrl)

                    // A player id is required; 0 also covers ids too long for Int, because
                    // toIntOrNull returns null for them.
                    if (playerId <= 0) {
                        Timber.d("PlayerInjuryParser: Row $rowIndex - no player ID")
                        continue
                    }

                    // Национальность
                    val nationalityFlag = cells[2].select("img").firstOrNull()?.attr("src") ?: ""
                    val nationality = parseNationality(nationalityFlag)

                    // Диагноз травмы
                    val diagnosis = cells[3].text().trim()

                    // Матч (ссылка или просто текст)
                    val matchCell = cells[4]
                    val matchLink = matchCell.select("a").firstOrNull()
                    val matchName: String?
                    val matchId: Int?

                    if (matchLink != null) {
                        matchName = matchLink.text().trim()
                        val matchHref = matchLink.attr("href")
                        // A link without an id-N fragment keeps its text as matchName but gets a
                        // null matchId rather than 0.
                        matchId = extractIdFromUrl(matchHref).takeIf { it > 0 }
                    } else {
                        // Empty text or a lone "-" means no match, so both match fields become
                        // null.
                        matchName = matchCell.text().trim().takeIf { it.isNotEmpty() && it != "-" }
                        matchId = null
                    }

                    // Период восстановления (в днях)
                    val recoveryDaysText = if (cells.size > 5) cells[5].text().trim() else ""
                    val recoveryDays = parseRecoveryDays(recoveryDaysText)
                    val severity = InjurySeverity.fromRecoveryDays(recoveryDays)

                    val injury = PlayerInjury(
                        playerId = playerId,
                        playerName = playerName,
                        position = position,
                        nationality = nationality,
                        diagnosis = diagnosis,
                        matchId = matchId,
                        matchName = matchName,
                        severity = severity,
                        recoveryPeriod = recoveryDays
                    )

                    injuries.add(injury)
                    Timber.d("PlayerInjuryParser: Parsed injury for player id=$playerId, name=$playerName, diagnosis=$diagnosis")

                } catch (e: Exception) {
                    // The error is logged and the loop moves on to the next row.
                    Timber.w(e, "PlayerInjuryParser: Error parsing row $rowIndex")
                }
            }

            Timber.d("PlayerInjuryParser: Parsed ${injuries.size} injuries")

        } catch (e: Exception) {
            // Injuries and team data gathered before this failure are still returned below.
            Timber.e(e, "Error parsing player injuries")
        }

        return TeamInjuries(teamId, teamName, injuries)
    }

    /**
     * Извлекает числовой ID из фрагмента вида id-123456 в URL
     */
    private fun extractIdFromUrl(url: String): Int {
        // For example, "/player/id-123456/" gives 123456; with no id- fragment, or with digits too
        // many for Int, the result is 0.
        val regex = Regex("""id-(\d+)""")
        val match = regex.find(url)
        return match?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Парсит период восстановления в днях
     * Форматы: "2 дн", "1 нед", "3 мес", иначе все цифры строки как число
     */
    private fun parseRecoveryDays(text: String): Int {
        // Units are tried in the order days, weeks, months, and the first match wins, so "2 дн"
        // gives 2 and "2 нед" gives 14.
        val cleanText = text.lowercase().trim()

        // Дни
        val daysMatch = Regex("""(\d+)\s*(дн|день|дня)""").find(cleanText)
        if (daysMatch != null) {
            return daysMatch.groupValues[1].toIntOrNull() ?: 0
        }

        // Недели
        val weeksMatch = Regex("""(\d+)\s*(недел|нед)""").find(cleanText)
        if (weeksMatch != null) {
            return (weeksMatch.groupValues[1].toIntOrNull() ?: 0) * 7
        }

        // Месяцы
        val monthsMatch = Regex("""(\d+)\s*(месяц|мес)""").find(cleanText)
        if (monthsMatch != null) {
            // A month counts as 30 days, so "3 мес" gives 90; if no unit matches, the return below
            // joins every digit, so "1-2" gives 12 and text without digits gives 0.
            return (monthsMatch.groupValues[1].toIntOrNull() ?: 0) * 30
        }

        // Все цифры строки как одно число
        return Regex("[^0-9]").replace(cleanText, "").toIntOrNull() ?: 0
    }

    /**
     * Парсит национальность по URL флага
     */
    private fun parseNationality(flagUrl: String): Country {
        // A row with no flag image reaches here with an empty URL.
        if (flagUrl.isEmpty()) return Country.NULL

        // Ищем ID страны в URL флага
        val idMatch = Regex("""nat[=_-]?(\d+)|/(\d+)\.(gif|png)""", RegexOption.IGNORE_CASE).find(flagUrl)
        // The first alternative fills group 1 (nat=5, nat_5) and the second fills group 2
        // (/5.png); an unmatched group is an empty string, hence ifEmpty. The number is then used
        // as a position in Country.entries, so it depends on the enum's declaration order.
        if (idMatch != null) {
            val idStr = idMatch.groupValues[1].ifEmpty { idMatch.groupValues[2] }
            val id = idStr.toIntOrNull() ?: 0
            // An id outside the entries range falls through to the two-letter code lookup.
            if (id >= 0 && id < Country.entries.size) {
                return Country.entries[id]
            }
        }

        // Пытаемся определить по коду страны в URL
        val codeMatch = Regex("""/([a-z]{2})\.(gif|png|jpg)""", RegexOption.IGNORE_CASE).find(flagUrl)
        // Matches a two-letter file name such as /de.png in any letter case.
        if (codeMatch != null) {
            val code = codeMatch.groupValues[1].lowercase()
            return countryByCode(code)
        }

        return Country.NULL
    }

    /**
     * Определяет страну по двухбуквенному коду
     */
    private fun countryByCode(code: String): Country {
        // Both "gb" and "en" map to ENGLAND, and any code not listed gives Country.NULL.
        return when (code.lowercase()) {
            "ru" -> Country.RUSSIA
            "ua" -> Country.UKRAINE
            "by" -> Country.BELARUS
            "kz" -> Country.KAZAKHSTAN
            "gb", "en" -> Country.ENGLAND
            "de" -> Country.GERMANY
            "fr" -> Country.FRANCE
            "es" -> Country.SPAIN
            "it" -> Country.ITALY
            "nl" -> Country.HOLLAND
            "pt" -> Country.PORTUGAL
            "br" -> Country.BRAZIL
            "ar" -> Country.ARGENTINA
            "pl" -> Country.POLAND
            else -> Country.NULL
        }
    }
}
