/*
 * Serializable record tying a Match to an Int location value and optional extras.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * The three nullable properties default to null, so decoding accepts input that omits them.
 */
@Serializable
data class MatchSchedule(
    val match: Match,
    val where: Int,
    val compositionPath: String? = null,
    val videoPath: String?= null,
    val myTeam: TeamTitle? = null
)
