/*
 * Fetches a team's staff list from the repository on the IO dispatcher and parses the response
 * into Staff models. Exceptions from either the fetch or the parse come back as a failed Result
 * instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.LoadStaffListUseCase
import ru.cydatra.android.model.staff.Staff

class LoadStaffListUseCaseImpl @Inject constructor(
    private val staffRepository: StaffRepository,
    private val staffListModelParser: StaffListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadStaffListUseCase {

    override suspend fun invoke(teamId: Int): Result<List<Staff>> {
        return try {
            // Only the repository call moves to dispatchers.io; parsing runs after withContext
            // returns, back on the caller's dispatcher.
            val response = withContext(dispatchers.io) {
                staffRepository.getStaffList(teamId)
            }
            Result.success(
                staffListModelParser.parse(response)
            )
        } catch (ex: Exception) {
            Result.failure(
                ex
            )
        }
    }
}
