package ru.cydatra.android.domain.usecase

/**
 * Use Case для подписания контракта со спонсором
 */
interface SignSponsorContractUseCase {
    suspend operator fun invoke(id: Int): Result<String>
}
