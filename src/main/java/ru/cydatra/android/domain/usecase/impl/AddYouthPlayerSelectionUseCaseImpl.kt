package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.AddYouthPlayerSelectionUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position

/**
 * Реализация AddYouthPlayerSelectionUseCase
 */
class AddYouthPlayerSelectionUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val dispatchers: AppDispatchers
) : AddYouthPlayerSelectionUseCase {

    override suspend fun invoke(
        id: Int,
        manualPlayer: Boolean,
        name: String,
        link: String,
        country: Country,
        position: Position
    ): Result<String> {
        return try {
            val html = withContext(dispatchers.io) {
                // manualPlayer and randomPlayer are sent as opposite flags: a manual player sends
                // "1" and "0". Country.NULL is sent as -1. Other countries and all positions are sent
                // as enum ordinals, so reordering those enums changes the ids sent.
                youthPlayerRepository.addYouthPlayerSelection(
                    id = id,
                    manualPlayer = if (manualPlayer) "1" else "0",
                    randomPlayer = if (manualPlayer) "0" else "1",
                    name = name,
                    link = link,
                    country = if (country == Country.NULL) -1 else country.ordinal,
                    position = position.ordinal
                )
            }
            // Очищаем HTML от опасного кода
            val safeHtml = ModelUtils.htmlToText(html)
            // htmlToText strips every tag, so only the text is returned.
            Result.success(safeHtml)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
