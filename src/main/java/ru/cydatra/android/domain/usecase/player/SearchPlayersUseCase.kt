package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.search.PlayerSearchParams
import ru.cydatra.android.model.player.search.PlayerSearchResult

/**
 * UseCase для поиска игроков по параметрам.
 */
interface SearchPlayersUseCase {
    /**
     * Выполнить поиск игроков.
     * @param params Параметры поиска
     * @return Result<List<PlayerSearchResult>> список результатов или ошибка
     */
    suspend operator fun invoke(params: PlayerSearchParams): Result<List<PlayerSearchResult>>
}
