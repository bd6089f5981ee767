package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория федераций и гостевой книги федерации
 */
interface FederationRepository {
    /**
     * Every method here returns the raw response text, and callers do the parsing.
     */
    suspend fun getFederations(): String
    suspend fun getFederationComments(start: Int, part: Int): String
    suspend fun sendFederationComment(text: String, part: Int, id: Int, status: Int): String
}
