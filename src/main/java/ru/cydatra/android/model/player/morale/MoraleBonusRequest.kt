/*
 * Bundles a player id with the chosen bonus option as one serializable request object.
 */
package ru.cydatra.android.model.player.morale

import java.io.Serializable

/**
 * Запрос на бонус к настроению
 */
data class MoraleBonusRequest(
    val playerId: Int,
    val bonusOption: MoraleBonusOption
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
