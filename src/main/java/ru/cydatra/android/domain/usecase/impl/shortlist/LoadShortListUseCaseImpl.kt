/*
 * Loads one page of the short list in the chosen sort order. The repository fetches a raw string
 * on the IO dispatcher, the parser turns it into a ShortListResult, and the result or any thrown
 * Exception comes back as a Result. Each step is logged with Timber.
 */
package ru.cydatra.android.domain.usecase.impl.shortlist

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.ShortListPlayerParser
import ru.cydatra.android.domain.repository.ShortListRepository
import ru.cydatra.android.domain.usecase.shortlist.LoadShortListUseCase
import ru.cydatra.android.model.shortlist.ShortListResult
import ru.cydatra.android.model.shortlist.ShortListSortOption

import timber.log.Timber

class LoadShortListUseCaseImpl @Inject constructor(
    private val repository: ShortListRepository,
    private val parser: ShortListPlayerParser,
    private val dispatchers: AppDispatchers
) : LoadShortListUseCase {

    override suspend fun invoke(
        page: Int,
        sortOption: ShortListSortOption
    ): Result<ShortListResult> {
        return try {
            Timber.d("LoadShortListUseCase: Loading page=$page, sort=${sortOption.sortId}")
            
            val response = withContext(dispatchers.io) {
                // Only the option's sortId reaches the repository. The page number is passed
                // through unchanged.
                repository.getShortListPlayers(page, sortOption.sortId)
            }
            
            Timber.d("LoadShortListUseCase: Got response length=${response.length}")
            // take(500) caps the logged preview, and a shorter response is logged whole.
            Timber.d("LoadShortListUseCase: Response preview: ${response.take(500)}")
            
            // Parsing runs outside withContext, on the caller's context, and a parse error lands
            // in the same catch as a fetch error.
            val result = parser.parse(response)
            
            Timber.d("LoadShortListUseCase: Parsed ${result.players.size} players, pages=${result.totalPages}")
            
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e, "LoadShortListUseCase: Error loading short list")
            Result.failure(e)
        }
    }
}
