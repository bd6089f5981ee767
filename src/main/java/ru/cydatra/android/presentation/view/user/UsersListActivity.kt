/*
 * Shows a paged, searchable list of users and sends taps on to the user or team screens. On
 * creation the activity inflates the binding, wires the search, refresh and retry controls, builds
 * the adapter and scroll listener, then starts collecting the view model's flows. The first load
 * runs only when there is no saved state. The users, isLoading, isEmpty and isLoadingMore state
 * and the events stream drive the adapter and view visibility. Taps and scrolling call back into
 * the view model, and handleEvent reacts to the navigation, page and error events it sends back.
 */
package ru.cydatra.android.presentation.view.user

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ActivityUsersListBinding
import ru.cydatra.android.presentation.model.user.UsersListEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.user.adapters.UserListAdapter
import ru.cydatra.android.presentation.viewmodel.user.UsersListViewModel

/**
 * Activity для отображения списка пользователей с поиском и пагинацией.
 * Поддерживает поиск по имени и городу, пулл-ту-рефреш и бесконечную прокрутку.
 */
@AndroidEntryPoint(CydatraActivity::class)
class UsersListActivity : Hilt_UsersListActivity() {

	private lateinit var binding: ActivityUsersListBinding

	private val viewModel: UsersListViewModel by viewModels()

	private lateinit var adapter: UserListAdapter

	/**
	 * The adapter is a lateinit assigned in setupRecyclerView, and the users collector started by
	 * observeViewModel calls submitList on it.
	 */
	override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
		binding = ActivityUsersListBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setupViews()
		setupRecyclerView()
		observeViewModel()

		// After recreation the load is skipped because the viewModels() instance survives
		// configuration changes and still holds the list.
		if (savedInstanceState == null) {
			viewModel.loadUsers()
		}
	}

	private fun setupViews() {
		// Настройка шапки
		binding.headerView.setText(getString(R.string.users_list_title))
		binding.headerView.isBackEnabled = true

		// Настройка поиска
		binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				performSearch()
				true
			} else {
				false
			}
		}

		binding.searchButton.setOnClickListener {
			performSearch()
		}

		binding.clearSearchButton.setOnClickListener {
			// Both fields are emptied before clearSearch so the inputs match the reset query.
			binding.searchEditText.text?.clear()
			binding.cityEditText.text?.clear()
			viewModel.clearSearch()
			AndroidUtils.hideKeyboard(this)
		}

		// Настройка pull-to-refresh
		binding.swipeRefreshLayout.setColorSchemeResources(
			R.color.glass_accent_primary
		)
		binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
			R.color.glass_surface
		)
		binding.swipeRefreshLayout.setOnRefreshListener {
			// The spinner is stopped by hand so it cannot stay on if the loading state does not change.
			binding.swipeRefreshLayout.isRefreshing = false
			viewModel.loadUsers() // Перезагружаем список пользователей
		}

		// Настройка retry кнопки
		binding.retryButton.setOnClickListener {
			viewModel.loadUsers()
		}
	}

	private fun setupRecyclerView() {
		adapter = UserListAdapter(
			onUserClick = { user ->
				viewModel.onUserClicked(user.userId)
			},
			onTeamClick = { user ->
				user.teamId?.let { teamId ->
					viewModel.onTeamClicked(teamId)
				}
			}
		)

		binding.recyclerView.apply {
			layoutManager = LinearLayoutManager(this@UsersListActivity)
			adapter = this@UsersListActivity.adapter

			// Infinite scroll listener
			addOnScrollListener(object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					super.onScrolled(recyclerView, dx, dy)

					// The cast holds because a LinearLayoutManager is set just above.
					val layoutManager = recyclerView.layoutManager as LinearLayoutManager
					val totalItemCount = layoutManager.itemCount
					val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

					// Если достигли конца и не загружаем уже
					if (!viewModel.isLoadingMore.value &&
						viewModel.hasMorePages() &&
						lastVisibleItem >= totalItemCount - 5) {
						// Prefetches once the last visible row is within five of the end: with 20
						// items, position 15 triggers it (15 >= 20 - 5). The isLoadingMore and
						// hasMorePages checks stop repeated scroll callbacks from asking again
						// while a page is loading or after the last page.
						viewModel.loadMoreUsers()
					}
				}
			})
		}
	}

	private fun observeViewModel() {
		lifecycleScope.launch {
			// Collectors are cancelled below STARTED and restarted on return, so views are not
			// touched while stopped. Each flow has its own child launch because collecting never
			// returns.
			lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Наблюдение за списком пользователей
				launch {
					viewModel.users.collectLatest { users ->
						adapter.submitList(users)
						// updateUiState reads both users and isEmpty, so it is called from both
						// collectors to keep the views consistent whichever one changes last.
						updateUiState()
					}
				}

				// Наблюдение за состоянием загрузки
				launch {
					viewModel.isLoading.collectLatest { isLoading ->
						if (!isLoading) {
							binding.swipeRefreshLayout.isRefreshing = false
						}
					}
				}

				// Наблюдение за признаком пустого списка
				launch {
					viewModel.isEmpty.collectLatest {
						updateUiState()
					}
				}

				launch {
					viewModel.isLoadingMore.collectLatest { isLoadingMore ->
						binding.loadingMoreProgress.isVisible = isLoadingMore
					}
				}

				// Наблюдение за событиями
				launch {
					viewModel.events.collectLatest { event ->
						handleEvent(event)
					}
				}
			}
		}
	}

	private fun handleEvent(event: UsersListEvent) {
		when (event) {
			is UsersListEvent.UsersLoaded -> {
				// Only a successful first-page load hides the error view that showError opened.
				binding.errorView.isVisible = false
				updatePageInfo(event.currentPage, event.totalPages)
			}
			is UsersListEvent.MoreUsersLoaded -> {
				updatePageInfo(event.currentPage, event.totalPages)
			}
			is UsersListEvent.NavigateToUser -> {
				navigateToUser(event.userId)
			}
			is UsersListEvent.NavigateToTeam -> {
				navigateToTeam(event.teamId)
			}
			is UsersListEvent.Error -> {
				showError(event.error)
			}
		}
	}

	private fun updateUiState() {
		val hasUsers = viewModel.users.value.isNotEmpty()
		val isEmpty = viewModel.isEmpty.value

		binding.recyclerView.isVisible = hasUsers
		// The empty view needs isEmpty and no items at once, so any loaded item keeps the list
		// showing.
		binding.emptyView.isVisible = isEmpty && !hasUsers
	}

	private fun updatePageInfo(currentPage: Int, totalPages: Int) {
		// currentPage is zero-based: page 0 of 3 is shown as 1 of 3. The label is visible only
		// when there is more than one page.
		binding.pageInfoText.text = getString(R.string.page_info_format, currentPage + 1, totalPages)
		binding.pageInfoText.isVisible = totalPages > 1
	}

	private fun performSearch() {
		// An empty field passes an empty string, not null.
		val searchName = binding.searchEditText.text?.toString()
		val searchCity = binding.cityEditText.text?.toString()

		viewModel.searchUsers(
			name = searchName,
			city = searchCity
		)

		AndroidUtils.hideKeyboard(this)
	}

	private fun navigateToUser(userId: Int) {
		Intent(this, ManagerActivity::class.java).apply {
			// This literal key has to match what ManagerActivity reads, while the team screen uses
			// TeamActivity's own constant.
			putExtra("manager_id", userId)
			startActivity(this)
		}
	}

	private fun navigateToTeam(teamId: Int) {
		Intent(this, TeamActivity::class.java).apply {
			putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
			startActivity(this)
		}
	}

	private fun showError(error: Exception) {
		binding.errorView.isVisible = true
		// Falls back to the generic resource when the exception carries no message.
		binding.errorText.text = error.message ?: getString(R.string.error_loading_users)
		binding.recyclerView.isVisible = false
		binding.emptyView.isVisible = false
	}

	override fun onResume() {
		super.onResume()
		// The navigation bar is hidden again on resume and whenever the window regains focus, so
		// the setting is applied again after returning from another screen or overlay.
		AndroidUtils.hideNavigationBar(this)
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		if (hasFocus) {
			AndroidUtils.hideNavigationBar(this)
		}
	}

	companion object {
		const val TAG = "UsersListActivity"
	}
}
