/*
 * Serializable data holder for a press conference, with optional titles, tribune lists, a writable
 * flag and its comments.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization lets input omit defaulted fields; those fields then use these defaults, so
 * writable becomes true.
 */
@Serializable
data class PressConference(
    val id: Int,
    val nat: Int,
    val title: String? = null,
    val subTitle: String? = null,
    val tribunes: List<String> = emptyList(),
    val tribuneIds: List<Int> = emptyList(),
    val writable: Boolean = true,
    val comments: List<Comment> = emptyList()
)
