package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки предыдущей таблицы (предыдущий тур)
 */
interface LoadPreviousTableUseCase {
    /**
     * @param table текущая таблица
     * @return предыдущая таблица или null если это первый тур
     */
    suspend operator fun invoke(table: Table): Result<Table?>
}
