/*
 * Asks the message repository on the IO dispatcher whether new messages exist, and turns the raw
 * reply into a Boolean wrapped in Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.MessageRepository
import ru.cydatra.android.domain.usecase.CheckNewMessagesUseCase

class CheckNewMessagesUseCaseImpl @Inject constructor(
    private val messageRepository: MessageRepository,
    private val dispatchers: AppDispatchers
) : CheckNewMessagesUseCase {
    override suspend operator fun invoke(): Result<Boolean> {
        val response = try {
            withContext(dispatchers.io) { messageRepository.checkNewMessages() }
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return try {
            // Only the exact string "1" gives true. "0", an empty reply, "1" with surrounding
            // whitespace, or any other text gives false, not a failure.
            Result.success(response == "1")
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
