/*
 * Serializable record of one auth entry: error code, user number and session string.
 */
package ru.cydatra.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthMetadata(
    val error: Int,
    val user: Int,
    val session: String,
)
