package ru.cydatra.android.model.player.note

import java.io.Serializable

/**
 * Заметка о игроке
 */
data class PlayerNote(
    val noteId: Int,
    val playerId: Int,
    val playerName: String,
    val noteText: String,
    val createdAt: Long,
    val updatedAt: Long = createdAt,
    val playerTeamId: Int? = null,
    val playerTeamName: String? = null,
    val category: NoteCategory = NoteCategory.GENERAL
) : Serializable {
    
    /**
     * Ссылка на профиль игрока
     */
    val playerProfileUrl: String
        get() = "/player/id-$playerId/profile.htm"
    
    /**
     * Краткое описание заметки (не длиннее 100 символов)
     */
    val shortText: String
        get() = when {
            // Keeps 97 characters plus "..." so the result is exactly 100; a 150-character note
            // becomes 97 + 3 = 100, while one of exactly 100 is returned whole.
            noteText.length > 100 -> noteText.substring(0, 97) + "..."
            else -> noteText
        }
    
    /**
     * Проверяет, была ли заметка отредактирована
     */
    val isEdited: Boolean
        get() = updatedAt > createdAt
    
    companion object {
        /**
         * Максимальная длина текста заметки
         */
        const val MAX_NOTE_LENGTH = 2000
        
        private const val serialVersionUID = 1L
    }
}
