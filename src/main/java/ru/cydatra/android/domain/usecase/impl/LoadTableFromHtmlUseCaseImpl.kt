/*
 * Fetches a tournament table page from the repository on the IO dispatcher, parses it with
 * TableModelParser on the caller's context and wraps the outcome in a Result instead of throwing.
 * It has two entry points: one looks the table up by federation and tournament, the other by
 * round, tournament id and season. The second also logs its steps and writes those three values
 * onto the parsed table.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.domain.repository.TournamentTableRepository
import ru.cydatra.android.domain.usecase.LoadTableFromHtmlUseCase
import ru.cydatra.android.model.tournament.tables.Table

import timber.log.Timber

/**
 * Загрузка таблицы турнира из HTML-страницы.
 */
class LoadTableFromHtmlUseCaseImpl @Inject constructor(
    private val tournamentTableRepository: TournamentTableRepository,
    private val tableModelParser: TableModelParser,
    private val dispatchers: AppDispatchers
) : LoadTableFromHtmlUseCase {
    override suspend operator fun invoke(federationId: Int, tournament: String): Result<Table?> {
        return try {
            val htmlContent = withContext(dispatchers.io) {
                tournamentTableRepository.getTableHtmlPage(federationId, tournament)
            }

            // Парсим таблицу
            Result.success(tableModelParser.parseFromHtml(htmlContent))
        } catch (e: Exception) {
            // Any Exception from the fetch or the parse comes back as a failure, so callers check
            // the Result rather than catching.
            Result.failure(e)
        }
    }

    override suspend fun invokeFromLoadEndpoint(
        round: Int,
        tournamentId: String,
        season: Int
    ): Result<Table?> {
        return try {
            Timber.d("Loading table from load endpoint: round=$round, tournamentId=$tournamentId, season=$season")

            val htmlContent = withContext(dispatchers.io) {
                tournamentTableRepository.getTableFromLoadEndpoint(round, tournamentId, season)
            }

            Timber.d("HTML content length: ${htmlContent.length}")

            // A null parse result skips the assignments below and is returned as success(null),
            // not as a failure.
            val table = tableModelParser.parseFromHtml(htmlContent)

            // Устанавливаем tournament, season и round в модель таблицы
            table?.apply {
                // The request parameters are copied onto the parsed table, so it records which
                // tournament, season and round it came from.
                this.tournament = tournamentId
                this.season = season
                this.round = round
            }
            Result.success(table)
        } catch (e: Exception) {
            Timber.e(e, "Error loading table from load endpoint")
            Result.failure(e)
        }
    }
}
