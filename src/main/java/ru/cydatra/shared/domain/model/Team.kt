/*
 * Holds one team's data as an immutable value that kotlinx.serialization can encode and decode.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * The four colour fields and players have defaults, so decoding still succeeds when the input
 * omits them.
 */
@Serializable
data class Team(
    val id: Int,
    val name: String,
    val country: Int,
    val manager: ManagerTitle?,
    val city: String,
    val stadium: String,
    val stadiumCapacity: Int,
    val stadiumMaxCapacity: Int,
    val money: Int,
    val cost: Int,
    val rating: Int,
    val startingSeason: Int,
    val jerseyColorHome: Int = 0,
    val shortsColorHome: Int = 0,
    val jerseyColorGuest: Int = 0,
    val shortsColorGuest: Int = 0,
    val players: List<Int> = emptyList()
)
