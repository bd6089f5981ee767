package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchGroupListModelParser
import ru.cydatra.android.domain.repository.TournamentRepository
import ru.cydatra.android.domain.usecase.LoadMatchGroupsUseCase
import ru.cydatra.android.model.tournament.group.MatchGroup

/**
 * Use Case для загрузки групп матчей
 *
 * Инкапсулирует бизнес-логику:
 * 1. Загружает ответ с групповыми играми через TournamentRepository
 * 2. Парсит ответ в список MatchGroup через MatchGroupListModelParser
 *
 * Использует dispatchers.io для выполнения сетевой загрузки.
 * Возвращает Result<List<MatchGroup>?>.
 */
class LoadMatchGroupsUseCaseImpl @Inject constructor(
    private val tournamentRepository: TournamentRepository,
    private val matchGroupListModelParser: MatchGroupListModelParser,
    private val dispatchers: AppDispatchers
) : LoadMatchGroupsUseCase {

    /**
     * Выполняет загрузку и парсинг групп матчей
     *
     * @param tournament Турнир
     * @param season Сезон
     * @return Result.success с List<MatchGroup> или Result.failure с exception
     */
    override suspend fun invoke(tournament: String, season: Int): Result<List<MatchGroup>?> {
        // Any exception from loading or parsing comes back as Result.failure and is never thrown.
        // This includes CancellationException, so a cancelled call also ends as a failure.
        return try {
            // Загрузка выполняется на io dispatcher
            val xml = withContext(dispatchers.io) {
                tournamentRepository.getMatchGroups(tournament, season)
            }
            // The parser keeps the season as state, so it must be set before parse. Parsing runs
            // on the caller's dispatcher, not io.
            matchGroupListModelParser.season = season
            // Парсим ответ в доменную модель с учётом сезона
            val parsed = matchGroupListModelParser.parse(xml)
            Result.success(parsed)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
