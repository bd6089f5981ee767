/*
 * Serializable snapshot of one tournament season; name and round may be null, and groups and
 * playoff matches default to empty lists.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TournamentAllInfo(
    val tournament: String,
    val season: Int,
    val name: String? = null,
    val currentRound: String? = null,
    val groups: List<MatchGroup> = emptyList(),
    val playoffMatches: List<Match> = emptyList()
)
