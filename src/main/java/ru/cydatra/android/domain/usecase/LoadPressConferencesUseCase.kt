package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.pressconference.PressConference

/**
 * Use Case для загрузки пресс-конференций
 */
interface LoadPressConferencesUseCase {
    /**
     * Loads press conferences starting from position start. No Nat is needed here.
     */
    suspend operator fun invoke(start: Int): Result<List<PressConference>>
}
