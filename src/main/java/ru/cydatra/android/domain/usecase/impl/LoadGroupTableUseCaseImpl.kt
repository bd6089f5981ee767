/*
 * Loads a tournament group table and turns it into a MatchGroupTable, wrapping the outcome in a
 * Result. Each call maps the game type to a tournament id and fetches the raw table from the
 * repository on the io dispatcher. It then sets title, game type, season and round on the injected
 * parser before parsing. The parser is one shared instance whose fields are overwritten on each
 * call, so these setters must run before parse.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchGroupTableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadGroupTableUseCase
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.group.MatchGroupTable

class LoadGroupTableUseCaseImpl @Inject constructor(
    private val tournamentTableRepository: TournamentTableRepository,
    private val groupTableModelParser: MatchGroupTableModelParser,
    private val dispatchers: AppDispatchers
) : LoadGroupTableUseCase {

    /**
     * Fetches the table for one round, which is passed to the repository as tour.
     */
    override suspend operator fun invoke(
        title: String,
        gameType: GameType,
        season: Int,
        round: Int
    ): Result<MatchGroupTable> {
        return try {
            // Only the repository call switches to the io dispatcher; parsing runs in the caller's
            // context.
            val response = withContext(dispatchers.io) {
                tournamentTableRepository.getGroupTable(
                    id = GameTypeHelper.getTid(gameType),
                    season = season,
                    tour = round
                )
            }

            val modelParser = groupTableModelParser
            modelParser.name = title
            modelParser.tournament = gameType
            modelParser.season = season
            modelParser.round = round
            val model = modelParser.parse(response)

            Result.success(model)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Season-wide variant: the repository call leaves out tour, and the parser's round is set to
     * 0.
     */
    override suspend operator fun invoke(
        title: String,
        gameType: GameType,
        season: Int
    ): Result<MatchGroupTable> {
        return try {
            val response = withContext(dispatchers.io) {
                tournamentTableRepository.getGroupTable(
                    id = GameTypeHelper.getTid(gameType),
                    season = season
                )
            }

            val modelParser = groupTableModelParser
            modelParser.name = title
            modelParser.tournament = gameType
            modelParser.season = season
            modelParser.round = 0
            val model = modelParser.parse(response)

            Result.success(model)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
