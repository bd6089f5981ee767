package ru.cydatra.android.domain.usecase.player

/**
 * UseCase для удаления заметки об игроке.
 */
interface DeletePlayerNoteUseCase {
    /**
     * Удалить заметку об игроке.
     * @param noteId ID заметки для удаления
     * @return Result<Unit>
     */
    suspend operator fun invoke(noteId: Int): Result<Unit>
}
