/*
 * Outcomes of message list operations: a loaded list, a deletion, or an Error.
 */
package ru.cydatra.android.presentation.model.message

import ru.cydatra.android.model.message.Message

/**
 * MessageDeleted carries no data, so it is a single object rather than a class.
 */
sealed class MessageListEvent {
    /**
     * Загруженный список сообщений
     */
    class Messages(val messages: List<Message>) : MessageListEvent()

    /**
     * Сообщение удалено
     */
    object MessageDeleted : MessageListEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : MessageListEvent()
}
