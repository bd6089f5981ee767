/*
 * Groups one season's graduates. Because the mutable isExpanded is a constructor property,
 * toggling it changes the equals and hashCode results.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Группа выпускников по сезону
 */
data class GraduatesSeasonGroup(
    val seasonNumber: Int,
    val players: List<GraduatedPlayer>,
    var isExpanded: Boolean = false  // Состояние раскрытия (per-instance)
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
