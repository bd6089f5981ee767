/*
 * A sealed set of events for player injury data: loaded team injuries, a failure, an empty result,
 * or a request to open a player or match by id.
 */
package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.injury.TeamInjuries

sealed class PlayerInjuriesEvent {
    data class DataLoaded(val teamInjuries: TeamInjuries) : PlayerInjuriesEvent()
    data class Error(val error: Exception) : PlayerInjuriesEvent()
    object EmptyResult : PlayerInjuriesEvent()

    // Navigation events
    data class NavigateToPlayer(val playerId: Int) : PlayerInjuriesEvent()
    data class NavigateToMatch(val matchId: Int) : PlayerInjuriesEvent()
}
