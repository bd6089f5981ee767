package ru.cydatra.android.model.player.country

import java.io.Serializable

/**
 * Сводная статистика: все страны + итоги.
 */
data class CountryPlayersStatsSummary(
    /** Список стран со статистикой */
    val countries: List<CountryPlayersStats>,

    /** Всего игроков глобально */
    val totalPlayersGlobal: Int,

    /** Количество стран с федерацией */
    val countriesWithFederations: Int,

    /** Количество стран без федерации */
    val countriesWithoutFederations: Int
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    /** Топ стран по количеству игроков */
    fun topCountriesByPlayers(limit: Int = 10): List<CountryPlayersStats> {
        // The sort is stable, so countries with equal counts keep their order from the list. A
        // limit above the size returns all of them, and a negative limit throws
        // IllegalArgumentException.
        return countries.sortedByDescending { it.totalPlayers }.take(limit)
    }

    /** Топ стран по вызовам в сборную */
    fun topCountriesByTeamCalls(limit: Int = 10): List<CountryPlayersStats> {
        // Ranks by national and youth calls combined, with the same tie and limit rules.
        return countries.sortedByDescending { it.totalTeamCalls }.take(limit)
    }

    /** Страны с федерациями */
    fun getCountriesWithFederationsList(): List<CountryPlayersStats> {
        return countries.filter { it.hasFederation }
    }

    /** Страны без федераций */
    fun getCountriesWithoutFederationsList(): List<CountryPlayersStats> {
        return countries.filter { !it.hasFederation }
    }
}
