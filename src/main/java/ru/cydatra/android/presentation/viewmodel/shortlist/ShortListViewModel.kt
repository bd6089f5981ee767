/*
 * Holds the short list screen's state as read-only StateFlows backed by private mutable ones, and
 * sends one-off results (load, delete, add, compare, navigation, messages, errors) through a
 * Channel exposed as a Flow. Changing page or sort updates its state and then calls loadShortList,
 * which reads both. Selection for comparison is kept twice: as the id set and as each player's
 * isSelectedForCompare flag, and every method that changes one also rewrites the other. Each call
 * that starts a use case pairs showLoading with hideLoading on both success and failure.
 */
package ru.cydatra.android.presentation.viewmodel.shortlist

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.shortlist.AddToShortListUseCase
import ru.cydatra.android.domain.usecase.shortlist.ComparePlayersUseCase
import ru.cydatra.android.domain.usecase.shortlist.DeleteFromShortListUseCase
import ru.cydatra.android.domain.usecase.shortlist.LoadShortListUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.shortlist.ShortListPlayer
import ru.cydatra.android.model.shortlist.ShortListSortOption
import ru.cydatra.android.presentation.model.shortlist.ShortListEvent
import timber.log.Timber

@HiltViewModel
class ShortListViewModel @Inject constructor(
    private val loadShortListUseCase: LoadShortListUseCase,
    private val deleteFromShortListUseCase: DeleteFromShortListUseCase,
    private val addToShortListUseCase: AddToShortListUseCase,
    private val comparePlayersUseCase: ComparePlayersUseCase
) : BaseViewModel() {

    /**
     * A Channel with no capacity argument is a rendezvous channel, so each send suspends until a
     * collector takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents = Channel<ShortListEvent>()
    val events: Flow<ShortListEvent> = mutableEvents.receiveAsFlow()

    private val _players = MutableStateFlow<List<ShortListPlayer>>(emptyList())
    val players: StateFlow<List<ShortListPlayer>> = _players.asStateFlow()

    private val _currentSort = MutableStateFlow(ShortListSortOption.POSITION)
    val currentSort: StateFlow<ShortListSortOption> = _currentSort.asStateFlow()

    private val _currentPage = MutableStateFlow(0)
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    private val _totalPages = MutableStateFlow(1)
    val totalPages: StateFlow<Int> = _totalPages.asStateFlow()

    private val _selectedPlayerIds = MutableStateFlow<Set<Int>>(emptySet())
    val selectedPlayerIds: StateFlow<Set<Int>> = _selectedPlayerIds.asStateFlow()

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    /**
     * Counts load requests, so a result can tell whether a newer load began after it started.
     */
    private var loadGeneration = 0

    fun loadShortList() {
        Timber.d("ShortListVM: loadShortList called, page=${_currentPage.value}, sort=${_currentSort.value}")
        showLoading()
        // The generation is captured before launching, so the coroutine compares against the value
        // at call time.
        val generation = ++loadGeneration
        modelScope.launch {
            loadShortListUseCase(_currentPage.value, _currentSort.value)
                .onSuccess { shortList ->
                    Timber.d("ShortListVM: Success! Got ${shortList.players.size} players, totalPages=${shortList.totalPages}")
                    hideLoading()
                    // hideLoading runs before this check, so a stale response still closes its own
                    // loading call. Example: setPage(1) then setPage(2) give generations 1 and 2;
                    // if page 1 answers last, 1 != 2 and its data is dropped.
                    if (generation != loadGeneration) return@onSuccess
                    _players.value = shortList.players
                    _totalPages.value = shortList.totalPages
                    _isEmpty.value = shortList.players.isEmpty()
                    // Any selection is cleared on every applied load, along with the flags, since
                    // the new list carries fresh player copies.
                    _selectedPlayerIds.value = emptySet()
                    mutableEvents.send(ShortListEvent.PlayersLoaded(shortList))
                }
                .onFailure { error ->
                    Timber.e(error, "ShortListVM: Failed to load short list")
                    hideLoading()
                    mutableEvents.send(ShortListEvent.Error(error.toException()))
                }
        }
    }

    fun setPage(page: Int) {
        // Only negative pages or the page already shown are ignored; any other value triggers a
        // reload.
        if (page != _currentPage.value && page >= 0) {
            _currentPage.value = page
            loadShortList()
        }
    }

    fun setSort(sortOption: ShortListSortOption) {
        if (sortOption != _currentSort.value) {
            _currentSort.value = sortOption
            // The page goes back to 0 before reloading, because a new sort reorders the whole
            // list.
            _currentPage.value = 0
            loadShortList()
        }
    }

    fun togglePlayerSelection(playerId: Int) {
        val currentSelection = _selectedPlayerIds.value.toMutableSet()
        if (currentSelection.contains(playerId)) {
            currentSelection.remove(playerId)
        } else {
            // Selection is capped at 10. With 10 ids picked, selecting an 11th only sends a
            // message and changes no state, while deselecting still works.
            if (currentSelection.size >= 10) {
                modelScope.launch {
                    mutableEvents.send(ShortListEvent.ShowMessage("Максимум 10 игроков для сравнения"))
                }
                return
            }
            currentSelection.add(playerId)
        }
        _selectedPlayerIds.value = currentSelection
        // Mirrors the new set into each player's flag so the list shows the same selection.
        _players.value = _players.value.map { player ->
            player.copy(isSelectedForCompare = currentSelection.contains(player.id))
        }
    }

    fun selectAll() {
        val currentSelection = _selectedPlayerIds.value.toMutableSet()
        // Takes the first players in list order, counting ones already selected. Example: 3
        // selected and take(7), but 2 of those 7 are already in the set, so it ends with 8 ids,
        // not 10.
        val playersToAdd = _players.value.take(10 - currentSelection.size)
        playersToAdd.forEach { currentSelection.add(it.id) }
        _selectedPlayerIds.value = currentSelection
        _players.value = _players.value.map { player ->
            player.copy(isSelectedForCompare = currentSelection.contains(player.id))
        }
    }

    fun clearSelection() {
        _selectedPlayerIds.value = emptySet()
        _players.value = _players.value.map { player ->
            player.copy(isSelectedForCompare = false)
        }
    }

    fun deletePlayer(playerId: Int) {
        showLoading()
        modelScope.launch {
            deleteFromShortListUseCase(playerId)
                .onSuccess { message ->
                    hideLoading()
                    // Removes the player locally without reloading; totalPages and currentPage
                    // stay as they were.
                    _players.value = _players.value.filter { it.id != playerId }
                    val currentSelection = _selectedPlayerIds.value.toMutableSet()
                    currentSelection.remove(playerId)
                    _selectedPlayerIds.value = currentSelection
                    // isEmpty is recomputed from the filtered list, so deleting the last player on
                    // a page marks the screen empty.
                    _isEmpty.value = _players.value.isEmpty()
                    mutableEvents.send(ShortListEvent.PlayerDeleted(playerId, message))
                }
                .onFailure { error ->
                    hideLoading()
                    mutableEvents.send(ShortListEvent.Error(error.toException()))
                }
        }
    }

    fun addPlayer(playerId: Int) {
        showLoading()
        modelScope.launch {
            addToShortListUseCase(playerId)
                .onSuccess { message ->
                    hideLoading()
                    mutableEvents.send(ShortListEvent.PlayerAdded(playerId, message))
                    // Unlike delete, adding reloads the current page and sort so the new player
                    // appears in server order; that load also clears the selection.
                    loadShortList()
                }
                .onFailure { error ->
                    hideLoading()
                    mutableEvents.send(ShortListEvent.Error(error.toException()))
                }
        }
    }

    fun comparePlayers() {
        val selectedIds = _selectedPlayerIds.value.toList()
        // Comparison needs 2 to 10 ids; outside that range only a message is sent and no use case
        // runs.
        if (selectedIds.size < 2) {
            modelScope.launch {
                mutableEvents.send(ShortListEvent.ShowMessage("Выберите минимум 2 игроков для сравнения"))
            }
            return
        }
        if (selectedIds.size > 10) {
            modelScope.launch {
                mutableEvents.send(ShortListEvent.ShowMessage("Максимум 10 игроков для сравнения"))
            }
            return
        }
        showLoading()
        modelScope.launch {
            comparePlayersUseCase(selectedIds)
                .onSuccess { comparisonData ->
                    hideLoading()
                    mutableEvents.send(ShortListEvent.ComparisonLoaded(comparisonData))
                }
                .onFailure { error ->
                    hideLoading()
                    mutableEvents.send(ShortListEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Navigation goes through events so the screen, which collects them, performs the move.
     */
    fun onPlayerClick(playerId: Int) {
        modelScope.launch {
            mutableEvents.send(ShortListEvent.NavigateToPlayer(playerId))
        }
    }

    fun onTeamClick(teamId: Int) {
        modelScope.launch {
            mutableEvents.send(ShortListEvent.NavigateToTeam(teamId))
        }
    }

    /**
     * Reads the current snapshot, not a stream; callers must ask again after the selection
     * changes.
     */
    fun getSelectedCount(): Int = _selectedPlayerIds.value.size

    fun isPlayerSelected(playerId: Int): Boolean = _selectedPlayerIds.value.contains(playerId)
}
