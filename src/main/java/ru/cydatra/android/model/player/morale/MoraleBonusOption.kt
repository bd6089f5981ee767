/*
 * Describes one purchasable morale bonus as a boost amount and its price, offering five preset
 * tiers plus derived display text and a boost-per-cost ratio.
 */
package ru.cydatra.android.model.player.morale

import java.io.Serializable

/**
 * Вариант бонуса к настроению
 */
data class MoraleBonusOption(
    val moraleBoost: Int,  // +5, +10, +20, +30, +50
    val cost: Int,         // 1000, 2500, 6000, 10000, 20000
    val description: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Предустановленные варианты бонусов
         */
        val DEFAULT_OPTIONS = listOf(
            MoraleBonusOption(5, 1000, "Небольшая премия"),
            MoraleBonusOption(10, 2500, "Средняя премия"),
            MoraleBonusOption(20, 6000, "Крупная премия"),
            MoraleBonusOption(30, 10000, "Щедрый бонус"),
            MoraleBonusOption(50, 20000, "Максимальная премия")
        )
    }

    /**
     * Форматированная стоимость бонуса
     */
    val formattedCost: String get() {
        // 2500 renders as "2500 FM", without digit grouping.
        return "$cost FM"
    }

    /**
     * Форматированный прирост настроения
     */
    val formattedMoraleBoost: String get() {
        return "+$moraleBoost"
    }

    /**
     * Расчет эффективности бонуса (бонус на единицу стоимости)
     */
    val efficiency: Float get() {
        // A zero or negative cost yields 0 instead of dividing; the 5-point tier gives 5 / 1000 =
        // 0.005, the best ratio among the defaults.
        return if (cost > 0) moraleBoost.toFloat() / cost else 0f
    }
}
