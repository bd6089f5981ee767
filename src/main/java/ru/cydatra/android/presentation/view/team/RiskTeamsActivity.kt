/*
 * Shows the risk teams held by RiskTeamsViewModel as a list, with total and critical counts,
 * pull-to-refresh, a retry button and an error panel. On creation it inflates the binding, wires
 * the header, refresh control and adapter, and then starts the collectors. setupRecyclerView runs
 * before observeViewModel, so the lateinit adapter is set before the teams collector submits to
 * it. While the activity is started, the collectors handle four things: team lists update the
 * adapter, visibility and summary, the loading flag stops the spinner, the emptiness flag re-runs
 * the visibility rules, and one-off events either open team or manager screens or show the error
 * panel.
 */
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
import ru.cydatra.android.databinding.ActivityRiskTeamsBinding
import ru.cydatra.android.model.team.RiskTeam
import ru.cydatra.android.presentation.model.team.RiskTeamsEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.adapters.RiskTeamsAdapter
import ru.cydatra.android.presentation.viewmodel.team.RiskTeamsViewModel

@AndroidEntryPoint(CydatraActivity::class)
class RiskTeamsActivity : Hilt_RiskTeamsActivity() {
    private val viewModel by viewModels<RiskTeamsViewModel>()
    private lateinit var binding: ActivityRiskTeamsBinding
    private lateinit var adapter: RiskTeamsAdapter

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        binding = ActivityRiskTeamsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        setupRecyclerView()
        observeViewModel()
        
        // Loading starts only on a first creation. After recreation the viewModels-scoped view
        // model survives, so its data is reused and no reload is made.
        if (savedInstanceState == null) {
            viewModel.loadTeams()
        }
    }

    private fun setupViews() {
        // Header
        binding.headerView.setText(getString(R.string.risk_teams_title))
        binding.headerView.isBackEnabled = true

        // SwipeRefreshLayout
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.glass_accent_primary)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.glass_surface)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared here, and the teams are reloaded through the view model.
            binding.swipeRefreshLayout.isRefreshing = false
            viewModel.loadTeams()
        }

        // Retry button
        binding.retryButton.setOnClickListener {
            viewModel.loadTeams()
        }
    }

    private fun setupRecyclerView() {
        // The first callback reports a row tap by team id. The second reports a manager tap and
        // does nothing when the team's managerId is null.
        adapter = RiskTeamsAdapter(
            { team: RiskTeam ->
                viewModel.onTeamClicked(team.teamId)
            },
            { team: RiskTeam ->
                team.managerId?.let { managerId ->
                    viewModel.onManagerClicked(managerId)
                }
            }
        )
        
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@RiskTeamsActivity)
            // The qualified reference is needed because, inside apply, the bare name adapter
            // resolves to the RecyclerView's own adapter property.
            adapter = this@RiskTeamsActivity.adapter
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // The inner launches are cancelled when the activity stops and started again when it
            // starts, so no views are touched while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.teams.collectLatest { teams ->
                        adapter.submitList(teams)
                        updateUiState()
                        // criticalTeamsCount is read from the view model when each list arrives,
                        // not from the list itself.
                        updateSummary(teams.size, viewModel.criticalTeamsCount)
                    }
                }
                launch {
                    viewModel.isLoading.collectLatest { isLoading ->
                        if (!isLoading) {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                }
                launch {
                    // The emitted value is ignored because updateUiState reads the current values
                    // of both teams and isEmpty itself.
                    viewModel.isEmpty.collectLatest { _ ->
                        updateUiState()
                    }
                }
                launch {
                    viewModel.events.collectLatest { event ->
                        handleEvent(event)
                    }
                }
            }
        }
    }

    private fun handleEvent(event: RiskTeamsEvent) {
        when (event) {
            is RiskTeamsEvent.TeamsLoaded -> {
                // This only hides an earlier error panel. The list and summary come back through
                // updateUiState when the teams collector runs.
                binding.errorView.visibility = View.GONE
            }
            is RiskTeamsEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId)
            }
            is RiskTeamsEvent.NavigateToManager -> {
                navigateToManager(event.managerId)
            }
            is RiskTeamsEvent.Error -> {
                showError(event.error)
            }
        }
    }

    /**
     * Example: with no teams and isEmpty true, the empty view shows and the list and summary hide.
     * With no teams and isEmpty false, all three hide. With any teams, the list and summary show.
     */
    private fun updateUiState() {
        val teams = viewModel.teams.value
        val isEmpty = viewModel.isEmpty.value
        
        // Update RecyclerView visibility
        binding.recyclerView.visibility = if (teams.isNotEmpty()) View.VISIBLE else View.GONE
        
        // Update empty view
        binding.emptyView.visibility = if (isEmpty && teams.isEmpty()) View.VISIBLE else View.GONE
        
        // Update summary
        binding.summaryLayout.visibility = if (teams.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updateSummary(totalCount: Int, criticalCount: Int) {
        binding.totalCountText.text = getString(R.string.total_teams_format, totalCount)
        binding.criticalCountText.text = getString(R.string.critical_teams_format, criticalCount)
    }

    private fun navigateToTeam(teamId: Int) {
        val intent = Intent(this, TeamActivity::class.java)
        intent.putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        startActivity(intent)
    }

    private fun navigateToManager(managerId: Int) {
        val intent = Intent(this, ManagerActivity::class.java)
        // The id is stored under the literal key "manager_id", so ManagerActivity has to read it
        // with that same string.
        intent.putExtra("manager_id", managerId)
        startActivity(intent)
    }

    /**
     * The error panel stays visible until a TeamsLoaded event arrives, even if a later teams
     * emission shows the list again.
     */
    private fun showError(error: Exception) {
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = error.message ?: getString(R.string.error_loading_risk_teams)
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.summaryLayout.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        AndroidUtils.hideNavigationBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The navigation bar is hidden each time the window regains focus, as well as in onResume.
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }

    companion object {
        const val TAG = "RiskTeamsActivity"
    }
}
