package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки таблицы по федерации
 */
interface LoadTableByFederationUseCase {
    /**
     * Looks up the table by federation id only.
     */
    suspend operator fun invoke(federationId: Int): Result<Table?>
}
