/*
 * Holds one match's report data, including each side's team and manager, as an immutable value
 * that kotlinx.serialization can encode and decode.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * When decoding, stadium and videoURL may be absent and default to null, but the team and manager
 * fields must be present, even if null.
 */
@Serializable
data class MatchReport(
    val id: Int,
    val nat: Int,
    val day: Int,
    val season: Int,
    val isShow: Boolean,
    val result: String,
    val date: String,
    val name: String,
    val stadium: String? = null,
    val videoURL: String? = null,
    val team1: TeamTitle?,
    val manager1: ManagerTitle?,
    val team2: TeamTitle?,
    val manager2: ManagerTitle?
)
