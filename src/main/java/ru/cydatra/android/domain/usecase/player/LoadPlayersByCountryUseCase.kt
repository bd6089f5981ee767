package ru.cydatra.android.domain.usecase.player

import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary

/**
 * UseCase for loading players by country statistics.
 */
interface LoadPlayersByCountryUseCase {
    /**
     * Загрузить статистику игроков по странам.
     */
    suspend operator fun invoke(): Result<CountryPlayersStatsSummary>
}
