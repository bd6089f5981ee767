package ru.cydatra.android.model.player.morale

import java.io.Serializable

/**
 * Результат выдачи бонуса к настроению
 */
data class MoraleBonusResult(
    val playerId: Int,
    val playerName: String,
    val success: Boolean,
    val newMorale: Int,
    val oldMorale: Int,
    val actualMoraleBoost: Int,  // Фактический прирост
    val cost: Int,
    val remainingBalance: Int? = null,
    val errorMessage: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * PlayerMoraleInfo.getMoraleToMax measures the remaining gap against this bound.
         */
        const val MAX_MORALE = 100
        const val MIN_MORALE = 0
    }

    /**
     * Проверка, достиг ли игрок максимального настроения
     */
    fun isMaxMorale(): Boolean {
        // Uses >= rather than == so any value above MAX_MORALE also counts as maximum.
        return newMorale >= MAX_MORALE
    }

    /**
     * Проверка, был ли бонус ограничен максимумом
     */
    val wasCapped: Boolean
        get() = newMorale >= MAX_MORALE
}
