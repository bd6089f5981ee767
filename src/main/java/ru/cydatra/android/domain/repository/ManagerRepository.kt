package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для загрузки данных менеджера
 */
interface ManagerRepository {
    /**
     * Returns the raw response text. The id may be left out, and then null is passed on.
     */
    suspend fun getManager(id: Int? = null): String
}
