/*
 * Fetches a raw generation record from the repository on the IO dispatcher, splits it into
 * positional fields and fills a Generation from fixed indices. The previous match is built only
 * when both its day and its ID parse as integers; it takes the season from the given server state
 * and uses the given team. Any exception thrown while loading or parsing, such as a too-short
 * field list or a non-numeric required field, comes back as a failed Result instead of being
 * thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import java.text.ParseException
import java.util.Date
import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.domain.repository.GenerationRepository
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle

import timber.log.Timber

class LoadGenerationUseCaseImpl @Inject constructor(
    private val repo: GenerationRepository,
    private val dispatchers: AppDispatchers,
) : LoadGenerationUseCase {

    override suspend fun invoke(
        serverState: ServerState,
        team: Team?
    ): Result<Generation> {
        return try {
            val data = withContext(dispatchers.io) { repo.getGeneration() }
            val generation = Generation()
            // The response is a backslash-separated list of fields; empty entries keep their place.
            val fields = data.split("\\")
                .map { it.trim() }
                .toTypedArray()

            generation.status = fields[5]
            generation.isCompositionSent = fields[6] == "1"

            var previousTeamTitle: TeamTitle? = null
            try {
                // A non-numeric id in field 7 leaves the previous team title null instead of
                // failing the whole load.
                previousTeamTitle = TeamTitle(fields[7].toInt(), fields[8])
            } catch (_: NumberFormatException) {
            }

            // -1 stands for "not parsed"; a field that actually holds -1 is treated the same way
            // and also skips the previous match.
            var previousMatchDay = -1
            try {
                previousMatchDay = fields[9].toInt()
            } catch (_: NumberFormatException) {
            }

            var previousMatchID = -1
            try {
                previousMatchID = fields[13].toInt()
            } catch (_: NumberFormatException) {
            }

            if (previousMatchDay != -1 && previousMatchID != -1) {
                var previousOpponentEn = fields[10]
                var previousMatchDate: Date? = null
                try {
                    // Parsing locks on the shared Generation.dateFormat so concurrent calls never
                    // use it at once; an unparseable date is logged and the match keeps a null
                    // date.
                    previousMatchDate = synchronized(Generation.dateFormat) { Generation.dateFormat.parse(fields[11]) }
                } catch (_: ParseException) {
                    Timber.e("fields[11]='${fields[11]}'")
                }

                val previousMatchScore = Match.parseScore(fields[12])
                // Field 14 is an index into Nat.values(); a non-numeric or out-of-range value
                // fails the whole load, unlike the tolerant fields above.
                val previousMatchNat = Nat.values()[fields[14].toInt()]

                generation.previousMatch = Match(
                    serverState.season,
                    previousMatchDay,
                    previousMatchDate,
                    previousOpponentEn,
                    team,
                    previousTeamTitle,
                    previousMatchScore[0],
                    previousMatchScore[1],
                    previousMatchID,
                    previousMatchNat,
                    0
                )
            } else {
                generation.previousMatch = null
            }

            // Fields 15 to 18 are required: a non-numeric value here throws, and the load returns
            // a failure.
            generation.nextTeam = TeamTitle(fields[15].toInt(), fields[16])
            generation.isShowConfirm = fields[17] == "1"
            generation.presidentStatus = fields[18].toInt()

            Result.success(generation)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
