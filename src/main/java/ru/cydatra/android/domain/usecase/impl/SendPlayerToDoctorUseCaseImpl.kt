/*
 * Sends a player to the doctor through the staff repository on the IO dispatcher and returns the
 * raw response text as a success, or any thrown exception as a failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.SendPlayerToDoctorUseCase

internal class SendPlayerToDoctorUseCaseImpl @Inject constructor(
    private val staffRepository: StaffRepository,
    private val dispatchers: AppDispatchers
) : SendPlayerToDoctorUseCase {
    override suspend operator fun invoke(playerId: Int): Result<String> {
        return try {
            val response = withContext(dispatchers.io) { staffRepository.sendPlayerToDoctor(playerId) }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
