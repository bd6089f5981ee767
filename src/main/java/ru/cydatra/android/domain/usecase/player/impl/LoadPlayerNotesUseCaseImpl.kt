package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.PlayerNotesParser
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.LoadPlayerNotesUseCase
import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult

import timber.log.Timber

/**
 * Implementation of LoadPlayerNotesUseCase.
 */
internal class LoadPlayerNotesUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val playerNotesParser: PlayerNotesParser,
    private val dispatchers: AppDispatchers
) : LoadPlayerNotesUseCase {

    override suspend fun invoke(page: Int, category: NoteCategory?): Result<PlayerNotesSearchResult> {
        return try {
            Timber.d("LoadPlayerNotesUseCase: Starting, page=$page, category=$category")

            val response = withContext(dispatchers.io) {
                // The category is not sent to the repository. The whole page is fetched and
                // filtered locally.
                playerRepository.getPlayerNotes(page)
            }
            val result = playerNotesParser.parse(response)

            // Filter by category if specified
            val filteredResult = if (category != null) {
                val filteredNotes = result.notes.filter { it.category == category }
                // totalCount now counts matches on this page only. If 3 of 20 notes match, it is
                // 3. currentPage and totalPages keep the unfiltered values, so a filtered page can
                // be empty while later pages still hold matches.
                result.copy(notes = filteredNotes, totalCount = filteredNotes.size)
            } else {
                result
            }

            Timber.d("LoadPlayerNotesUseCase: Parsed ${filteredResult.notes.size} notes, page ${filteredResult.currentPage}/${filteredResult.totalPages}")
            Result.success(filteredResult)
        } catch (e: Exception) {
            Timber.e(e, "LoadPlayerNotesUseCase: Error loading player notes")
            Result.failure(e)
        }
    }
}
