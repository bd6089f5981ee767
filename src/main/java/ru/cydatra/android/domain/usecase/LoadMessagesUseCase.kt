package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.message.Message

/**
 * Use Case для загрузки сообщений
 */
interface LoadMessagesUseCase {
    /**
     * Loads one page of messages. mode and language are passed as given.
     */
    suspend operator fun invoke(page: Int, mode: Int, language: String): Result<List<Message>>
}
