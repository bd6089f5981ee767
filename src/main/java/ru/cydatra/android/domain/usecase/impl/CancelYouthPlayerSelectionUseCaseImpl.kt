/*
 * Cancels a youth player's selection through the repository on the IO dispatcher and returns the
 * server's reply after passing it through ModelUtils.htmlToText. Both the network call and the
 * conversion are wrapped in Result, so a failure in either step comes back as Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.CancelYouthPlayerSelectionUseCase
import ru.cydatra.android.model.ModelUtils

class CancelYouthPlayerSelectionUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val dispatchers: AppDispatchers
) : CancelYouthPlayerSelectionUseCase {
    override suspend operator fun invoke(id: Int): Result<String> {
        val response = try {
            // The repository call runs on dispatchers.io. If it throws, invoke returns the failure
            // at once and skips the conversion below.
            withContext(dispatchers.io) { youthPlayerRepository.cancelYouthPlayerSelection(id) }
        } catch (e: Exception) {
            return Result.failure(e)
        }
        return try {
            // htmlToText strips every tag but keeps the text, so the caller gets markup-free
            // text with entities such as &amp; unescaped.
            Result.success(ModelUtils.htmlToText(response))
        } catch (e: Exception) {
            // A conversion error is reported the same way as a network error, so the Result alone
            // does not tell the caller which step failed.
            Result.failure(e)
        }
    }
}
