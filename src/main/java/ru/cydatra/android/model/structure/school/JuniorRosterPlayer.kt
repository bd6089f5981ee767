package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Игрок в составе Коллежа.
 */
data class JuniorRosterPlayer(
    /** Рейтинг игрока. */
    val ru: Float,
    /** Возраст. */
    val age: Int,
    /** Уровень таланта. */
    val talent: Int,
    /** Команда (Красный/Синий). */
    val team: JuniorTeam,
    /** Признак подтверждения. */
    val isConfirmed: Boolean
) : Serializable {
    companion object {
        /**
         * Explicit UID keeps compatible field changes from breaking deserialization of stored
         * instances.
         */
        private const val serialVersionUID = 1L
    }
}
