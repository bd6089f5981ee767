package ru.cydatra.android.domain.usecase

/**
 * Use Case для отправки комментария в гостевую книгу федерации
 */
interface SendFederationCommentUseCase {
    suspend operator fun invoke(text: String, part: Int, id: Int, status: Int): Result<String>
}
