package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult

/**
 * Use Case для загрузки заметок об игроках
 */
interface LoadPlayerNotesUseCase {
    /**
     * Загрузить заметки об игроках
     * @param page номер страницы
     * @param category категория заметок
     * @return результат поиска с заметками
     */
    suspend operator fun invoke(
        page: Int = 0,
        category: NoteCategory? = null
    ): Result<PlayerNotesSearchResult>
}
