package ru.cydatra.android.presentation.view.team

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ActivityDeadTeamsBinding
import ru.cydatra.android.presentation.model.team.DeadTeamsEvent
import ru.cydatra.android.presentation.view.team.adapters.DeadTeamsAdapter
import ru.cydatra.android.presentation.viewmodel.team.DeadTeamsViewModel

/**
 * Dead Teams Activity
 * Displays the list of dead teams
 *
 * - Uses ViewBinding for type-safe view access
 * - Hilt for dependency injection
 * - Flows for reactive state updates
 */
@AndroidEntryPoint(CydatraActivity::class)
class DeadTeamsActivity : Hilt_DeadTeamsActivity() {

    private val viewModel: DeadTeamsViewModel by viewModels()
    private lateinit var binding: ActivityDeadTeamsBinding
    private lateinit var adapter: DeadTeamsAdapter

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        binding = ActivityDeadTeamsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        setupRecyclerView()
        // Must run after setupRecyclerView(): the collectors call adapter.submitList, and reading
        // the lateinit adapter before it is set throws.
        observeViewModel()

        // Load data only if not restoring from saved state
        if (savedInstanceState == null) {
            // viewModels() keeps the same view model across configuration changes, so its loaded
            // teams are still there.
            viewModel.loadTeams()
        }
    }

    private fun setupViews() {
        // Setup header
        binding.headerView.setText(getString(R.string.dead_teams_title))
        binding.headerView.isBackEnabled = true

        // Setup SwipeRefreshLayout
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.glass_accent_primary)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.glass_surface)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Stop the spinner and reload the teams through the view model
            binding.swipeRefreshLayout.isRefreshing = false
            viewModel.loadTeams()
        }

        // Setup retry button
        binding.retryButton.setOnClickListener {
            viewModel.loadTeams()
        }
    }

    private fun setupRecyclerView() {
        adapter = DeadTeamsAdapter { team ->
            // Notify ViewModel about team click
            viewModel.onTeamClicked(team.teamId)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DeadTeamsActivity)
            adapter = this@DeadTeamsActivity.adapter
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collectors run only while STARTED and are cancelled on stop; each restart
            // re-collects the current StateFlow values, so views catch up after returning.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe teams list
                launch {
                    // Both this collector and the isEmpty one call updateUiState(), which reads
                    // both current values, so the order in which the flows emit does not matter.
                    viewModel.teams.collectLatest { teams ->
                        adapter.submitList(teams)
                        updateUiState()
                    }
                }

                // Observe loading state
                launch {
                    viewModel.isLoading.collectLatest { isLoading ->
                        // Stop refresh animation when loading is complete
                        if (!isLoading) {
                            // Only ever stops the spinner. Starting it is left to the swipe
                            // gesture.
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                }

                // Observe empty state
                launch {
                    viewModel.isEmpty.collectLatest {
                        updateUiState()
                    }
                }

                // Observe events (side effects)
                launch {
                    viewModel.events.collectLatest { event ->
                        handleEvent(event)
                    }
                }
            }
        }
    }

    private fun handleEvent(event: DeadTeamsEvent) {
        when (event) {
            is DeadTeamsEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId)
                // Note: Do NOT stop refresh animation here - the spinner will be
                // stopped automatically in observeViewModel() when the loading
                // operation completes (isLoading becomes false).
            }
            is DeadTeamsEvent.TeamsLoaded -> {
                // Hide error view when data is successfully loaded
                binding.errorView.visibility = View.GONE
                // Note: Do NOT stop refresh animation here - the spinner will be
                // stopped automatically in observeViewModel() when the loading
                // operation completes (isLoading becomes false).
            }
            is DeadTeamsEvent.Error -> {
                showError(event.error)
                // Note: Do NOT stop refresh animation here - the spinner will be
                // stopped automatically in observeViewModel() when the loading
                // operation completes (isLoading becomes false).
            }
        }
    }

    private fun updateUiState() {
        val currentTeams = viewModel.teams.value
        val isEmpty = viewModel.isEmpty.value

        // showError() hides the list, but the next teams or isEmpty emission recomputes this. The
        // error view is only hidden by TeamsLoaded.
        binding.recyclerView.visibility = if (currentTeams.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The empty view needs both the flag and an empty list, so a stale flag never shows it on
        // top of items.
        binding.emptyView.visibility = if (isEmpty && currentTeams.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun navigateToTeam(teamId: Int) {
        val intent = Intent(this, TeamActivity::class.java).apply {
            putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        }
        startActivity(intent)
    }

    private fun showError(error: Exception) {
        // Show error view with retry button, hide list, hide empty state
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // Exceptions with a null message fall back to the generic string.
        binding.errorText.text = error.message ?: getString(R.string.error_loading_dead_teams)
    }

    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Hidden again on every focus gain as well as in onResume, so it stays hidden after
            // the window loses and regains focus.
            AndroidUtils.hideNavigationBar(this)
        }
    }

    companion object {
        const val TAG = "DeadTeamsActivity"
    }
}
