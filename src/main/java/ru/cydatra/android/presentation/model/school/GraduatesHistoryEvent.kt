/*
 * Sealed outcomes for the graduates history screen: a load error, the loaded graduates, navigation
 * to a team or a player, or empty.
 */
package ru.cydatra.android.presentation.model.school

import ru.cydatra.android.model.school.Graduate

sealed class GraduatesHistoryEvent {
    data class Error(val error: Exception) : GraduatesHistoryEvent()
    data class GraduatesLoaded(val graduates: List<Graduate>) : GraduatesHistoryEvent()
    data class NavigateToTeam(val teamId: Int, val teamName: String) : GraduatesHistoryEvent()
    data class NavigateToPlayer(val playerId: Int, val playerName: String) : GraduatesHistoryEvent()
    /**
     * A single shared instance, since this case carries no data.
     */
    object Empty : GraduatesHistoryEvent()
}
