package ru.cydatra.android.domain.usecase

/**
 * Use Case для загрузки текста личного сообщения
 */
interface LoadMessageContentUseCase {
    suspend operator fun invoke(message: String, sender: String, recipient: String): Result<String>
}
