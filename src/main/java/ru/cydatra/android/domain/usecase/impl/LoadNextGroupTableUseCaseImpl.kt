/*
 * Finds the group table that follows a given one. That is the next round of the same season, or
 * round 1 of the next season once the maximum round is reached, or no table when the server has no
 * later season. The HTML is fetched on the IO dispatcher and parsed by a stateful parser whose
 * name, tournament, season and round fields are set before each parse call.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchGroupTableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadNextGroupTableUseCase
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.group.MatchGroupTable

class LoadNextGroupTableUseCaseImpl @Inject constructor(
    private val tableRepository: TournamentTableRepository,
    private val groupTableModelParser: MatchGroupTableModelParser,
    private val dispatchers: AppDispatchers,
) : LoadNextGroupTableUseCase {

    override suspend fun invoke(
        table: MatchGroupTable,
        serverSeason: Int,
    ): Result<MatchGroupTable?> {
        // Without a tournament no tid can be built for the request, so a failed Result is returned
        // instead of throwing.
        val tournament = table.tournament
            ?: return Result.failure(IllegalStateException("Tournament is null"))
        // A missing title is passed to the parser as an empty name.
        val tableName = table.title ?: ""

        // Up to round 30 the next round of the same season is loaded,
        // afterwards the first round of the next season, if the server has one.
        return if (table.round < MatchGroupTable.MAXIMUM_ROUND) {
            val season = table.season
            val nextRound = table.round + 1
            // Unlike the missing-tournament case, exceptions from the repository or the parser are
            // not caught here and reach the caller.
            val html = withContext(dispatchers.io) {
                tableRepository.getGroupTable(
                    GameTypeHelper.getTid(tournament),
                    season,
                    nextRound
                )
            }
            groupTableModelParser.name = tableName
            groupTableModelParser.tournament = tournament
            groupTableModelParser.season = season
            groupTableModelParser.round = nextRound
            Result.success(groupTableModelParser.parse(html))
        } else if (table.season < serverSeason) {
            val nextSeason = table.season + 1
            val round = 1
            val html = withContext(dispatchers.io) {
                tableRepository.getGroupTable(
                    GameTypeHelper.getTid(tournament),
                    nextSeason,
                    round
                )
            }
            groupTableModelParser.name = tableName
            groupTableModelParser.tournament = tournament
            groupTableModelParser.season = nextSeason
            groupTableModelParser.round = round
            Result.success(groupTableModelParser.parse(html))
        } else {
            // A successful null means there is no next table, which callers can tell apart from a
            // failure.
            Result.success(null)
        }
    }
}
