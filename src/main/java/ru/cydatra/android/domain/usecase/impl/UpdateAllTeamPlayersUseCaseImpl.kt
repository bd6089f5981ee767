/*
 * Refreshes every player of a team by downloading each one concurrently on the IO dispatcher,
 * parsing the response into a player model and replacing the team's player list with the results.
 * A failure for one player keeps that player's previous object, so the new list has the same size
 * and order as the old one. Errors not caught per player become Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.usecase.UpdateAllTeamPlayersUseCase
import ru.cydatra.android.model.team.Team
import timber.log.Timber

class UpdateAllTeamPlayersUseCaseImpl @Inject constructor(
        private val playerDataProvider: PlayerDataProvider,
        private val playerModelParser: PlayerModelParser,
        private val dispatchers: AppDispatchers
) : UpdateAllTeamPlayersUseCase {

    override suspend fun invoke(team: Team): Result<Unit> {
        return try {
            // An empty list returns success before any coroutine starts, and team.players is left
            // untouched.
            if (team.players.isEmpty()) {
                Timber.w("Team has no players to update. Players list is empty.")
                return Result.success(Unit)
            }
            // coroutineScope waits for every async child, and map plus awaitAll keeps the input
            // order, so for players [A, B, C] where B fails the result is [A', B, C'].
            val players = coroutineScope {
                team.players.map { player ->
                    async {
                        try {
                            // perform a network task on a background thread
                            val playerResponse = withContext(dispatchers.io) {
                                // load raw player data from the server
                                playerDataProvider.provide(player.id)
                            }
                            Timber.d("- Player #" + player.id + " downloaded!")
                            playerModelParser.parse(playerResponse)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to load player #${player.id}")
                            player // return old player in case of error
                        }
                    }
                }.awaitAll()
            }
            Timber.d("Results: " + players.size + " players loaded")
            // The team is changed in place, so callers holding this team see the new list without
            // any return value.
            team.players = players
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Error updating team players")
            Result.failure(e)
        }
    }

}
