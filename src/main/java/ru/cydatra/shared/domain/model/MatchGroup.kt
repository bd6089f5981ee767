/*
 * Serializable named group of team titles and matches; both lists default to empty.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MatchGroup(
    val name: String,
    val teams: List<TeamTitle> = emptyList(),
    val matches: List<Match> = emptyList(),
)
