/*
 * Outcome of getting the opponent for a line-up: its team title, or an exception.
 */
package ru.cydatra.android.presentation.model.composition

import ru.cydatra.android.model.team.TeamTitle

sealed class CompositionManagerEvent {
    class OpponentResult(val opponent: TeamTitle) : CompositionManagerEvent()
    class Error(val error: Exception) : CompositionManagerEvent()
}
