/*
 * Stores one scouting outcome for a player with its ScoutStatus, and is Serializable with
 * serialVersionUID fixed at 1.
 */
package ru.cydatra.android.model.school

import java.io.Serializable

data class ScoutResult(
    val date: String,
    val playerId: Int,
    val playerName: String,
    val position: String,
    val talent: Int,
    val ru: Float,
    val age: Int,
    val status: ScoutStatus
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
