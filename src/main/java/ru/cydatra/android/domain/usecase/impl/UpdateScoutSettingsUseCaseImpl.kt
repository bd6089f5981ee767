/*
 * Sends scout search settings (age range, region, position, level) to StaffRepository on the IO
 * dispatcher, and wraps the returned string, or any thrown Exception, in a Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.UpdateScoutSettingsUseCase

class UpdateScoutSettingsUseCaseImpl @Inject constructor(
    private val staffRepository: StaffRepository,
    private val dispatchers: AppDispatchers,
) : UpdateScoutSettingsUseCase {

    override suspend fun invoke(
        ageFrom: Int,
        ageTo: Int,
        region: Int,
        position: String,
        realLevel: Int,
    ): Result<String> = try {
        val response = withContext(dispatchers.io) {
            staffRepository.updateScoutSettings(ageFrom, ageTo, region, position, realLevel)
        }
        Result.success(response)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
