/*
 * Adds a youth player by id through the repository on the IO dispatcher, converts the returned
 * HTML to text and hands that text back in a Result. Exceptions thrown by the repository call or
 * by the conversion become Result.failure instead of reaching the caller.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase
import ru.cydatra.android.model.ModelUtils

/**
 * Реализация AddYouthPlayerUseCase
 */
class AddYouthPlayerUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val dispatchers: AppDispatchers
) : AddYouthPlayerUseCase {

    override suspend fun invoke(playerId: Int): Result<String> {
        return try {
            // The repository call runs on dispatchers.io so the caller's dispatcher is not
            // blocked; withContext returns the HTML string it produces.
            val html = withContext(dispatchers.io) {
                youthPlayerRepository.addYouthPlayer(playerId)
            }
            // Очищаем HTML от опасного кода
            val safeHtml = ModelUtils.htmlToText(html)
            // htmlToText removes all tags, so callers get plain text, not markup.
            Result.success(safeHtml)
        } catch (e: Exception) {
            // Any Exception, whether from the request or from htmlToText, is returned as a failure
            // rather than thrown.
            Result.failure(e)
        }
    }
}
