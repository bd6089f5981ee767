/*
 * Loads a team's tournament table, first from the JSON endpoint and, if that throws, returns null,
 * has no season or maps to null, from the older endpoint whose response the table model parser
 * reads. Both network calls run on the IO dispatcher. The season for the JSON mapping comes from
 * the server-state use case for the current app language. Any exception outside the inner JSON
 * catch is logged and returned as a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.mapper.TournamentTableMapper
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadServerStateUseCase
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase
import ru.cydatra.android.model.tournament.tables.Table

import timber.log.Timber

class LoadTableByTeamUseCaseImpl @Inject constructor(
    private val tournamentTableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val loadServerStateUseCase: LoadServerStateUseCase,
    private val dispatchers: AppDispatchers
) : LoadTableByTeamUseCase {
    override suspend operator fun invoke(teamId: Int): Result<Table?> {
        return try {
            // ПЕРВЫЙ ВАРИАНТ: Используем JSON API
            val jsonResponse = withContext(dispatchers.io) {
                // Catching here turns a JSON failure into null, so control reaches the old API
                // instead of the outer catch.
                try {
                    tournamentTableRepository.getTournamentTableJson(teamId)
                } catch (e: Exception) {
                    Timber.d("JSON API failed, trying old API: ${e.message}")
                    null
                }
            }
            
            // Если JSON API успешно вернул данные, используем их
            if (jsonResponse != null) {
                // Получаем сезон из ServerState
                val serverStateResult = loadServerStateUseCase(CydatraApplication.language.value)
                // A failed server-state Result becomes null, which skips mapping even though JSON
                // data arrived.
                val serverState = serverStateResult.getOrNull()
                
                if (serverState == null) {
                    Timber.w("Could not get season from ServerState, skipping JSON API")
                } else {
                    val season = serverState.season
                    // Конвертируем JSON → Domain через маппер с сезоном
                    val table = TournamentTableMapper.toTable(jsonResponse, season)
                    // A null mapping result falls through to the old API rather than returning
                    // success with no table.
                    if (table != null) {
                        Timber.d("Successfully loaded table from JSON API, season=$season")
                        return Result.success(table)
                    }
                }
            }
            
            // ВТОРОЙ ВАРИАНТ: Fallback на старый API
            Timber.d("Trying old API method")
            val response = withContext(dispatchers.io) {
                tournamentTableRepository.getTournamentTableByTeam(teamId)
            }
            val table = tableModelParser.parse(response)
            
            Result.success(table)
        } catch (e: Exception) {
            Timber.e(e, "Failed to load table by team_id")
            Result.failure(e)
        }
    }
}
