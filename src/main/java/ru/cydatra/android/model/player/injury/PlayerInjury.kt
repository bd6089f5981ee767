package ru.cydatra.android.model.player.injury

import java.io.Serializable

import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position

/**
 * Информация о травме игрока
 */
data class PlayerInjury(
    val playerId: Int,
    val playerName: String,
    val position: Position,
    val nationality: Country,
    val diagnosis: String,
    val matchId: Int?,                      // ID матча (если получена в матче)
    val matchName: String?,                 // Название матча
    val severity: InjurySeverity,           // Серьёзность травмы
    val recoveryPeriod: Int,                // Период восстановления (дни)
    val injuryDate: Int? = null,            // Дата получения травмы
    val expectedRecoveryDate: Int? = null   // Ожидаемая дата выздоровления
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1
    }

    /**
     * Получить относительный URL страницы игрока
     */
    fun getPlayerProfileUrl(): String {
        return "/player/id-$playerId/profile.htm"
    }

    /**
     * Получить относительный URL матча
     */
    fun getMatchUrl(): String? {
        // For matchId 42 this gives "/match/id-42/report.htm", and null when there is no match.
        return matchId?.let { "/match/id-$it/report.htm" }
    }

    /**
     * Получить описание периода восстановления
     */
    val recoveryDescription: String get() {
        // The thresholds mirror the InjurySeverity ranges but read recoveryPeriod instead of
        // severity, so the label can disagree: 0 days prints "(лёгкая)" while fromRecoveryDays(0)
        // gives SEVERE.
        return when {
            recoveryPeriod <= 7 -> "$recoveryPeriod дн. (лёгкая)"
            recoveryPeriod <= 21 -> "$recoveryPeriod дн. (средняя)"
            recoveryPeriod <= 42 -> "$recoveryPeriod дн. (серьёзная)"
            else -> "$recoveryPeriod дн. (тяжёлая)"
        }
    }

    /**
     * Проверить, получена ли травма на тренировке
     */
    fun isTrainingInjury(): Boolean {
        // Any injury without a match ID counts as training, and no other field is checked.
        return matchId == null
    }
}
