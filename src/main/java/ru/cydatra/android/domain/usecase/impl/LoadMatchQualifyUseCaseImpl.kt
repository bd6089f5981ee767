package ru.cydatra.android.domain.usecase.impl

import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchQualifyModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.usecase.LoadMatchQualifyUseCase
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper

/**
 * Use Case для загрузки и парсинга QUALIFY данных.
 *
 * Инкапсулирует бизнес-логику:
 * 1. Загружает QUALIFY ответ via MatchRepository
 * 2. Парсит через MatchQualifyModelParser (инициализированный с sections)
 *
 * Использует AppDispatchers.io для выполнения сетевой загрузки.
 */
class LoadMatchQualifyUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val matchQualifyModelParser: MatchQualifyModelParser,
    private val dispatchers: AppDispatchers
) : LoadMatchQualifyUseCase {

    /**
     * Loads and parses QUALIFY data for the tournament id that GameTypeHelper derives from
     * gameType. Errors, including cancellation, come back as Result.failure.
     */
    override suspend fun invoke(
        gameType: GameType,
        season: Int,
        language: String,
        sections: ArrayList<String>
    ): Result<LoadMatchQualifyUseCase.QualifyResult> {
        return try {
            // Загрузка выполняется на io dispatcher
            val xml = withContext(dispatchers.io) {
                matchRepository.getMatchQualify(
                    GameTypeHelper.getTid(gameType),
                    season,
                    language
                )
            }

            // Инициализация parser
            matchQualifyModelParser.season = season
            // The parser reads season and sections as state, so both must be set before parse.
            // Parsing runs on the caller's dispatcher.
            matchQualifyModelParser.sections = sections

            // Парсим через инициализированный parser
            val result = matchQualifyModelParser.parse(xml)
            // The result carries the same season and sections list that were passed in, alongside
            // the parsed data.
            Result.success(
                LoadMatchQualifyUseCase.QualifyResult(
                    season,
                    sections,
                    result
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
