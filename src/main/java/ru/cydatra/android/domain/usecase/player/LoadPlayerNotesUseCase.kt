package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult

/**
 * UseCase для загрузки списка заметок об игроках.
 */
interface LoadPlayerNotesUseCase {
    /**
     * Загрузить список заметок.
     *
     * @param page Страница (по умолчанию 0)
     * @param category Фильтр по категории (по умолчанию null)
     * @return Result<PlayerNotesSearchResult>
     */
    suspend operator fun invoke(
        page: Int = 0,
        category: NoteCategory? = null,
    ): Result<PlayerNotesSearchResult>
}
