/*
 * Fetches cup info for a federation, optionally for one season, from the repository on the IO
 * dispatcher and wraps it in a Result, so a thrown exception reaches the caller as a failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.CupInfoRepository
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.model.cup.CupInfo

class LoadCupInfoUseCaseImpl @Inject constructor(
    private val cupInfoRepository: CupInfoRepository,
    private val dispatchers: AppDispatchers,
) : LoadCupInfoUseCase {

    override suspend fun invoke(federationId: Int, season: Int?): Result<CupInfo> {
        return try {
            val response = withContext(dispatchers.io) {
                // A null season is passed on unchanged; which season the repository then picks is
                // decided there.
                cupInfoRepository.getCupInfo(
                    federationId = federationId,
                    season = season,
                )
            }
            Result.success(response)
        } catch (e: Exception) {
            // Callers check the Result instead of catching exceptions themselves.
            Result.failure(e)
        }
    }
}
