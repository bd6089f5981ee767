package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position

/**
 * Use Case для добавления воспитанника на просмотр в школу
 */
interface AddYouthPlayerSelectionUseCase {
    suspend operator fun invoke(
        id: Int,
        manualPlayer: Boolean,
        name: String,
        link: String,
        country: Country,
        position: Position
    ): Result<String>
}
