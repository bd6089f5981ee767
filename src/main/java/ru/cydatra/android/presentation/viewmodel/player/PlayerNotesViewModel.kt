/*
 * Backs a paged, category-filtered list of player notes and turns user actions into one-shot
 * events. Every load goes through performLoad, which reads currentPage and the selected category,
 * then either replaces or appends to the notes list and stores the latest search result. That
 * stored result tells loadMoreNotes whether another page exists. Reloads and filter changes reset
 * the page to zero. Save and delete patch the in-memory list directly instead of reloading, and
 * all outcomes plus navigation and dialog requests go out on a single events channel.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.player.DeletePlayerNoteUseCase
import ru.cydatra.android.domain.usecase.player.LoadPlayerNotesUseCase
import ru.cydatra.android.domain.usecase.player.SavePlayerNoteUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNoteRequest
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult
import ru.cydatra.android.presentation.model.player.PlayerNotesEvent
import timber.log.Timber

/**
 * ViewModel for the Player Notes screen.
 * Manages loading, saving, deleting notes, pagination, and category filtering.
 */
@HiltViewModel
class PlayerNotesViewModel @Inject constructor(

    private val loadPlayerNotesUseCase: LoadPlayerNotesUseCase,
    private val savePlayerNoteUseCase: SavePlayerNoteUseCase,
    private val deletePlayerNoteUseCase: DeletePlayerNoteUseCase

) : BaseViewModel() {

    // ══════════════════════════════════════════════════════════════════════
    // EVENTS
    // ══════════════════════════════════════════════════════════════════════

    private val mutableEvents: Channel<PlayerNotesEvent> = Channel()
    /**
     * Channel() has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow hands each event to exactly one collector, and an event sent while nobody
     * collects waits in its coroutine rather than being dropped.
     */
    val events: Flow<PlayerNotesEvent> = mutableEvents.receiveAsFlow()

    // ══════════════════════════════════════════════════════════════════════
    // STATE
    // ══════════════════════════════════════════════════════════════════════

    private val _notes = MutableStateFlow<List<PlayerNote>>(emptyList())
    /**
     * Holds every note loaded so far across pages, with saved and deleted notes patched in
     * locally.
     */
    val notes: StateFlow<List<PlayerNote>> = _notes.asStateFlow()

    /**
     * Latest page result, which stays null until the first load succeeds; loadMoreNotes does
     * nothing while it is null.
     */
    private val _searchResult = MutableStateFlow<PlayerNotesSearchResult?>(null)
    val searchResult: StateFlow<PlayerNotesSearchResult?> = _searchResult.asStateFlow()

    /**
     * null means no category filter and is passed as-is to the load use case.
     */
    private val _selectedCategory = MutableStateFlow<NoteCategory?>(null)
    val selectedCategory: StateFlow<NoteCategory?> = _selectedCategory.asStateFlow()

    // ══════════════════════════════════════════════════════════════════════
    // INITIALIZATION
    // ══════════════════════════════════════════════════════════════════════

    override fun init(args: Bundle) {
        // super.init runs first so the base class is set up before the first page is requested.
        super.init(args)
        loadData()
    }

    /**
     * Reloads data from the first page.
     */
    fun loadData() {
        Timber.d("PlayerNotesViewModel: loadData called")
        // Page 0 with a non-append load makes the result replace the list instead of extending it.
        currentPage = 0
        performLoad(isAppend = false)
    }

    // ══════════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Load more notes (pagination).
     */
    fun loadMoreNotes() {
        val result = _searchResult.value ?: return
        // Blocks a second append while one is pending and stops once the last result reported no
        // next page.
        if (isLoadingMore || !result.hasNextPage) return

        Timber.d("PlayerNotesViewModel: loadMoreNotes called")
        // The page is advanced before loading, so if the load fails currentPage still points at
        // the failed page and retry() asks for that same page again. After a failed append the
        // page is not advanced, so the failed page is requested again.
        if (!lastAppendFailed) currentPage++
        performLoad(isAppend = true)
    }

    /**
     * Filter notes by category.
     */
    fun filterByCategory(category: NoteCategory?) {
        // Picking the already selected category again is ignored, so no duplicate reload starts.
        if (_selectedCategory.value == category) return
        _selectedCategory.value = category
        // A new filter starts from page 0 and replaces the list, because earlier pages belong to
        // the old category.
        currentPage = 0
        performLoad(isAppend = false)
    }

    /**
     * Retry loading the current page.
     */
    fun retry() {
        // A failed first page (currentPage 0) is retried as a replace. A failed later page, e.g.
        // page 2, is retried as an append of that same page number.
        performLoad(isAppend = currentPage > 0)
    }

    // ══════════════════════════════════════════════════════════════════════
    // SAVE / DELETE OPERATIONS
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Save a note for a player.
     */
    fun saveNote(playerId: Int, noteText: String, category: NoteCategory) {
        Timber.d("PlayerNotesViewModel: saveNote called for playerId=$playerId")
        // The loading indicator covers the whole save and is hidden on both success and failure.
        showLoading()
        modelScope.launch {
            val result = savePlayerNoteUseCase(
                PlayerNoteRequest(
                    playerId,
                    noteText,
                    category
                )
            )

            result
                .onSuccess { savedNote ->
                    Timber.d("PlayerNotesViewModel: note saved successfully")
                    hideLoading()
                    // Update the notes list
                    val currentNotes = _notes.value.toMutableList()
                    // Matching is by noteId: an edited note replaces its entry in place, while an
                    // id not yet in the list counts as new and goes to the top.
                    val existingIndex = currentNotes.indexOfFirst { it.noteId == savedNote.noteId }
                    if (existingIndex >= 0) {
                        currentNotes[existingIndex] = savedNote
                    } else {
                        currentNotes.add(0, savedNote)
                    }
                    _notes.value = currentNotes
                    mutableEvents.send(PlayerNotesEvent.NoteSaved(savedNote))
                }
                .onFailure { error ->
                    Timber.e(error, "PlayerNotesViewModel: saveNote failed")
                    hideLoading()
                    mutableEvents.send(PlayerNotesEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Delete a note.
     */
    fun deleteNote(note: PlayerNote) {
        Timber.d("PlayerNotesViewModel: deleteNote called for noteId=${note.noteId}")
        showLoading()
        modelScope.launch {
            val result = deletePlayerNoteUseCase(note.noteId)

            result
                .onSuccess {
                    Timber.d("PlayerNotesViewModel: note deleted successfully")
                    hideLoading()
                    // The note is removed locally instead of reloading, so currentPage and
                    // searchResult keep their values.
                    _notes.value = _notes.value.filter { it.noteId != note.noteId }
                    mutableEvents.send(PlayerNotesEvent.NoteDeleted(note.noteId))
                }
                .onFailure { error ->
                    Timber.e(error, "PlayerNotesViewModel: deleteNote failed")
                    hideLoading()
                    mutableEvents.send(PlayerNotesEvent.Error(error.toException()))
                }
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // UI ACTION EVENTS
    // ══════════════════════════════════════════════════════════════════════

    fun onPlayerClicked(note: PlayerNote) {
        // Click handlers only emit events; launch is needed because send suspends on the
        // unbuffered channel.
        modelScope.launch {
            mutableEvents.send(PlayerNotesEvent.NavigateToPlayer(note.playerId))
        }
    }

    fun onEditClicked(note: PlayerNote) {
        modelScope.launch {
            mutableEvents.send(PlayerNotesEvent.ShowEditDialog(note))
        }
    }

    fun onAddClicked() {
        modelScope.launch {
            mutableEvents.send(PlayerNotesEvent.ShowEditDialog(null))
        }
    }

    fun onDeleteClicked(note: PlayerNote) {
        modelScope.launch {
            mutableEvents.send(PlayerNotesEvent.ShowDeleteConfirmation(note))
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    // INTERNAL
    // ══════════════════════════════════════════════════════════════════════

    private var currentPage: Int = 0

    /**
     * True while an append is pending. performLoad sets it, and it is cleared when that load's
     * result is applied.
     */
    private var isLoadingMore: Boolean = false

    /**
     * Set when an append fails, so the next loadMoreNotes requests the same page instead of
     * skipping it; any applied successful load clears it.
     */
    private var lastAppendFailed: Boolean = false

    /**
     * Counts load requests; a result is applied only if no newer load started in the meantime.
     */
    private var loadGeneration: Int = 0

    private fun performLoad(isAppend: Boolean) {
        // Only full loads show the loading indicator; appends are tracked through isLoadingMore
        // instead.
        if (!isAppend) {
            showLoading()
        }
        isLoadingMore = isAppend
        // Example: an append starts as generation 3, then filterByCategory starts generation 4.
        // When the append returns, 3 != 4, so its notes are discarded and cannot mix into the new
        // category's list.
        val generation = ++loadGeneration

        modelScope.launch {
            // currentPage and the category are read inside the coroutine, so they are the values
            // at the moment it runs.
            val result = loadPlayerNotesUseCase(currentPage, _selectedCategory.value)

            result
                .onSuccess { searchResult ->
                    Timber.d("PlayerNotesViewModel: loaded ${searchResult.notes.size} notes")
                    hideLoading()
                    if (generation != loadGeneration) return@launch
                    isLoadingMore = false
                    lastAppendFailed = false

                    // Overwritten on every applied load, so hasNextPage reflects the most recently
                    // applied page.
                    _searchResult.value = searchResult

                    if (isAppend) {
                        _notes.value = _notes.value + searchResult.notes
                    } else {
                        _notes.value = searchResult.notes
                    }

                    // An empty first page emits EmptyResult. An empty appended page still emits
                    // DataLoaded, because the list already has items.
                    if (searchResult.notes.isEmpty() && !isAppend) {
                        mutableEvents.send(PlayerNotesEvent.EmptyResult)
                    } else {
                        mutableEvents.send(PlayerNotesEvent.DataLoaded(searchResult, isAppend))
                    }
                }
                .onFailure { error ->
                    Timber.e(error, "PlayerNotesViewModel: loadData failed")
                    hideLoading()
                    if (generation != loadGeneration) return@launch
                    isLoadingMore = false
                    // Only an append failure is remembered; a failed full load sets the flag to
                    // false, so the following loadMoreNotes advances the page as usual.
                    lastAppendFailed = isAppend
                    mutableEvents.send(PlayerNotesEvent.Error(error.toException()))
                }
        }
    }
}
