package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория клубного магазина
 */
interface ShopRepository {
    /**
     * Returns the raw shop page.
     */
    suspend fun loadShop(amount: Int, cost: Int): String
    suspend fun buyInShop(amount: Int, cost: Int)
}
