/*
 * Serializable ad record pairing a player's id and name with a cost and message.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerAd(
    val playerId: Int,
    val playerName: String,
    val cost: Int,
    val message: String
)
