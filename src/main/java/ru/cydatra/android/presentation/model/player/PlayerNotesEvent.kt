/*
 * A sealed set of events for player notes, covering loaded search results, failures, empty
 * results, saved or deleted notes, dialog requests and navigation to a player.
 */
package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult

sealed class PlayerNotesEvent {
    // Data loading events
    data class DataLoaded(
        val result: PlayerNotesSearchResult,
        val isAppend: Boolean = false
    ) : PlayerNotesEvent()

    data class Error(val error: Exception) : PlayerNotesEvent()
    object EmptyResult : PlayerNotesEvent()

    // CRUD events
    data class NoteSaved(val note: PlayerNote) : PlayerNotesEvent()
    /**
     * Deletion carries only the note id, while NoteSaved carries the whole note.
     */
    data class NoteDeleted(val noteId: Int) : PlayerNotesEvent()
    /**
     * The note is nullable, so this dialog can be requested without an existing note.
     */
    data class ShowEditDialog(val note: PlayerNote?) : PlayerNotesEvent()
    data class ShowDeleteConfirmation(val note: PlayerNote) : PlayerNotesEvent()

    // Navigation events
    data class NavigateToPlayer(val playerId: Int) : PlayerNotesEvent()
}
