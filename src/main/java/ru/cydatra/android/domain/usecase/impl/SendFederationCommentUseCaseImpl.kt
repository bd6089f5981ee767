/*
 * Sends a federation comment: the text is rewritten into HTML form, then passed with its part, id
 * and status to the repository on the IO dispatcher. The string reply, or any exception thrown,
 * comes back as a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.FederationRepository
import ru.cydatra.android.domain.usecase.SendFederationCommentUseCase

class SendFederationCommentUseCaseImpl @Inject constructor(
    private val federationRepository: FederationRepository,
    private val dispatchers: AppDispatchers
) : SendFederationCommentUseCase {

    override suspend fun invoke(text: String, part: Int, id: Int, status: Int): Result<String> =
        try {
            // Line breaks become HTML breaks, script tags are neutralised
            val plainText = text.replace("\n", "<br />").replace("[<\\/?]script".toRegex(), "noscript")
            val response = withContext(dispatchers.io) {
                federationRepository.sendFederationComment(plainText, part, id, status)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
