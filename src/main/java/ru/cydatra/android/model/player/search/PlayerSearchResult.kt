/*
 * Holds one row of a player search and derives display values from it: relative profile and roster
 * paths, a star string for talent, and a condition-adjusted level. Every derived member is
 * recomputed from the constructor values on each access.
 */
package ru.cydatra.android.model.player.search

import java.io.Serializable
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position

data class PlayerSearchResult(
    val playerId: Int,
    val playerName: String,
    val position: Position,
    val age: Int,
    val nationality: Country,
    val talent: Int,
    val realLevel: Float,
    val trainingRealLevel: Float,
    val teamId: Int?,
    val teamName: String?,
    val physical: Int,
    val form: Int,
    val morale: Int,
    val nominal1: Int = 0,
    val nominal2: Int = 0,
    val contract: Int = 0,
    val salary: Int = 0
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Relative path only. No host is added here.
     */
    val profileUrl: String
        get() = "/player/id-$playerId/profile.htm"

    val teamUrl: String?
        get() = teamId?.let { "/team/id-$it/roster.htm" }

    val isFreeAgent: Boolean
        get() = teamId == null

    val talentStars: String
        get() = "★".repeat(talent)

    /**
     * Treats each of the three condition values as a percentage. For example, 80, 90 and 100 give
     * 720000 / 1000000 = 0.72.
     */
    val conditionPercent: Float
        get() = (physical * form * morale) / 1_000_000f

    /**
     * Multiplying by 10 before rounding keeps one decimal. For example, realLevel 50.0 at 0.72
     * condition gives round(360.0) / 10 = 36.0.
     */
    val currentRealLevel: Float
        get() = Math.round(realLevel * conditionPercent * 10) / 10f
}
