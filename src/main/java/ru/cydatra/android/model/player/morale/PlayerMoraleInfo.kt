package ru.cydatra.android.model.player.morale

import java.io.Serializable

/**
 * Информация о настроении игрока и доступных бонусах
 */
data class PlayerMoraleInfo(
    val playerId: Int,
    val playerName: String,
    val currentMorale: Int,          // 0-100
    val availableOptions: List<MoraleBonusOption>,
    val clubBalance: Int,            // Текущий баланс клуба
    val canGiveBonus: Boolean        // Можно ли выдать бонус
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }

    /**
     * Получить доступные опции, которые можно себе позволить
     */
    val affordableOptions: List<MoraleBonusOption> get() {
        // A cost exactly equal to the balance counts as affordable.
        return availableOptions.filter { it.cost <= clubBalance }
    }

    /**
     * Расчет максимально возможного прироста настроения
     */
    fun getMaxPossibleMoraleBoost(): Int {
        // Returns 0 when nothing is affordable or the list is empty. With the defaults, a balance
        // of 7000 gives 20.
        return affordableOptions.maxOfOrNull { it.moraleBoost } ?: 0
    }

    /**
     * Расчет прироста настроения до максимума
     */
    val moraleToMax: Int get() {
        // Gives 0 at the maximum and a negative value if morale is above 100. For example, 65
        // gives 35.
        return MoraleBonusResult.MAX_MORALE - currentMorale
    }
}
