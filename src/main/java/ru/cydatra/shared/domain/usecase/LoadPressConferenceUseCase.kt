/*
 * Fetches one press conference by id, nat and language from the repository, passing each argument
 * through in order and returning its Result.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.PressConference
import ru.cydatra.shared.domain.repository.PressConferenceRepository

class LoadPressConferenceUseCase(
    private val pressConferenceRepository: PressConferenceRepository,
) {
    suspend operator fun invoke(id: Int, nat: Int, language: String): Result<PressConference> =
        pressConferenceRepository.getPressConference(id, nat, language)
}
