package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchReportModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.usecase.LoadMatchReportForCupsUseCase
import ru.cydatra.android.model.match.report.MatchReport

/**
 * Use Case для загрузки отчёта о матче для экрана кубков
 *
 * Инкапсулирует бизнес-логику:
 * 1. Загружает ответ через MatchRepository
 * 2. Парсит в MatchReport domain model
 *
 * Использует AppDispatchers.io для выполнения сетевой загрузки.
 */
class LoadMatchReportForCupsUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val matchReportModelParser: MatchReportModelParser,
    private val dispatchers: AppDispatchers
) : LoadMatchReportForCupsUseCase {

    /**
     * Passes id and mode unchanged to the repository. Unlike the other loaders, this parser needs
     * no setup before parse.
     */
    override suspend fun invoke(id: Int, mode: Int): Result<MatchReport> {
        // Network and parse errors, and cancellation too, come back as Result.failure rather than
        // being thrown.
        return try {
            // Загрузка выполняется на io dispatcher
            val xml = withContext(dispatchers.io) {
                matchRepository.getMatchReportForCups(id, mode)
            }
            // Parsing runs on the caller's dispatcher.
            val matchReport = matchReportModelParser.parse(xml)
            // The body does not carry the id, so the requested one goes into the report.
            matchReport.id = id
            Result.success(matchReport)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
