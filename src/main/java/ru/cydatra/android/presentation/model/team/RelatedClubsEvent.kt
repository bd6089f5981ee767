/*
 * Sealed related-clubs events: loaded clubs, an exception, or navigation to a team or manager by
 * id; as data classes, events with equal payloads compare equal.
 */
package ru.cydatra.android.presentation.model.team

import ru.cydatra.android.model.team.RelatedClubs

sealed class RelatedClubsEvent {
    data class ClubsLoaded(val clubs: List<RelatedClubs>) : RelatedClubsEvent()

    data class Error(val error: Exception) : RelatedClubsEvent()
    
    data class NavigateToTeam(val teamId: Int) : RelatedClubsEvent()
    
    data class NavigateToManager(val managerId: Int) : RelatedClubsEvent()
}
