/*
 * Runs a paged player search and reports the outcome both as state flows and as one-time events.
 * search starts over at page 0 and replaces the list, loadMoreResults advances the page and
 * appends, and retry repeats whatever page the stored parameters hold. All three go through
 * performSearch, which cancels the previous request before launching the next. currentPage,
 * isLoadingMore and the stored parameters are shared by these methods and are kept in step with
 * each other.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.player.SearchPlayersUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.search.PlayerSearchParams
import ru.cydatra.android.model.player.search.PlayerSearchResult
import ru.cydatra.android.presentation.model.player.PlayerSearchEvent
import timber.log.Timber

@HiltViewModel
class PlayerSearchViewModel @Inject constructor(
    private val searchPlayersUseCase: SearchPlayersUseCase,
) : BaseViewModel() {

    override fun init(args: Bundle) {
        super.init(args)
    }

    // Event channel for one-time events (navigation, results, errors)
    private val mutableEvents = Channel<PlayerSearchEvent>()
    /**
     * A default Channel is rendezvous: each send suspends until a collector takes the event, and
     * each event reaches only one collector.
     */
    val events: Flow<PlayerSearchEvent> = mutableEvents.receiveAsFlow()

    // State flows for search parameters and results
    private val _searchParams = MutableStateFlow(PlayerSearchParams.EMPTY)
    val searchParams: StateFlow<PlayerSearchParams> = _searchParams.asStateFlow()

    private val _searchResults = MutableStateFlow<List<PlayerSearchResult>>(emptyList())
    val searchResults: StateFlow<List<PlayerSearchResult>> = _searchResults.asStateFlow()

    private val _hasMorePages = MutableStateFlow(false)
    val hasMorePages: StateFlow<Boolean> = _hasMorePages.asStateFlow()

    /**
     * Advanced before the request, so a failed load-more leaves it on the page that retry should
     * fetch again.
     */
    private var currentPage = 0
    /**
     * True only while an append request runs; it blocks overlapping loadMoreResults calls but not
     * a new search.
     */
    private var isLoadingMore = false
    private var searchJob: Job? = null

    /**
     * Perform player search with given parameters
     */
    fun search(params: PlayerSearchParams) {
        Timber.d("PlayerSearchViewModel: search called with params=$params")
        currentPage = 0
        _hasMorePages.value = false
        // The page is forced to 0 whatever the caller passed, matching the reset currentPage.
        _searchParams.value = params.copy(page = 0)
        performSearch(isAppend = false)
    }

    /**
     * Load more results (pagination)
     */
    fun loadMoreResults() {
        // Returns early while a page is loading or once the last batch came back short.
        if (isLoadingMore || !_hasMorePages.value) return

        Timber.d("PlayerSearchViewModel: loadMoreResults called, currentPage=$currentPage")
        currentPage++
        _searchParams.value = _searchParams.value.copy(page = currentPage)
        performSearch(isAppend = true)
    }

    /**
     * Repeat the last search
     */
    fun retry() {
        // After search and one loadMoreResults, currentPage is 1, so retry fetches page 1 again
        // and appends it; at page 0 it replaces the list.
        performSearch(isAppend = currentPage > 0)
    }

    /**
     * Reset all filters and results
     */
    fun resetFilters() {
        // Only clears state; no request starts and no event is sent.
        _searchParams.value = PlayerSearchParams.EMPTY
        _searchResults.value = emptyList()
        currentPage = 0
        _hasMorePages.value = false
    }

    /**
     * Internal search execution
     */
    private fun performSearch(isAppend: Boolean) {
        // showLoading is called only for a replacing search, not for appends.
        if (!isAppend) {
            showLoading()
        }
        isLoadingMore = isAppend

        // Cancelling the earlier job keeps its results from replacing or joining the newer list.
        searchJob?.cancel()
        searchJob = modelScope.launch {
            searchPlayersUseCase(_searchParams.value).apply {
                onSuccess { results ->
                    Timber.d("PlayerSearchViewModel: search success, found ${results.size} players")
                    hideLoading()
                    isLoadingMore = false

                    if (isAppend) {
                        // Append to existing results
                        _searchResults.value = _searchResults.value + results
                    } else {
                        // Replace results
                        _searchResults.value = results
                    }

                    // A batch of 20 or more sets this to true; a batch of 19 sets it to false,
                    // which stops further loadMoreResults calls.
                    _hasMorePages.value = results.size >= 20 // Assume 20 is page size

                    // An empty appended page still sends SearchResult with an empty list;
                    // EmptyResult is sent only for a replacing search.
                    if (results.isEmpty() && !isAppend) {
                        mutableEvents.send(PlayerSearchEvent.EmptyResult)
                    } else {
                        mutableEvents.send(PlayerSearchEvent.SearchResult(results, isAppend))
                    }
                }

                onFailure { throwable ->
                    // The use case turns a cancel by a newer search into a failure.
                    ensureActive()
                    Timber.e(throwable, "PlayerSearchViewModel: search failed")
                    hideLoading()
                    isLoadingMore = false
                    mutableEvents.send(PlayerSearchEvent.Error(throwable.toException()))
                }
            }
        }
    }

    /**
     * Navigate to player details
     */
    fun onPlayerClicked(player: PlayerSearchResult) {
        // Launched because send suspends until the event is collected.
        modelScope.launch {
            mutableEvents.send(PlayerSearchEvent.NavigateToPlayer(player.playerId))
        }
    }

    /**
     * Navigate to team details
     */
    fun onTeamClicked(player: PlayerSearchResult) {
        // When teamId is null, nothing is sent.
        player.teamId?.let { teamId ->
            modelScope.launch {
                mutableEvents.send(PlayerSearchEvent.NavigateToTeam(teamId))
            }
        }
    }
}
