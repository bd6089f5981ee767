/*
 * Sealed set of outcomes for the players-by-country screen, so a `when` expression over it can
 * cover every case without an else branch.
 */
package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.country.CountryPlayersStats
import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary

sealed class PlayersByCountryEvent {

    data class Error(val error: Exception) : PlayersByCountryEvent()

    data class NavigateToCountryPlayers(val countryStats: CountryPlayersStats) : PlayersByCountryEvent()

    /**
     * Carries only the federation id, unlike the country case, which carries the whole stats
     * object.
     */
    data class NavigateToFederation(val federationId: Int) : PlayersByCountryEvent()

    data class DataLoaded(val summary: CountryPlayersStatsSummary) : PlayersByCountryEvent()

}
