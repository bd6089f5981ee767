/*
 * Outcomes of the message master-detail flow: a loaded Manager, message content as a raw String, a
 * Message list, or an Error.
 */
package ru.cydatra.android.presentation.model.message

import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.message.Message

/**
 * Messages also carries an Int mode beside the list, so receivers must read both fields.
 */
sealed class MessageMasterDetailEvent {
    /**
     * Загруженный менеджер
     */
    class ManagerResult(val manager: Manager) : MessageMasterDetailEvent()

    /**
     * Сообщение с основным содержимым
     */
    class MessageContent(val content: String) : MessageMasterDetailEvent()

    /**
     * Загруженный список сообщений
     */
    class Messages(val mode: Int, val messages: List<Message>) : MessageMasterDetailEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : MessageMasterDetailEvent()
}
