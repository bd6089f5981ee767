/*
 * Forwards each message and notification call to LegionApiService and hands back the raw response
 * string, leaving parsing to callers.
 */
package ru.cydatra.android.data.repository

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.MessageRepository

class MessageRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService
) : MessageRepository {

    override suspend fun checkNewMessages(): String = apiService.checkNewMessages()

    /**
     * type goes out as the API's first argument and page as its second.
     */
    override suspend fun getMessages(type: Int, page: Int): String = apiService.loadMessages(type, page)

    /**
     * The three strings go out in the same order they arrive.
     */
    override suspend fun getMessageContent(message: String, sender: String, recipient: String): String =
        apiService.loadMessageContent(message, sender, recipient)

    override suspend fun deleteMessage(message: String): String = apiService.deleteMessage(message)

    override suspend fun sendMessage(text: String, subject: String, recipient: String): String =
        apiService.sendMessage(text, subject, recipient)

    /**
     * The page goes out as the start field of the notification request.
     */
    override suspend fun getUserNotifications(page: Int): String = apiService.loadUserNotifications(page)

    /**
     * The page goes to loadTeamNotifications unchanged.
     */
    override suspend fun getTeamNotifications(page: Int): String = apiService.loadTeamNotifications(page)
}
