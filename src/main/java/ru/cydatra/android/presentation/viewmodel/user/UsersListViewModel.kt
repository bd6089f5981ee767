/*
 * Drives a paged user list. loadUsers fetches page 0 for the current name and city filters and
 * replaces the list, and loadMoreUsers appends the following page. Results are published through
 * state flows for display, and one-shot events are sent over a channel. searchUsers and
 * clearSearch change the filters and restart from page 0, cancelling any append still in flight.
 * init starts the first load.
 */
package ru.cydatra.android.presentation.viewmodel.user

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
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
import ru.cydatra.android.domain.usecase.LoadUsersListUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.user.UserListItem
import ru.cydatra.android.model.user.UserSearchParams
import ru.cydatra.android.presentation.model.user.UsersListEvent

@HiltViewModel
class UsersListViewModel @Inject constructor(
    private val loadUsersListUseCase: LoadUsersListUseCase
) : BaseViewModel() {

    /**
     * Default rendezvous channel: send suspends until a collector takes the event, and
     * receiveAsFlow gives each event to only one collector.
     */
    private val mutableEvents = Channel<UsersListEvent>()
    val events: Flow<UsersListEvent> = mutableEvents.receiveAsFlow()

    private val _users = MutableStateFlow<List<UserListItem>>(emptyList())
    val users: StateFlow<List<UserListItem>> = _users.asStateFlow()

    private val _currentPage = MutableStateFlow(0)
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    private val _totalPages = MutableStateFlow(0)
    val totalPages: StateFlow<Int> = _totalPages.asStateFlow()

    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    /**
     * Read by every request, so appended pages use the same query that produced page 0.
     */
    private var searchName: String? = null
    private var searchCity: String? = null

    /**
     * Kept only so a restart can cancel a pending append.
     */
    private var loadMoreJob: Job? = null

    override fun init(args: Bundle) {
        super.init(args)
        loadUsers()
    }

    fun loadUsers() {
        showLoading()
        _currentPage.value = 0
        // A cancelled append stops at its ensureActive before touching state, so its page never
        // lands on the fresh list. It then never clears isLoadingMore, which is why the flag is
        // reset right after.
        loadMoreJob?.cancel()
        loadMoreJob = null
        _isLoadingMore.value = false

        modelScope.launch {
            val params = UserSearchParams(
                searchName,
                searchCity,
                0
            )
            loadUsersListUseCase(params)
                .onSuccess { result ->
                    hideLoading()
                    _users.value = result.users
                    _currentPage.value = result.currentPage
                    _totalPages.value = result.totalPages
                    // Failure below also sets isEmpty, so the empty state covers a failed first
                    // load too.
                    _isEmpty.value = result.users.isEmpty()
                    mutableEvents.send(
                        UsersListEvent.UsersLoaded(
                            result.users,
                            result.currentPage,
                            result.totalPages
                        )
                    )
                }
                .onFailure { error ->
                    hideLoading()
                    _isEmpty.value = true
                    mutableEvents.send(UsersListEvent.Error(error.toException()))
                }
        }
    }

    fun loadMoreUsers() {
        // Example: with totalPages 3 the pages are 0 to 2, so at page 2 the check 2 >= 2 returns.
        // With totalPages 0, before any result or after an empty one, 0 >= -1 also returns.
        if (_isLoadingMore.value) return
        // Pages are zero-based, so the last page is totalPages - 1.
        if (_currentPage.value >= _totalPages.value - 1) return

        _isLoadingMore.value = true

        // The requested page is computed inside the coroutine. The stored page then advances to
        // whatever result.currentPage the server reports.
        loadMoreJob = modelScope.launch {
            val params = UserSearchParams(
                searchName,
                searchCity,
                _currentPage.value + 1
            )
            loadUsersListUseCase(params)
                .onSuccess { result ->
                    ensureActive()
                    // The ensureActive above keeps a cancelled append from changing state after
                    // loadUsers restarted.
                    _isLoadingMore.value = false
                    // Concatenation builds a new list so the state flow emits. Users repeated
                    // across pages are kept as they come.
                    val newUsers = _users.value + result.users
                    _users.value = newUsers
                    _currentPage.value = result.currentPage
                    _totalPages.value = result.totalPages
                    mutableEvents.send(
                        UsersListEvent.MoreUsersLoaded(
                            result.users,
                            result.currentPage,
                            result.totalPages
                        )
                    )
                }
                .onFailure {
                    ensureActive()
                    _isLoadingMore.value = false
                    mutableEvents.send(UsersListEvent.Error(it.toException()))
                }
        }
    }

    fun searchUsers(name: String?, city: String?) {
        // Blank or whitespace-only input becomes null, so that filter is left out of the search.
        searchName = name?.takeIf { it.isNotBlank() }
        searchCity = city?.takeIf { it.isNotBlank() }
        loadUsers()
    }

    fun clearSearch() {
        searchName = null
        searchCity = null
        loadUsers()
    }

    fun onUserClicked(userId: Int) {
        // Launched because send suspends until the event is collected.
        modelScope.launch {
            mutableEvents.send(UsersListEvent.NavigateToUser(userId))
        }
    }

    fun onTeamClicked(teamId: Int) {
        modelScope.launch {
            mutableEvents.send(UsersListEvent.NavigateToTeam(teamId))
        }
    }

    /**
     * Same bound as the loadMoreUsers guard, so this is false while totalPages is 0.
     */
    fun hasMorePages(): Boolean = _currentPage.value < _totalPages.value - 1
}
