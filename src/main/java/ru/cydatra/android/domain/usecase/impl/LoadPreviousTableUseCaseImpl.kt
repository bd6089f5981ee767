/*
 * Finds the standings table that comes before a given one. The repository fetch runs on the IO
 * dispatcher, and the parser then turns the response into a Table on the caller's context.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadPreviousTableUseCase
import ru.cydatra.android.model.tournament.tables.Table

class LoadPreviousTableUseCaseImpl @Inject constructor(
    private val tableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val dispatchers: AppDispatchers
) : LoadPreviousTableUseCase {
    /**
     * Cases are tried in order: an earlier round of the same season, then the last round of the
     * previous season, then success with null. For example, round 5 of season 3 loads round 4 of
     * season 3, round 1 of season 3 loads season 2 at Table.MAXIMUM_ROUND, and round 1 of season 1
     * returns null.
     */
    override suspend operator fun invoke(table: Table): Result<Table?> {
        when {
            table.round > 1 -> {
                val response = withContext(dispatchers.io) {
                    tableRepository.getTournamentTable(
                        tournament = table.tournament,
                        season = table.season,
                        tour = table.round - 1
                    )
                }
                return Result.success(tableModelParser.parse(response))
            }
            // First round: take round 30 of the previous season
            table.season > 1 -> {
                val response = withContext(dispatchers.io) {
                    tableRepository.getTournamentTable(
                        tournament = table.tournament,
                        season = table.season - 1,
                        tour = Table.MAXIMUM_ROUND
                    )
                }
                return Result.success(tableModelParser.parse(response))
            }
            else -> return Result.success(null)
        }
    }
}
