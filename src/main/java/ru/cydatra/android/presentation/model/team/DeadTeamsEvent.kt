/*
 * Sealed dead-teams events: loaded teams, an exception, or navigation to a team by its id.
 */
package ru.cydatra.android.presentation.model.team

import ru.cydatra.android.model.team.DeadTeam

sealed class DeadTeamsEvent {
    data class TeamsLoaded(val teams: List<DeadTeam>) : DeadTeamsEvent()
    data class Error(val error: Exception) : DeadTeamsEvent()
    data class NavigateToTeam(val teamId: Int) : DeadTeamsEvent()
}
