/*
 * Holds the player id, note text and category sent to create or update a note; construction
 * rejects unusable text.
 */
package ru.cydatra.android.model.player.note

import java.io.Serializable

/**
 * Запрос на создание/обновление заметки
 */
data class PlayerNoteRequest(
    val playerId: Int,
    val noteText: String,
    val category: NoteCategory = NoteCategory.GENERAL
) : Serializable {

    init {
        require(noteText.isNotBlank()) { "Note text cannot be blank" }
        // Shares PlayerNote's limit: 2000 characters pass, and 2001 throw
        // IllegalArgumentException, as blank text does.
        require(noteText.length <= PlayerNote.MAX_NOTE_LENGTH) {
            "Note text exceeds maximum length of ${PlayerNote.MAX_NOTE_LENGTH}"
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
