/*
 * Sealed risk-teams events: loaded teams, an exception, or navigation to a team or manager by id;
 * as data classes, equal payloads compare equal.
 */
package ru.cydatra.android.presentation.model.team

import ru.cydatra.android.model.team.RiskTeam

sealed class RiskTeamsEvent {
    data class TeamsLoaded(val teams: List<RiskTeam>) : RiskTeamsEvent()
    data class Error(val error: Exception) : RiskTeamsEvent()
    data class NavigateToTeam(val teamId: Int) : RiskTeamsEvent()
    data class NavigateToManager(val managerId: Int) : RiskTeamsEvent()
}
