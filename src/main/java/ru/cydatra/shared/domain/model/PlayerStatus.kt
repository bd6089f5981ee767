/*
 * Serializable player condition values; every field defaults to zero or false, so decoded input
 * may omit any of them.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerStatus(
    val injuryDays: Int = 0,
    val isPension: Boolean = false,
    val isContractEnding: Boolean = false,
    val natTeam: Int = 0,
    val transferStatus: Int = 0
)
