/*
 * Holds twenty-four integer skill values for one player in comparison mode. It implements
 * Serializable, so instances can go through Java serialization, and empty() returns an instance
 * with every skill at zero.
 */
package ru.cydatra.android.model.shortlist

import java.io.Serializable

/**
 * Детальное сравнение навыков игрока для режима сравнения.
 */
data class PlayerSkillsComparison(
    val crosses: Int,
    val heading: Int,
    val finishing: Int,
    val passing: Int,
    val freeKicks: Int,
    val tackling: Int,
    val positioning: Int,
    val speed: Int,
    val stamina: Int,
    val ballControl: Int,
    val gkPositioning: Int,
    val gkComing: Int,
    val dribbling: Int,
    val longShots: Int,
    val marking: Int,
    val penalties: Int,
    val corners: Int,
    val technique: Int,
    val workRate: Int,
    val strength: Int,
    val vision: Int,
    val leadership: Int,
    val gkReflexes: Int,
    val gkHandling: Int
) : Serializable {
    /**
     * empty() names all 24 constructor arguments and sets each to zero, so any new constructor
     * parameter without a default must be added here as well.
     */
    companion object {
        /**
         * Java deserialization compares this fixed UID, so changing it makes previously serialized
         * instances unreadable.
         */
        private const val serialVersionUID = 1L
        
        /** Создаёт пустые параметры (нулевые) */
        fun empty() = PlayerSkillsComparison(
            crosses = 0, heading = 0, finishing = 0, passing = 0, freeKicks = 0,
            tackling = 0, positioning = 0, speed = 0, stamina = 0, ballControl = 0,
            gkPositioning = 0, gkComing = 0, dribbling = 0, longShots = 0,
            marking = 0, penalties = 0, corners = 0, technique = 0,
            workRate = 0, strength = 0, vision = 0, leadership = 0,
            gkReflexes = 0, gkHandling = 0
        )
    }
}
