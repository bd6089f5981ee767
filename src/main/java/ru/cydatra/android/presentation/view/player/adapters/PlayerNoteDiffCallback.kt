/*
 * Matches notes by noteId alone, so editing a note keeps its row.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.player.note.PlayerNote

/**
 * DiffUtil callback для сравнения заметок
 */
class PlayerNoteDiffCallback : DiffUtil.ItemCallback<PlayerNote>() {
    
    override fun areItemsTheSame(oldItem: PlayerNote, newItem: PlayerNote): Boolean {
        return oldItem.noteId == newItem.noteId
    }
    
    /**
     * Any difference in these five fields, including updatedAt, makes the row rebind; if all five
     * are equal, the row is left as it is.
     */
    override fun areContentsTheSame(oldItem: PlayerNote, newItem: PlayerNote): Boolean {
        return oldItem.playerId == newItem.playerId &&
               oldItem.playerName == newItem.playerName &&
               oldItem.noteText == newItem.noteText &&
               oldItem.category == newItem.category &&
               oldItem.updatedAt == newItem.updatedAt
    }
}
