package ru.cydatra.android.domain.usecase

/**
 * Use Case для проверки новых личных сообщений
 */
interface CheckNewMessagesUseCase {
    suspend operator fun invoke(): Result<Boolean>
}
