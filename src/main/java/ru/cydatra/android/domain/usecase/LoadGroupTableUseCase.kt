package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.group.MatchGroupTable

/**
 * Only the three-argument invoke is an operator. The round variant must be called as invoke(...)
 * by name, not as table(...).
 */
interface LoadGroupTableUseCase {

    /**
     * Загружает таблицу для чемпионата или кубка
     *
     * @param title название
     * @param gameType тип игры (чемпионат или кубок)
     * @param season номер сезона
     * @return результат с таблицей группы
     */
    suspend operator fun invoke(title: String, gameType: GameType, season: Int): Result<MatchGroupTable>

    /**
     * Загружает таблицу для указанного раунда
     * 
     * @param title название
     * @param gameType тип игры (чемпионат или кубок)
     * @param season номер сезона
     * @param round номер раунда
     * @return результат с таблицей группы
     */
    suspend fun invoke(title: String, gameType: GameType, season: Int, round: Int): Result<MatchGroupTable>
    
}
