package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.tournament.tables.Table

/**
 * Use Case для загрузки таблицы турнира из HTML
 */
interface LoadTableFromHtmlUseCase {
    /**
     * Загрузить таблицу турнира для федерации
     * @param federationId ID федерации
     * @param tournament идентификатор турнира
     */
    suspend operator fun invoke(federationId: Int, tournament: String): Result<Table?>

    /**
     * Загрузить таблицу через load endpoint
     * @param round номер тура
     * @param tournamentId идентификатор турнира
     * @param season номер сезона
     */
    suspend fun invokeFromLoadEndpoint(round: Int, tournamentId: String, season: Int): Result<Table?>
}
