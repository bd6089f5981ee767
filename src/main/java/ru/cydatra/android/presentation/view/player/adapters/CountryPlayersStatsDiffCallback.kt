/*
 * Tells ListAdapter how to match and compare CountryPlayersStats entries between an old and a new
 * list.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.player.country.CountryPlayersStats

class CountryPlayersStatsDiffCallback : DiffUtil.ItemCallback<CountryPlayersStats>() {

    override fun areItemsTheSame(
        oldItem: CountryPlayersStats,
        newItem: CountryPlayersStats
    ): Boolean {
        // Uses reference identity, so rows match only when both items hold the very same country
        // object; an equal but separately created one counts as a different row.
        return oldItem.country === newItem.country
    }

    override fun areContentsTheSame(
        oldItem: CountryPlayersStats,
        newItem: CountryPlayersStats
    ): Boolean {
        return oldItem.countryName == newItem.countryName &&
                oldItem.totalPlayers == newItem.totalPlayers &&
                oldItem.activeContracts == newItem.activeContracts &&
                oldItem.nationalTeamCalls == newItem.nationalTeamCalls &&
                oldItem.youthTeamCalls == newItem.youthTeamCalls &&
                oldItem.hasFederation == newItem.hasFederation
    }
}
