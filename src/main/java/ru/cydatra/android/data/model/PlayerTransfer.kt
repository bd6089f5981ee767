/*
 * Describes a single move of a player from one team to another, and can be saved through Java
 * serialization.
 */
package ru.cydatra.android.data.model

import java.io.Serializable

/**
 * Only the two team names are required; ids, season, game day and rating default to zero, and date
 * and price default to empty strings.
 */
data class PlayerTransfer(
    val fromTeam: String,
    val fromTeamId: Int = 0,
    val toTeam: String,
    val toTeamId: Int = 0,
    val season: Int = 0,
    val gameDay: Int = 0,
    val date: String = "",
    val rating: Double = 0.0,
    val price: String = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
