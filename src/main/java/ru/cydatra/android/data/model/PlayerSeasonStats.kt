/*
 * Holds a player's per-tournament season statistics as one Serializable value, empty by default.
 */
package ru.cydatra.android.data.model

import java.io.Serializable

/**
 * Player season statistics
 */
data class PlayerSeasonStats(
    val tournaments: List<TournamentStats> = emptyList()
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
