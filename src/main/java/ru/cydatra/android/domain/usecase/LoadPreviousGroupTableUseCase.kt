package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.group.MatchGroupTable

/**
 * Use Case для загрузки предыдущей таблицы группового турнира
 */
interface LoadPreviousGroupTableUseCase {
    /**
     * @param table текущая таблица
     * @param language язык
     * @return предыдущая таблица или null если это первый тур
     */
    suspend operator fun invoke(table: MatchGroupTable, language: String): Result<MatchGroupTable?>
}
