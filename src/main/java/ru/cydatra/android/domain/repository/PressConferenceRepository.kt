/*
 * Each method suspends and returns raw response text.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория пресс-конференций
 */
interface PressConferenceRepository {
    suspend fun getPressConferences(start: Int): String
    /**
     * One conference is keyed by both id and nat.
     */
    suspend fun getPressConference(id: Int, nat: Int): String
    suspend fun sendPressConferenceComment(id: Int, nat: Int, text: String, fanat: Int): String
}
