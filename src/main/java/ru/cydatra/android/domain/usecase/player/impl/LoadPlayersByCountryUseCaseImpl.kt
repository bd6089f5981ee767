/*
 * Loads per-country player statistics by fetching a raw response from the player repository on the
 * IO dispatcher, parsing it into a summary, and returning either outcome wrapped in a Result
 * instead of throwing.
 */
package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.CountryPlayersParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.LoadPlayersByCountryUseCase
import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary

import timber.log.Timber

/**
 * Implementation of LoadPlayersByCountryUseCase.
 */
class LoadPlayersByCountryUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val countryPlayersParser: CountryPlayersParser,
    private val dispatchers: AppDispatchers
) : LoadPlayersByCountryUseCase {

    override suspend fun invoke(): Result<CountryPlayersStatsSummary> {
        return try {
            Timber.d("LoadPlayersByCountryUseCase: Starting")

            // Only the repository fetch is moved to the IO dispatcher.
            val response = withContext(dispatchers.io) {
                playerRepository.getPlayersByCountry()
            }

            // Parsing runs back on the caller's dispatcher.
            val data = countryPlayersParser.parse(response)

            Timber.d("LoadPlayersByCountryUseCase: Parsed ${data.countries.size} countries, total ${data.totalPlayersGlobal} players")
            Result.success(data)
        } catch (e: Exception) {
            // Exceptions from the fetch or the parse end up here and are logged.
            Timber.e(e, "LoadPlayersByCountryUseCase: Error loading players by country")
            // They are then returned as a failure, so callers must inspect the Result.
            Result.failure(e)
        }
    }
}
