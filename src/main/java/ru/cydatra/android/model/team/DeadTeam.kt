package ru.cydatra.android.model.team

import java.io.Serializable

/**
 * Данные об умершей команде
 */
data class DeadTeam(
    /** ID умершей команды */
    val teamId: Int,

    /** Название умершей команды */
    val teamName: String,

    /** Имя менеджера на момент смерти команды (если известно) */
    val lastManagerName: String?,

    /** Дата смерти команды (если известна) */
    val deathDate: String?,

    /** Федерация где была команда */
    val federation: String,

    /** Причина смерти (если возможно определить) */
    val reason: String?
) : Serializable {
    companion object {
        /**
         * Fixed ID keeps stored serialized instances loadable after recompiling.
         */
        private const val serialVersionUID = 1L

        /** Причины смерти команды */
        const val REASON_MANAGER_LEFT = "manager_left"      // Менеджер ушел
        /**
         * reason is a plain String, not an enum, so compare it against these constants; it may
         * also be null.
         */
        const val REASON_INACTIVITY = "inactivity"          // Неактивность
        const val REASON_BANKRUPTCY = "bankruptcy"          // Банкротство
        const val REASON_UNKNOWN = "unknown"                // Неизвестно
    }
}
