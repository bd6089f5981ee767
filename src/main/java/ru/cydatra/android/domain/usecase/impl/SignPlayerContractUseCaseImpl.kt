/*
 * Signs a player contract through the repository on the IO dispatcher and returns the response
 * inside a Result, after cleaning it to Jsoup's simple-text safelist.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.SignPlayerContractUseCase

class SignPlayerContractUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers,
) : SignPlayerContractUseCase {
    override suspend operator fun invoke(playerId: Int, term: Int, salary: Int): Result<String> {
        return try {
            val signedContract = withContext(dispatchers.io) {
                playerRepository.signPlayerContract(playerId, 0, term, salary)
            }
            // Cleaning runs on the caller's dispatcher after withContext returns. Only simple tags
            // such as b, i, em, strong and u survive.
            Result.success(Jsoup.clean(signedContract, Safelist.simpleText()))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
