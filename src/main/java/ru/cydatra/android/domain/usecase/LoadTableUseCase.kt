package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки таблицы турнира
 */
interface LoadTableUseCase {
    /**
     * Together, tournament, season and tour select a single table.
     */
    suspend operator fun invoke(tournament: String, season: Int, tour: Int): Result<Table?>
}
