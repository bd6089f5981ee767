/*
 * Records one player's skill changes, identified by the player's id, name and position.
 */
package ru.cydatra.android.data.model

data class PlayerSkillChange(
    val position: String,
    val playerId: Int,
    val playerName: String,
    val skillChanges: Map<String, Int> // skillName -> change value
)
