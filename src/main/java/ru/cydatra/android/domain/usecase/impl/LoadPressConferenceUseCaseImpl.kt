/*
 * Fetches one press conference by id and Nat, doing the repository call on the io dispatcher and
 * the parsing on the caller's context, and wraps any exception in a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PressConferenceModelParser
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat

/**
 * Implementation of LoadPressConferenceUseCase
 */
class LoadPressConferenceUseCaseImpl @Inject constructor(
    private val pressConferenceRepository: PressConferenceRepository,
    private val pressConferenceModelParser: PressConferenceModelParser,
    private val dispatchers: AppDispatchers
) : LoadPressConferenceUseCase {

    override suspend operator fun invoke(id: Int, nat: Nat): Result<PressConference> {
        return try {
            val response = withContext(dispatchers.io) {
                // Nat is sent as its ordinal, so reordering the Nat constants changes the value
                // passed here.
                pressConferenceRepository.getPressConference(id, nat.ordinal)
            }

            // The parser takes id and nat as mutable properties, so they have to be set before
            // parse is called.
            pressConferenceModelParser.id = id
            pressConferenceModelParser.nat = nat.ordinal
            val pressConference = pressConferenceModelParser.parse(response)
            Result.success(pressConference)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
