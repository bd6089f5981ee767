/*
 * Fetches a tournament table for a tournament, season and tour from the repository on the IO
 * dispatcher, then parses it. The parsed table, possibly null, comes back as success, and any
 * thrown exception comes back as failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadTableUseCase
import ru.cydatra.android.model.tournament.tables.Table

/**
 * Загрузка таблицы турнира.
 */
class LoadTableUseCaseImpl @Inject constructor(
    private val tournamentTableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val dispatchers: AppDispatchers
) : LoadTableUseCase {
    override suspend operator fun invoke(tournament: String, season: Int, tour: Int): Result<Table?> {
        return try {
            val response = withContext(dispatchers.io) {
                tournamentTableRepository.getTournamentTable(tournament, season, tour)
            }
            
            // parse runs on the caller's context once the IO block has returned.
            Result.success(tableModelParser.parse(response))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
