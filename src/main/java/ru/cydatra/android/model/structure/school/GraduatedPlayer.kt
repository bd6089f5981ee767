package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Информация о выпускнике Академии
 */
data class GraduatedPlayer(
    val id: Int,
    val name: String,
    val profileUrl: String,
    val season: Int,
    val position: String,
    val nationalityFlag: String,
    val talent: Int,
    val ruAtGraduation: Float,  // РУ на момент выпуска
    val ruCurrent: Float,  // РУ сейчас
    val ageAtGraduation: Int,
    val ageCurrent: Int,
    val currentTeam: TeamShortInfo?  // Команда сейчас (может быть null)
) : Serializable {
    companion object {
        /**
         * Fixed UID. A non-null currentTeam must itself be Serializable, or writing this object
         * throws.
         */
        private const val serialVersionUID = 1L
    }
}
