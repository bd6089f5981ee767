package ru.cydatra.android.domain.usecase

/**
 * Use case для поиска дублей игрока СЮ
 */
interface SearchYouthPlayerDuplicatesUseCase {
    /**
     * Ищет дубли игрока по имени
     * @param playerName Имя игрока для поиска
     * @return Result с DuplicatesSearchResult
     */
    suspend operator fun invoke(playerName: String): Result<DuplicatesSearchResult>
}
