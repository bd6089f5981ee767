package ru.cydatra.android.domain.repository

import ru.cydatra.android.domain.model.TakeTeamResult

/**
 * Интерфейс репозитория для работы с командами
 */
interface TeamRepository {
    
    /**
     * Получает список клубов текущего менеджера
     * @return Map<id, название>
     */
    suspend fun getTeams(): Map<Int, String>
    
    /**
     * Получает список свободных клубов
     */
    suspend fun getFreeTeams(page: Int): String
    
    /**
     * Загружает запись клуба (api/team.php); без id — клуб текущего менеджера. Клуб принимает
     * takeTeamResult.
     */
    suspend fun takeTeam(id: Int? = null): String
    
    /**
     * Принятие клуба с парсингом результата
     */
    suspend fun takeTeamResult(teamId: Int): TakeTeamResult
}
