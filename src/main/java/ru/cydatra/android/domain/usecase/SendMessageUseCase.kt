package ru.cydatra.android.domain.usecase

/**
 * Use Case для отправки личного сообщения
 */
interface SendMessageUseCase {
    suspend operator fun invoke(text: String, subject: String, recipient: String): Result<String>
}
