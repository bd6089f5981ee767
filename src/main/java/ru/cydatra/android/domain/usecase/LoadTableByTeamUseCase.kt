package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки таблицы по команде
 */
interface LoadTableByTeamUseCase {
    /**
     * Looks up the table by team id only.
     */
    suspend operator fun invoke(teamId: Int): Result<Table?>
}
