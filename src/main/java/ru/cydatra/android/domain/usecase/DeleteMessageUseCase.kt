package ru.cydatra.android.domain.usecase

/**
 * Use Case для удаления личного сообщения
 */
interface DeleteMessageUseCase {
    suspend operator fun invoke(message: String): Result<String>
}
