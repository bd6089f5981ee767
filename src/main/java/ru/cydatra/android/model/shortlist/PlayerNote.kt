/*
 * Serializable note text for one player, plus a flag saying whether it may be edited.
 */
package ru.cydatra.android.model.shortlist

import java.io.Serializable

data class PlayerNote(
    val playerId: Int,
    val playerName: String,
    val noteText: String,
    val canEdit: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
