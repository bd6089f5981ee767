/*
 * Serializable comment record, with a nullable author and its date kept as a plain string.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val id: Int,
    val text: String,
    val author: ManagerTitle?,
    val date: String,
)
