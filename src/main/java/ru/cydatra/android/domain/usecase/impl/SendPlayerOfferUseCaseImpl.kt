/*
 * Sends a transfer offer for a player through the player repository on the IO dispatcher and wraps
 * the outcome in a Result: the server's reply, cleaned down to simple-text markup, on success, or
 * the caught exception on failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.SendPlayerOfferUseCase

internal class SendPlayerOfferUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers
) : SendPlayerOfferUseCase {
    override suspend operator fun invoke(playerId: Int, comment: String, money: Int): Result<String> {
        return try {
            // Полученное значение - в тысячах
            val soldMoney = money / 1000
            val response = withContext(dispatchers.io) {
                playerRepository.sendTransferOffer(playerId, comment, soldMoney)
            }
            Result.success(Jsoup.clean(response, Safelist.simpleText()))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
