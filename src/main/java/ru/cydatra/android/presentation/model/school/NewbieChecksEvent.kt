/*
 * Sealed outcomes for newbie checks: the loaded checks, an error, navigation to a team by id and
 * name, or an empty result.
 */
package ru.cydatra.android.presentation.model.school

import ru.cydatra.android.model.school.NewbieCheck

sealed class NewbieChecksEvent {

    data class ChecksLoaded(val checks: List<NewbieCheck>) : NewbieChecksEvent()

    data class Error(val error: Exception) : NewbieChecksEvent()

    data class NavigateToTeam(val teamId: Int, val teamName: String) : NewbieChecksEvent()

    object Empty : NewbieChecksEvent()

}
