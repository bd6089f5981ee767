package ru.cydatra.android.data.model

/**
 * Full player skills
 */
data class PlayerFullSkills(
    val playerId: Int,
    val playerName: String,
    val nationality: String,
    val position: String,
    // Field skills
    val crosses: Int,
    val dribbling: Int,
    val heading: Int,
    val longShots: Int,
    val shooting: Int,
    val marking: Int,
    val passing: Int,
    val penalties: Int,
    val freeKicks: Int,
    val corners: Int,
    val tackling: Int,
    val technique: Int,
    val positioning: Int,
    val workRate: Int,
    // Physical skills
    val speed: Int,
    val strength: Int,
    val stamina: Int,
    val vision: Int,
    val ballControl: Int,
    val leadership: Int,
    // GK skills
    val gkPositioning: Int,
    val gkReflexes: Int,
    val gkRushing: Int,
    val gkHandling: Int,
    // Sort order
    val sortIndex: Int = 0
)
