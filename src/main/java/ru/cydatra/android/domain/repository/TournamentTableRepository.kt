package ru.cydatra.android.domain.repository

import ru.cydatra.android.data.model.TournamentTableResponse

/**
 * Интерфейс репозитория для работы с турнирными таблицами
 */
interface TournamentTableRepository {
    
    /**
     * Получить таблицу чемпионата в виде JSON Response
     * 
     * @return TournamentTableResponse
     */
    suspend fun getTournamentTableJson(teamId: Int): TournamentTableResponse
    
    /**
     * Получить таблицу с фильтрами
     * 
     * @param tournament ID турнира
     * @param season номер сезона
     * @param tour номер тура
     */
    suspend fun getTournamentTable(
        tournament: String,
        season: Int,
        tour: Int
    ): String
    
    suspend fun getTournamentTableByTeam(teamId: Int): String
    
    suspend fun getTournamentTableByFederation(federationId: Int): String

    suspend fun getTableHtmlPage(federationId: Int, tournament: String): String

    /**
     * The argument order differs from getTournamentTable: round comes first and season last, so
     * positional calls must not be copied between the two.
     */
    suspend fun getTableFromLoadEndpoint(
        round: Int,
        tournamentId: String,
        season: Int
    ): String

    /**
     * The tour argument is what sets this apart from the overload below.
     */
    suspend fun getGroupTable(
        id: String,
        season: Int,
        tour: Int
    ): String

    /**
     * This overload has no tour. The two are told apart only by argument count.
     */
    suspend fun getGroupTable(
        id: String,
        season: Int
    ): String
}
