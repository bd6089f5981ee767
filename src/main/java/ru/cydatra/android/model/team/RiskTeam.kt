package ru.cydatra.android.model.team

import java.io.Serializable

/**
 * Данные об потенциально рисковой команде (неактивный менеджер)
 * Критическое состояние - более 2 недель
 */
data class RiskTeam(
    /** ID команды */
    val teamId: Int,

    /** Название команды */
    val teamName: String,

    /** ID менеджера (опционально) */
    val managerId: Int?,

    /** Имя менеджера (опционально) */
    val managerName: String?,

    /** Дата последней активности менеджера */
    val lastActivity: String?,

    /** Количество дней неактивности */
    val daysInactive: Int,

    /** Федерация команды */
    val federation: String
) : Serializable {
    /**
     * isCritical compares strictly, so 14 inactive days is not critical but 15 is. hasManager is
     * false when either managerId or managerName is null.
     */
    companion object {
        /**
         * Fixed ID keeps serialized instances loadable after recompiling.
         */
        private const val serialVersionUID = 1L

        /** Порог для критического состояния (2 недели) */
        const val CRITICAL_DAYS_THRESHOLD = 14
    }

    /** Проверяет находится ли команда в критическом состоянии */
    val isCritical: Boolean
        get() = daysInactive > CRITICAL_DAYS_THRESHOLD

    /** Проверяет есть ли данные о менеджере */
    val hasManager: Boolean
        get() = managerId != null && managerName != null
}
