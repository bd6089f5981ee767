package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория состояния ближайших матчей клуба (api/generation.php)
 */
interface GenerationRepository {
    suspend fun getGeneration(): String
}
