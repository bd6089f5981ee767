/*
 * Describes one player as an immutable, serializable record with identity, club, contract, match
 * statistics and condition figures; skills and status default to fresh instances.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * The defaulted fields schoolName, skills and status may be absent from decoded input.
 */
@Serializable
data class Player(
    val id: Int,
    val number: Int,
    val name: String,
    val position: Position,
    val country: Int,
    val team: TeamTitle?,
    val age: Int,
    val talent: Int,
    val realLevel: Float,
    val contract: Int,
    val salary: Int,
    val nom1: Int,
    val nom2: Int,
    val tlPrice: Int,
    val fiza: Int,
    val form: Int,
    val moral: Int,
    val games: Int,
    val goals: Int,
    val averageRating: Float,
    val redCards: Int,
    val yellowCards: Int,
    val schoolName: String? = null,
    val skills: PlayerSkills = PlayerSkills(),
    val status: PlayerStatus = PlayerStatus(),
) {
    /**
     * Rebuilt from id on every read and has no backing field, so serialization neither writes nor
     * reads it.
     */
    val imagePath: String
        get() = "https://www.football-manager.example/images/logo/player/$id.png"
}
