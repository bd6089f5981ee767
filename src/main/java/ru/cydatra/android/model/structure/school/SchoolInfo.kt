package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Информация о школе
 * (Уровень, стоимость, урон в процентах, описание, официальный сайт,
 * ссылка на состав, тренер, скаут).
 */
data class SchoolInfo(
    val level: Int,
    val cost: String,
    val damagePercent: Float,
    val description: String,
    val officialSite: String?,
    val rosterLink: String?,
    val coach: StaffMember?,
    val scout: StaffMember?
) : Serializable {
    /**
     * Serializing writes coach and scout too, so StaffMember must be Serializable whenever either
     * is non-null.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
