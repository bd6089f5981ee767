/*
 * Serializable success flag and message, with an optional team id defaulting to null.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TakeTeamResult(
    val success: Boolean,
    val message: String,
    val teamId: Int? = null
)
