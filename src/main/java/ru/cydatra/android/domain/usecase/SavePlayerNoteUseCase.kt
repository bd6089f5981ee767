/*
 * Contract for saving a player note from a request, returning the stored note wrapped in a Result.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNoteRequest

interface SavePlayerNoteUseCase {
    suspend operator fun invoke(request: PlayerNoteRequest): Result<PlayerNote>
}
