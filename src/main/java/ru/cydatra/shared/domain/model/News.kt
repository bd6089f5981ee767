/*
 * Serializable news entry; only largeText has a default (null), so author must be passed even when
 * null.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class News(
    val header: String,
    val shortText: String,
    val target: String,
    val largeText: String? = null,
    val author: ManagerTitle?,
    val date: String,
    val mode: NewsMode
)
