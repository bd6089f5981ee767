/*
 * Loads the combined tournament info for a game type and season. GameTypeHelper maps the game type
 * to a tournament id, and the repository call runs on the IO dispatcher.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.TournamentRepository
import ru.cydatra.android.domain.usecase.LoadTournamentAllInfoUseCase
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.presentation.view.tournaments.TournamentAllInfo

class LoadTournamentAllInfoUseCaseImpl @Inject constructor(
    private val tournamentRepository: TournamentRepository,
    private val dispatchers: AppDispatchers
) : LoadTournamentAllInfoUseCase {

    override suspend fun invoke(gameType: GameType, season: Int): Result<TournamentAllInfo> {
        return try {
            val response = withContext(dispatchers.io) {
                // The repository already returns a TournamentAllInfo, so no parsing step sits
                // between the call and the Result, and any exception becomes a failed Result.
                tournamentRepository.getTournamentAllInfo(tournament = GameTypeHelper.getTid(gameType), season = season)
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
