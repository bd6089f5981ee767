/*
 * Signs a sponsor contract by id: the repository call runs on the IO dispatcher, and its string
 * response is returned unchanged in Result.success, while any Exception thrown becomes
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.SponsorRepository
import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase

class SignSponsorContractUseCaseImpl @Inject constructor(
    private val sponsorRepository: SponsorRepository,
    private val dispatchers: AppDispatchers,
) : SignSponsorContractUseCase {
    override suspend operator fun invoke(id: Int): Result<String> {
        return try {
            val response = withContext(dispatchers.io) {
                sponsorRepository.signContract(id)
            }
            // The response is not HTML-cleaned, unlike the player contract result.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
