/*
 * Declares loading a Generation from a ServerState and an optional Team, returning any failure
 * inside Result.
 */
package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.team.Team

interface LoadGenerationUseCase {
    suspend operator fun invoke(serverState: ServerState, team: Team?): Result<Generation>
}
