package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.group.MatchGroupTable

/**
 * Use Case для загрузки следующей таблицы группового турнира
 */
interface LoadNextGroupTableUseCase {
    /**
     * @param table текущая таблица
     * @param serverSeason текущий сезон на сервере
     * @return следующая таблица или null если это последний тур
     */
    suspend operator fun invoke(table: MatchGroupTable, serverSeason: Int): Result<MatchGroupTable?>
}
