package ru.cydatra.android.presentation.model.message

/**
 * SendResult carries nothing, so it is a single object.
 */
sealed class MessageWriteEvent {
    /**
     * Сообщение отправлено
     */
    object SendResult : MessageWriteEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : MessageWriteEvent()
}
