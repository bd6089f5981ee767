/*
 * Signs a staff contract through the repository on the IO dispatcher. It returns the reply
 * unchanged as success, or any thrown exception as a failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.HireStaffUseCase

/**
 * Implementation of HireStaffUseCase.
 */
class HireStaffUseCaseImpl @Inject constructor(
    private val staffRepository: StaffRepository,
    private val dispatchers: AppDispatchers,
) : HireStaffUseCase {

    override suspend fun invoke(staffId: Int, srok: Int, money: Int): Result<String> {
        return try {
            val response = withContext(dispatchers.io) {
                staffRepository.signContract(staffId, srok, money)
            }
            // The text is neither parsed nor cleaned, so callers receive any markup exactly as the
            // repository returned it.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
