/*
 * Closed set of three outcomes for team selection: free teams, a take-team result or an exception;
 * TakeTeamResult names its domain type in full because the nested class shares that simple name.
 */
package ru.cydatra.android.presentation.model.team

import ru.cydatra.android.model.team.Team

sealed class SelectTeamEvent {
    class FreeTeamsResult(val teams: List<Team>) : SelectTeamEvent()
    class TakeTeamResult(val result: ru.cydatra.android.domain.model.TakeTeamResult) : SelectTeamEvent()
    class Error(val error: Exception) : SelectTeamEvent()
}
