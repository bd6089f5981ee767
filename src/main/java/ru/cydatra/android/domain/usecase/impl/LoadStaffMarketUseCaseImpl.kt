/*
 * Fetches one page of the staff market for a chosen Post on the IO dispatcher and parses it into
 * Staff models. The fetch and the parse share one try block, so failures from either become a
 * failed Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.LoadStaffMarketUseCase
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.staff.Staff

class LoadStaffMarketUseCaseImpl @Inject constructor(
    private val staffRepository: StaffRepository,
    private val staffListModelParser: StaffListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadStaffMarketUseCase {

    override suspend fun invoke(page: Int, post: Post): Result<List<Staff>> {
        return try {
            val response = withContext(dispatchers.io) {
                // The post is sent as its enum ordinal plus one, so the first declared Post
                // constant is sent as 1. Reordering the Post constants changes the value sent.
                staffRepository.getStaffMarket(page, post.ordinal + 1)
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
