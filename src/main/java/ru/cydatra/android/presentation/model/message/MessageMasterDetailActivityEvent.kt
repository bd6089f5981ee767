/*
 * Only two outcomes here: a loaded Message list or an Error wrapping the exception.
 */
package ru.cydatra.android.presentation.model.message

import ru.cydatra.android.model.message.Message

/**
 * Unlike MessageListEvent, it has no deletion case.
 */
sealed class MessageMasterDetailActivityEvent {
    /**
     * Загруженный список сообщений
     */
    class Messages(val messages: List<Message>) : MessageMasterDetailActivityEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : MessageMasterDetailActivityEvent()
}
