/*
 * Loads one team's injury list by fetching the raw response from the player repository on the IO
 * dispatcher, then parsing it into TeamInjuries back on the caller's context. The outcome is
 * wrapped in a Result instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerInjuryParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.LoadPlayerInjuriesUseCase
import ru.cydatra.android.model.player.injury.TeamInjuries

import timber.log.Timber

/**
 * Implementation of LoadPlayerInjuriesUseCase.
 */
internal class LoadPlayerInjuriesUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerInjuryParser: PlayerInjuryParser,
    private val dispatchers: AppDispatchers
) : LoadPlayerInjuriesUseCase {

    /**
     * A null teamId is passed to the repository unchanged, and the repository decides what it
     * selects.
     */
    override suspend fun invoke(teamId: Int?): Result<TeamInjuries> {
        return try {
            Timber.d("LoadPlayerInjuriesUseCase: Starting, teamId=$teamId")

            val response = withContext(dispatchers.io) {
                playerRepository.getTeamInjuries(teamId)
            }
            val result = playerInjuryParser.parse(response)

            Timber.d("LoadPlayerInjuriesUseCase: Parsed ${result.injuries.size} injuries for team ${result.teamName}")
            Result.success(result)
        } catch (e: Exception) {
            // Any Exception from the fetch, the parse or the logging becomes a failed Result
            // rather than reaching the caller.
            Timber.e(e, "LoadPlayerInjuriesUseCase: Error loading player injuries")
            Result.failure(e)
        }
    }
}
