/*
 * Fetches a player's morale bonus page as HTML through PlayerRepository on the IO dispatcher, then
 * parses it with MoraleBonusParser into PlayerMoraleInfo wrapped in a Result. The fetch must
 * finish before parsing starts, and a failure in either step is logged and returned as
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MoraleBonusParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.LoadMoraleInfoUseCase
import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

import timber.log.Timber

/**
 * Implementation of LoadMoraleInfoUseCase.
 *
 * Business logic:
 * - Loads the morale bonus page via PlayerRepository on the IO dispatcher
 * - Parses the response using MoraleBonusParser
 * - Returns domain models
 */
class LoadMoraleInfoUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val moraleBonusParser: MoraleBonusParser,
    private val dispatchers: AppDispatchers,
) : LoadMoraleInfoUseCase {

    override suspend fun invoke(playerId: Int): Result<PlayerMoraleInfo> {
        return try {
            Timber.d("LoadMoraleInfoUseCase: Starting, playerId=$playerId")

            val html = withContext(dispatchers.io) { playerRepository.getMoraleBonusPage(playerId) }
            // Parsing runs after withContext returns, so it executes on the caller's dispatcher
            // rather than IO. A parser exception reaches the same catch as a repository error.
            val moraleInfo = moraleBonusParser.parse(html)

            Timber.d("LoadMoraleInfoUseCase: Parsed morale info for ${moraleInfo.playerName}, " +
                "current=${moraleInfo.currentMorale}, options=${moraleInfo.availableOptions.size}")

            Result.success(moraleInfo)

        } catch (e: Exception) {
            Timber.e(e, "LoadMoraleInfoUseCase: Error loading morale info")
            Result.failure(e)
        }
    }
}
