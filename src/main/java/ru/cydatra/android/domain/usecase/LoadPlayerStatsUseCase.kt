package ru.cydatra.android.domain.usecase

import javax.inject.Inject

import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.PlayerStatsParserImpl

import timber.log.Timber

/**
 * Use Case для загрузки статистики игрока из HTML профиля
 *
 * Загружает HTML профиля игрока и парсит:
 * - Статистику по сезонам
 * - Историю трансферов
 */
class LoadPlayerStatsUseCase @Inject constructor(
    private val apiService: LegionApiService,
    private val parser: PlayerStatsParserImpl
) {
    /**
     * Загрузить и распарсить статистику игрока
     *
     * @param playerId ID игрока
     * @return Result с данными статистики и истории трансферов
     */
    suspend operator fun invoke(playerId: Int): Result<PlayerStatsResult> {
        // Any Exception from the load or from either parser is logged and returned as
        // Result.failure instead of being rethrown.
        return try {
            Timber.d("LoadPlayerStatsUseCase: Loading stats for player $playerId")

            // Загружаем HTML профиля игрока
            val htmlContent = apiService.loadPlayerProfileHtml(playerId)

            Timber.d("LoadPlayerStatsUseCase: HTML loaded, length=${htmlContent.length}")

            // Парсим данные статистики
            val seasonStats = parser.parseSeasonStats(htmlContent)
            // Both parsers read the same HTML. If either one throws, the caller gets a failure and
            // no partial stats.
            val transferHistory = parser.parseTransferHistory(htmlContent)

            // These counts help tell an empty parse apart from a load failure.
            Timber.d("LoadPlayerStatsUseCase: Parsed ${seasonStats.tournaments.size} tournaments, " +
                    "${transferHistory.transfers.size} transfers")

            Result.success(PlayerStatsResult(seasonStats, transferHistory))
        } catch (e: Exception) {
            Timber.e(e, "LoadPlayerStatsUseCase: Error loading player stats")
            Result.failure(e)
        }
    }
}
