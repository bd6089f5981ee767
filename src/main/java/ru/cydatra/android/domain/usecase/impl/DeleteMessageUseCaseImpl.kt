/*
 * Deletes a message through the repository on the IO dispatcher and returns the server's reply
 * text unchanged. Any exception thrown by the call is returned as Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.usecase.DeleteMessageUseCase

class DeleteMessageUseCaseImpl @Inject constructor(
    private val messageRepository: MessageRepository,
    private val dispatchers: AppDispatchers
) : DeleteMessageUseCase {
    override suspend operator fun invoke(message: String): Result<String> {
        val response = try {
            withContext(dispatchers.io) { messageRepository.deleteMessage(message) }
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return try {
            // Any reply the repository returns counts as success, including an empty string. The
            // message argument is passed to deleteMessage exactly as given.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
