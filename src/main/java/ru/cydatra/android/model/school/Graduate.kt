package ru.cydatra.android.model.school

import java.io.Serializable

/**
 * Выпускник школы.
 */
data class Graduate(
    /** Код сезона */
    val season: Int,

    /** Позиция */
    val position: String,

    /** ID игрока */
    val playerId: Int,

    /** ФИО игрока */
    val playerName: String,

    /** Код национальности */
    val nationalityCode: String,

    /** Талант при выпуске */
    val talentAtGraduation: Int,

    /** РУ при выпуске */
    val ruAtGraduation: Float,

    /** РУ текущий */
    val ruCurrent: Float,

    /** Возраст при выпуске */
    val ageAtGraduation: Int,

    /** Возраст текущий */
    val ageCurrent: Int,

    /** ID текущей команды */
    val currentTeamId: Int?,

    /** Название текущей команды */
    val currentTeamName: String?
) : Serializable {
    /**
     * A fixed version id keeps serialized graduates readable. Incompatible field changes need a
     * new value.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
