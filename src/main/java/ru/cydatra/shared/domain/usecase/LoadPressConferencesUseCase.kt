/*
 * Loads a page of press conferences in a language from the given offset; the repository's Result,
 * success or failure, reaches the caller untouched.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.PressConference
import ru.cydatra.shared.domain.repository.PressConferenceRepository

class LoadPressConferencesUseCase(
    private val pressConferenceRepository: PressConferenceRepository,
) {
    suspend operator fun invoke(start: Int, language: String): Result<List<PressConference>> =
        pressConferenceRepository.getPressConferences(start, language)
}
