package ru.cydatra.android.domain.usecase

/**
 * Use Case для просмотра условий нового контракта игрока
 */
interface ViewPlayerContractUseCase {
    /**
     * The result is [term, salary] the server offers.
     */
    suspend operator fun invoke(playerId: Int): Result<IntArray>
}
