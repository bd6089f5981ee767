/*
 * Buys the given amount in the shop at the given cost through the repository on the IO dispatcher.
 * It maps normal completion to Result.success(Unit) and any exception to Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.ShopRepository
import ru.cydatra.android.domain.usecase.BuyInShopUseCase

/**
 * Реализация BuyInShopUseCase
 */
class BuyInShopUseCaseImpl @Inject constructor(
    private val shopRepository: ShopRepository,
    private val dispatchers: AppDispatchers
) : BuyInShopUseCase {

    override suspend fun invoke(amount: Int, cost: Int): Result<Unit> {
        return try {
            // The repository's return value is discarded, so only whether buyInShop returns or
            // throws decides the Result.
            withContext(dispatchers.io) {
                shopRepository.buyInShop(amount, cost)
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
