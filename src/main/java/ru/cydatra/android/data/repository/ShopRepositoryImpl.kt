package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.ShopRepository

/**
 * amount is the shop's goods code (sent as tovar), cost its price.
 */
class ShopRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : ShopRepository {

    override suspend fun loadShop(amount: Int, cost: Int): String = apiService.loadShop(amount, cost)

    override suspend fun buyInShop(amount: Int, cost: Int) {
        apiService.buyInShop(amount, cost)
    }
}
