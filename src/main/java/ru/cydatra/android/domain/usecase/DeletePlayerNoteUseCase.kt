package ru.cydatra.android.domain.usecase

import kotlin.Result
import kotlin.Unit

/**
 * UseCase для удаления заметки об игроке
 */
interface DeletePlayerNoteUseCase {
    /**
     * A success carries only Unit. A failure comes back inside the Result.
     */
    suspend operator fun invoke(noteId: Int): Result<Unit>
}
