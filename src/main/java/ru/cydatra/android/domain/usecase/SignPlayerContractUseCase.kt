package ru.cydatra.android.domain.usecase

/**
 * Use Case для подписания контракта с игроком
 */
interface SignPlayerContractUseCase {
    suspend operator fun invoke(playerId: Int, term: Int, salary: Int): Result<String>
}
