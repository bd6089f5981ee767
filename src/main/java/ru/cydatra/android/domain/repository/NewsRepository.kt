/*
 * Each method suspends and returns the server's raw response text.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория новостей
 */
interface NewsRepository {
    suspend fun getProjectNews(page: Int): String
    suspend fun getFederationNews(page: Int): String
    suspend fun getNewspapers(page: Int): String
    suspend fun getFullContent(url: String): String
}
