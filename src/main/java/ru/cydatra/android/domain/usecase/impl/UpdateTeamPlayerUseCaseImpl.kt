/*
 * Reloads one player by id on the IO dispatcher, parses the raw data into a model and swaps it
 * into the given team's player list. The Team is changed in place, so callers see the update
 * through their own reference.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase
import ru.cydatra.android.model.team.Team

class UpdateTeamPlayerUseCaseImpl @Inject constructor(
    private val playerDataProvider: PlayerDataProvider,
    private val playerModelParser: PlayerModelParser,
    private val dispatchers: AppDispatchers,
) : UpdateTeamPlayerUseCase {

    override suspend fun invoke(team: Team, playerId: Int): Result<Unit> = try {
        val player = withContext(dispatchers.io) { playerDataProvider.provide(playerId) }
        // A failure here or in the load skips the reassignment below, so the team's list stays as
        // it was.
        val parsedPlayer = playerModelParser.parse(player)
        // Replace the matching player in the team with the freshly loaded one
        team.players = team.players.map { participant ->
            if (participant.id == playerId) parsedPlayer else participant
        }
        // If no participant has playerId, the list is rebuilt unchanged and success is still
        // returned.
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
