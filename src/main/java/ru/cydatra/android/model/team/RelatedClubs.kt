package ru.cydatra.android.model.team

import java.io.Serializable

/**
 * Данные о связанных клубах
 */
data class RelatedClubs(
    /** ID первого менеджера */
    val manager1Id: Int,

    /** Имя первого менеджера */
    val manager1Name: String,

    /** ID первой команды */
    val team1Id: Int,

    /** Название первой команды */
    val team1Name: String,

    /** ID второго менеджера */
    val manager2Id: Int,

    /** Имя второго менеджера */
    val manager2Name: String,

    /** ID второй команды */
    val team2Id: Int,

    /** Название второй команды */
    val team2Name: String,

    /** Номер сезона */
    val season: Int
) : Serializable {
    companion object {
        /**
         * Fixed ID lets older serialized instances load after recompiling; changing a field's type
         * still breaks deserialization.
         */
        private const val serialVersionUID = 1L
    }
}
