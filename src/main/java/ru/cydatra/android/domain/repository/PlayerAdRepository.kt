package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория объявлений о продаже игроков
 */
interface PlayerAdRepository {
    /**
     * Returns the raw response text; pages are counted from 1.
     */
    suspend fun getAds(start: Int): String
}
