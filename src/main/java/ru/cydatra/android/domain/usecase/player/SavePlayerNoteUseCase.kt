package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNoteRequest

/**
 * UseCase для сохранения заметки об игроке (создание/обновление).
 */
interface SavePlayerNoteUseCase {
    /**
     * Сохранить заметку об игроке.
     * @param request Запрос на создание/обновление заметки
     * @return Result<PlayerNote>
     */
    suspend operator fun invoke(request: PlayerNoteRequest): Result<PlayerNote>
}
