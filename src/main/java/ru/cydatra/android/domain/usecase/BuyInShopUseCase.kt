package ru.cydatra.android.domain.usecase

/**
 * Use Case для покупки в клубном магазине
 */
interface BuyInShopUseCase {
    suspend operator fun invoke(amount: Int, cost: Int): Result<Unit>
}
