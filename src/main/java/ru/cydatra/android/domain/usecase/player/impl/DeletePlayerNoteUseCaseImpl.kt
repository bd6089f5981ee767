/*
 * Deletes one player note through PlayerRepository on the IO dispatcher and turns the outcome into
 * a Result instead of letting it throw. Any Exception from the repository is logged and returned
 * as Result.failure, and success carries Unit.
 */
package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.DeletePlayerNoteUseCase

import timber.log.Timber

/**
 * Реализация UseCase для удаления заметки об игроке.
 */
class DeletePlayerNoteUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers,
) : DeletePlayerNoteUseCase {

    override suspend fun invoke(noteId: Int): Result<Unit> {
        return try {
            Timber.d("DeletePlayerNoteUseCase: Starting, noteId=$noteId")

            // Only the repository call moves to the IO dispatcher. Logging and building the Result
            // stay on the caller's dispatcher.
            withContext(dispatchers.io) {
                playerRepository.deletePlayerNote(noteId)
            }

            Timber.d("DeletePlayerNoteUseCase: Note deleted successfully")

            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "DeletePlayerNoteUseCase: Error deleting player note")
            Result.failure(e)
        }
    }
}
