/*
 * Sends a message to a recipient: the body gets the same HTML rewriting as federation comments, is
 * sent with its subject through the repository on the IO dispatcher, and the string reply or any
 * exception is returned as a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.usecase.SendMessageUseCase

class SendMessageUseCaseImpl @Inject constructor(
    private val messageRepository: MessageRepository,
    private val dispatchers: AppDispatchers
) : SendMessageUseCase {

    override suspend fun invoke(text: String, subject: String, recipient: String): Result<String> =
        try {
            // Line breaks become HTML breaks, script tags are neutralised
            val plainText = text.replace("\n", "<br />").replace("[<\\/?]script".toRegex(), "noscript")
            val response = withContext(dispatchers.io) {
                messageRepository.sendMessage(plainText, subject, recipient)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
