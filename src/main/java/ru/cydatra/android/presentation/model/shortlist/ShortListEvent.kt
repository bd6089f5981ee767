/*
 * Defines a closed set of shortlist outcomes: loaded data, add/delete and note confirmations,
 * navigation targets, messages and errors. Being sealed, a `when` over it can cover every case
 * without an else branch.
 */
package ru.cydatra.android.presentation.model.shortlist

import ru.cydatra.android.model.shortlist.PlayerComparisonData
import ru.cydatra.android.model.shortlist.PlayerNote
import ru.cydatra.android.model.shortlist.ShortListResult

sealed class ShortListEvent {
    data class PlayersLoaded(val result: ShortListResult) : ShortListEvent()
    data class ComparisonLoaded(val data: PlayerComparisonData) : ShortListEvent()
    /**
     * Pairs the affected player's id with display text, so a receiver can update that entry and
     * report it.
     */
    data class PlayerDeleted(val playerId: Int, val message: String) : ShortListEvent()
    data class PlayerAdded(val playerId: Int, val message: String) : ShortListEvent()
    data class NoteLoaded(val note: PlayerNote) : ShortListEvent()
    data class NoteSaved(val message: String) : ShortListEvent()
    data class NavigateToPlayer(val playerId: Int) : ShortListEvent()
    data class NavigateToTeam(val teamId: Int) : ShortListEvent()
    data class ShowMessage(val message: String) : ShortListEvent()
    /**
     * Holds the exception itself, not text, leaving its wording to the receiver.
     */
    data class Error(val exception: Exception) : ShortListEvent()
}
