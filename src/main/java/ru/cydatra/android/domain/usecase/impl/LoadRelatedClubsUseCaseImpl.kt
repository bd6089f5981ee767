/*
 * Fetches the related clubs as HTML on the IO dispatcher and parses them into a list, reporting
 * failure as a Result instead of throwing.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.RelatedClubsParser
import ru.cydatra.android.domain.repository.UsersRepository
import ru.cydatra.android.domain.usecase.LoadRelatedClubsUseCase
import ru.cydatra.android.model.team.RelatedClubs

class LoadRelatedClubsUseCaseImpl @Inject constructor(
    private val repository: UsersRepository,
    private val parser: RelatedClubsParser,
    private val dispatchers: AppDispatchers,
) : LoadRelatedClubsUseCase {

    override suspend fun invoke(): Result<List<RelatedClubs>> = try {
        val html = withContext(dispatchers.io) {
            repository.getRelatedClubs()
        }

        Result.success(parser.parse(html))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
