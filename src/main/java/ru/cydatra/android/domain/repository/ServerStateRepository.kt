package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория состояния сервера (api/server_state.php)
 */
interface ServerStateRepository {
    /**
     * Returns the raw backslash-separated record.
     */
    suspend fun getServerState(language: String): String
}
