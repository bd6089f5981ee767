package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * A manager as other models refer to him: id and nickname.
 */
@Serializable
data class ManagerTitle(
    val id: Int,
    val nickname: String
)
