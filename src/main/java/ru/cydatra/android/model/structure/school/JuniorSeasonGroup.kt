package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Группа игроков Коллежа по номеру сезона, разбитых по командам.
 */
data class JuniorSeasonGroup(
    /** Номер сезона. */
    val seasonNumber: Int,
    /** Игроки красной команды. */
    val redTeamPlayers: List<JuniorRosterPlayer>,
    /** Игроки синей команды. */
    val blueTeamPlayers: List<JuniorRosterPlayer>,
    /** Состояние раскрытия. */
    var isExpanded: Boolean = false
) : Serializable {
    /**
     * isExpanded is mutable yet included in equals, hashCode and serialization, so toggling it
     * changes equality.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
