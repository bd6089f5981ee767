/*
 * Loads one federation's tournament table text from the repository on the IO dispatcher and parses
 * it into a possibly null Table, reporting success or failure through a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase
import ru.cydatra.android.model.tournament.tables.Table

class LoadTableByFederationUseCaseImpl @Inject constructor(
    private val tournamentTableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val dispatchers: AppDispatchers
) : LoadTableByFederationUseCase {

    override suspend fun invoke(federationId: Int): Result<Table?> = try {
        val text = withContext(dispatchers.io) {
            // federationId is passed through unchanged, with no range check here.
            tournamentTableRepository.getTournamentTableByFederation(federationId)
        }
        val data = tableModelParser.parse(text)
        // A null Table from the parser is still a success, so callers must tell "no table" apart
        // from a failed load.
        Result.success(data)
    } catch (exception: Exception) {
        Result.failure(exception)
    }
}
