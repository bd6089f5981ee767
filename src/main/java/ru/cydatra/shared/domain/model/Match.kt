package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * Матч между двумя командами.
 * @param season Сезон.
 * @param day Тур/день.
 * @param date Дата матча, если задана.
 * @param name Название для отображения.
 * @param team1 Команда 1.
 * @param team2 Команда 2.
 * @param team1Score Счёт команды 1. -1 — счёт ещё неизвестен.
 * @param team2Score Счёт команды 2. -1 — счёт ещё неизвестен.
 * @param reportId ID отчёта.
 * @param mode Режим матча.
 */
@Serializable
data class Match(
    val season: Int,
    val day: Int,
    val date: String? = null,
    val name: String,
    val team1: TeamTitle?,
    val team2: TeamTitle?,
    val team1Score: Int = SCORE_UNKNOWN_YET,
    val team2Score: Int = SCORE_UNKNOWN_YET,
    val reportId: Int = 0,
    val reportNat: Int = 0,
    val mode: MatchMode = MatchMode.GAMES
) {
    /** Строковое представление счёта (например "4:2" или "*:*", если счёт неизвестен). */
    fun getResult(): String =
        when {
            // Both scores must be known, so a half-known pair such as 3 and -1 still shows "*:*".
            team1Score != SCORE_UNKNOWN_YET && team2Score != SCORE_UNKNOWN_YET ->
                "$team1Score:$team2Score"
            else -> "*:*"
        }

    /** Команда с большим счётом; при равном счёте null. */
    val winner: TeamTitle?
        get() =
            when {
                // Unknown scores compare as -1: both unknown gives null, but with one side known,
                // e.g. 0 against -1, that side wins.
                team1Score > team2Score -> team1
                team2Score > team1Score -> team2
                else -> null
            }

    companion object {
        const val SCORE_UNKNOWN_YET = -1

        /**
         * Разбирает строку счёта вида "4:2" в пару (team1Score, team2Score).
         * Для null, "*:*", "-:-", "?:?" и строк без ":" возвращает (SCORE_UNKNOWN_YET, SCORE_UNKNOWN_YET);
         * нечисловая часть даёт SCORE_UNKNOWN_YET.
         */
        fun parseScore(result: String?): Pair<Int, Int> {
            if (result == null || result == "*:*" || result == "-:-" || result == "?:?") {
                return Pair(SCORE_UNKNOWN_YET, SCORE_UNKNOWN_YET)
            }
            val parts = result.split(":")
            // Without ":" split yields a single part; this guard keeps parts[1] in range.
            if (parts.size <= 1) return Pair(SCORE_UNKNOWN_YET, SCORE_UNKNOWN_YET)
            val team1Score = parts[0].toIntOrNull() ?: SCORE_UNKNOWN_YET
            // Parts after the second are ignored, so "1:2:3" gives (1, 2).
            val team2Score = parts[1].toIntOrNull() ?: SCORE_UNKNOWN_YET
            return Pair(team1Score, team2Score)
        }
    }
}
