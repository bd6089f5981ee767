package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки следующей таблицы (следующий тур)
 */
interface LoadNextTableUseCase {
    /**
     * @param table текущая таблица
     * @param serverSeason текущий сезон на сервере
     * @return следующая таблица или null если это последний тур
     */
    suspend operator fun invoke(table: Table, serverSeason: Int): Result<Table?>
}
