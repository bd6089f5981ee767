package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary

/**
 * Use Case для загрузки статистики игроков по национальностям
 */
interface LoadPlayersByCountryUseCase {
    /**
     * Takes no arguments and returns one summary across all nationalities.
     */
    suspend operator fun invoke(): Result<CountryPlayersStatsSummary>
}
