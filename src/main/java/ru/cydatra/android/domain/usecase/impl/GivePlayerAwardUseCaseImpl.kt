/*
 * Requests an award for a player through the repository on the IO dispatcher. It returns the reply
 * reduced to simple-text HTML, or any thrown exception as a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.GivePlayerAwardUseCase

/**
 * Implementation of GivePlayerAwardUseCase.
 */
class GivePlayerAwardUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers,
) : GivePlayerAwardUseCase {

    override suspend fun invoke(playerId: Int, moral: Int): Result<String> {
        return try {
            val response = withContext(dispatchers.io) {
                playerRepository.givePlayerAward(playerId, moral)
            }

            // Strip the HTML down to simple text
            val cleanedResponse = Jsoup.clean(response, Safelist.simpleText())

            // No error marker is checked here, so any reply the repository returns, including an
            // error message, comes back as success.
            Result.success(cleanedResponse)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
