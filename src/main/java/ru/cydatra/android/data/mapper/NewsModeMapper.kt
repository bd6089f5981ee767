/*
 * Translates news modes one to one between the use case's Mode and the shared NewsMode, in both
 * directions.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.domain.usecase.LoadNewsUseCase.Mode
import ru.cydatra.shared.domain.model.NewsMode

object NewsModeMapper {
    /**
     * The when has no else, so adding an enum constant fails compilation until it is mapped here.
     */
    fun toSharedMode(mode: Mode): NewsMode = when (mode) {
        Mode.NEWS_PROJECT -> NewsMode.NEWS_PROJECT
        Mode.NEWS_FEDERATIONS -> NewsMode.NEWS_FEDERATIONS
        Mode.NEWS_NEWSPAPERS -> NewsMode.NEWS_NEWSPAPERS
    }

    fun toOldMode(mode: NewsMode): Mode = when (mode) {
        NewsMode.NEWS_PROJECT -> Mode.NEWS_PROJECT
        NewsMode.NEWS_FEDERATIONS -> Mode.NEWS_FEDERATIONS
        NewsMode.NEWS_NEWSPAPERS -> Mode.NEWS_NEWSPAPERS
    }
}
