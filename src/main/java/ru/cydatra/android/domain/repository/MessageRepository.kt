/*
 * Each method suspends and returns the server's raw response text; messages and people are passed
 * as strings, not ids.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория личных сообщений и уведомлений
 */
interface MessageRepository {
    suspend fun checkNewMessages(): String
    suspend fun getMessages(type: Int, page: Int): String
    suspend fun getMessageContent(message: String, sender: String, recipient: String): String
    suspend fun deleteMessage(message: String): String
    suspend fun sendMessage(text: String, subject: String, recipient: String): String
    /**
     * This and getTeamNotifications each load one page of notifications by its number.
     */
    suspend fun getUserNotifications(page: Int): String
    suspend fun getTeamNotifications(page: Int): String
}
