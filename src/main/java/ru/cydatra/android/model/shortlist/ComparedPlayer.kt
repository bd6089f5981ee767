/*
 * Holds one player's profile, ratings, contract and transfer state as an immutable,
 * Java-serializable value; bids, days on transfer and transfer status may be null.
 */
package ru.cydatra.android.model.shortlist

import java.io.Serializable

/**
 * Serializing succeeds only if PlayerSkillsComparison is itself Serializable.
 */
data class ComparedPlayer(
    val id: Int,
    val name: String,
    val position: String,
    val age: Float,
    val talent: Int,
    val realLevel: Float,
    val physics: Int,
    val form: Int,
    val morale: Int,
    val tru: Float,
    val coefDefender: Float,
    val coefMidfielder: Float,
    val coefForward: Float,
    val contract: String,
    val price: String,
    val bidsCount: Int?,
    val daysOnTransfer: String?,
    val transferStatus: String?,
    val skills: PlayerSkillsComparison
) : Serializable {
    companion object {
        /**
         * A fixed version keeps stored instances readable after compatible field changes.
         */
        private const val serialVersionUID = 1L
    }
}
