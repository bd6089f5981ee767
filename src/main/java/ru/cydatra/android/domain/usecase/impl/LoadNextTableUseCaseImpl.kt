/*
 * Works out which tournament table comes after the given one and loads it. It first tries the next
 * round of the same season, and once rounds run out it tries round 1 of the following season. The
 * repository call runs inside withContext on dispatchers.io, and TableModelParser turns the
 * response into the returned Table.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadNextTableUseCase
import ru.cydatra.android.model.tournament.tables.Table

class LoadNextTableUseCaseImpl @Inject constructor(
    private val tableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val dispatchers: AppDispatchers,
) : LoadNextTableUseCase {
    override suspend fun invoke(table: Table, serverSeason: Int): Result<Table?> {
        // Branches are checked in order, so a round below MAXIMUM_ROUND always advances even if
        // newer seasons exist. For example, season 5 at the maximum round with serverSeason 6
        // fetches season 6, round 1, but with serverSeason 5 it yields null.
        val nextTable = when {
            (table.round < Table.MAXIMUM_ROUND) -> {
                withContext(dispatchers.io) {
                    tableRepository.getTournamentTable(table.tournament, table.season, table.round + 1)
                }
            }

            // Last round reached: move on to the first round of the next season
            (table.season < serverSeason) -> {
                withContext(dispatchers.io) {
                    tableRepository.getTournamentTable(table.tournament, table.season + 1, 1)
                }
            }

            else -> return Result.success(null)
        }

        // Repository and parser exceptions are not caught here, so they propagate instead of
        // becoming a failed Result.
        return Result.success(tableModelParser.parse(nextTable))
    }

}
