/*
 * Holds optional season, game-day and calendar-date bounds for a finance report. Each bound is
 * independent and nullable, and null leaves that side open. The same fields produce a readable
 * label in toDisplayString and a request parameter map in toApiParams.
 */
package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Параметры периода для финансового отчета
 * В системе Cydatra финансы могут быть привязаны к:
 * - Сезонам (season_min, season_max)
 * - Игровым дням (day_min, day_max)
 * - Календарным датам (date_min, date_max)
 */
data class FinancePeriod(
    val seasonMin: Int? = null,
    val seasonMax: Int? = null,
    val dayMin: Int? = null,
    val dayMax: Int? = null,
    val dateMin: String? = null,
    val dateMax: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * No bound is set, so hasFilters is false and toDisplayString returns "Все время".
         */
        val ALL_TIME = FinancePeriod()

        /**
         * Uses one season for both bounds: forSeason(5) shows "Сезон 5-5" and sends season_min=5
         * and season_max=5.
         */
        fun forSeason(season: Int) = FinancePeriod(seasonMin = season, seasonMax = season)

        fun forSeasons(from: Int, to: Int) = FinancePeriod(seasonMin = from, seasonMax = to)
    }

    val hasFilters: Boolean
        get() = seasonMin != null || seasonMax != null ||
                dayMin != null || dayMax != null ||
                dateMin != null || dateMax != null

    val isEmpty: Boolean
        get() = !hasFilters

    fun toDisplayString(): String {
        val parts = mutableListOf<String>()

        // A missing side prints as "?", so seasonMin=3 alone gives "Сезон 3-?".
        if (seasonMin != null || seasonMax != null) {
            val from = seasonMin ?: "?"
            val to = seasonMax ?: "?"
            parts.add("Сезон $from-$to")
        }

        if (dayMin != null || dayMax != null) {
            val from = dayMin ?: "?"
            val to = dayMax ?: "?"
            parts.add("ИД $from-$to")
        }

        if (dateMin != null || dateMax != null) {
            val from = dateMin ?: "?"
            val to = dateMax ?: "?"
            parts.add("$from - $to")
        }

        return if (parts.isEmpty()) "Все время" else parts.joinToString(", ")
    }

    /**
     * Only non-null bounds become keys, and date strings are passed unchanged, so ALL_TIME yields
     * an empty map.
     */
    fun toApiParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        seasonMin?.let { params["season_min"] = it.toString() }
        seasonMax?.let { params["season_max"] = it.toString() }
        dayMin?.let { params["day_min"] = it.toString() }
        dayMax?.let { params["day_max"] = it.toString() }
        dateMin?.let { params["date_min"] = it }
        dateMax?.let { params["date_max"] = it }
        return params
    }
}
