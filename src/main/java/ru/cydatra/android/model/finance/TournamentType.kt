/*
 * Enumerates the six tournament kinds that ticket prices are keyed by and turns the Russian names
 * from TicketPrice.tournamentName back into a kind.
 */
package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Тип турнира для стратегии цен
 */
enum class TournamentType : Serializable {
    /**
     * Declaration order sets the order of the list that TicketPriceSettings.default builds from
     * entries.
     */
    CHAMPIONSHIP,
    COUNTRY_CUP,
    COMMERCIAL,
    INTERCUPS,
    FRIENDLY,
    FINALS;

    companion object {
        /**
         * Извлекает TournamentType из строки-названия турнира
         */
        fun fromName(name: String): TournamentType? {
            // Lowercasing and trimming ignore case and outer spaces, so " Кубок Страны " gives
            // COUNTRY_CUP; any other text gives null.
            return when (name.lowercase().trim()) {
                "финалы" -> FINALS
                "чемпионат" -> CHAMPIONSHIP
                "коммерческие" -> COMMERCIAL
                "кубок страны" -> COUNTRY_CUP
                "интеркубки" -> INTERCUPS
                "товарищеские" -> FRIENDLY
                else -> null
            }
        }
    }
}
