package ru.cydatra.android.model.player.injury

import java.io.Serializable

import kotlin.ranges.IntRange

/**
 * Серьёзность травмы
 */
enum class InjurySeverity(val daysRange: IntRange) : Serializable {
    /**
     * Лёгкая травма (1-7 дней)
     */
    LIGHT(1..7),

    /**
     * Средняя травма (8-21 день)
     */
    MEDIUM(8..21),

    /**
     * Серьёзная травма (22-42 дня)
     */
    SERIOUS(22..42),

    /**
     * Тяжёлая травма (43+ дней)
     */
    SEVERE(43..365);

    companion object {
        /**
         * Получить серьёзность по дням восстановления
         */
        fun fromRecoveryDays(days: Int): InjurySeverity {
            // Days outside every range, such as 0, negatives or 400, fall back to SEVERE rather
            // than failing.
            return values().firstOrNull { days in it.daysRange } ?: SEVERE
        }
    }
}
