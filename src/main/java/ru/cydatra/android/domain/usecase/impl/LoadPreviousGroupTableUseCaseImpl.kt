/*
 * Loads the group table that comes before a given one: the prior round in the same season, or the
 * MAXIMUM_ROUND of the previous season when the table is at round 1. The repository fetch runs on
 * the IO dispatcher, and the parsed response is returned as a success. Exceptions from the
 * repository or parser are not caught and reach the caller.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchGroupTableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadPreviousGroupTableUseCase
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.group.MatchGroupTable

class LoadPreviousGroupTableUseCaseImpl @Inject constructor(
    private val tableRepository: TournamentTableRepository,
    private val groupTableModelParser: MatchGroupTableModelParser,
    private val dispatchers: AppDispatchers
) : LoadPreviousGroupTableUseCase {
    override suspend operator fun invoke(table: MatchGroupTable, language: String): Result<MatchGroupTable?> {
        // The tournament is needed to get the tid through GameTypeHelper.getTid, so without it no
        // request is made.
        val tournament = table.tournament ?: return Result.failure(IllegalStateException("Tournament is null"))

        // Previous round of the same season, or the last round of the previous season
        val response = if (table.round > 1) {
            val season = table.season
            // Example: season 2, round 3 requests season 2, round 2.
            val round = table.round - 1
            withContext(dispatchers.io) {
                tableRepository.getGroupTable(GameTypeHelper.getTid(tournament), season, round)
            }
        } else if (table.season > 1) {
            val season = table.season - 1
            // Example: season 3, round 1 requests season 2 at MAXIMUM_ROUND.
            val round = MatchGroupTable.MAXIMUM_ROUND
            withContext(dispatchers.io) {
                tableRepository.getGroupTable(GameTypeHelper.getTid(tournament), season, round)
            }
        } else {
            // Reached when round and season are both at most 1, so an earlier table doesn't exist
            // and null is a success.
            return Result.success(null)
        }

        return Result.success(groupTableModelParser.parse(response))
    }
}
