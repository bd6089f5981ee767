/*
 * Holds a tournament's game, goal, card and rating figures; every field but the name defaults to
 * zero.
 */
package ru.cydatra.android.data.model

import java.io.Serializable

data class TournamentStats(
    val tournament: String,
    val games: Int = 0,
    val gamesMain: Int = 0,
    val gamesSub: Int = 0,
    val goals: Int = 0,
    val goalsHead: Int = 0,
    val goalsDistance: Int = 0,
    val goalsFreeKick: Int = 0,
    val goalsPenalty: Int = 0,
    val penaltyShootout: Int = 0,
    val assists: Int = 0,
    val yellowCards: Int = 0,
    val redCards: Int = 0,
    val rating: Double = 0.0,
    val positive: Int = 0,
    val negative: Int = 0
) : Serializable {
    companion object {
        /**
         * Java serialization rejects stored data whose version id differs from this one.
         */
        private const val serialVersionUID = 1L
    }
}
