/*
 * Shows a list of related clubs from RelatedClubsViewModel, with pull-to-refresh, a retry button,
 * empty and error states, and navigation to team or manager screens. On creation it inflates the
 * binding, wires the views and the adapter, and starts the collectors. It asks for a load only on
 * first creation, because the view model kept by viewModels() still holds its data after
 * recreation. While the activity is at least STARTED, four collectors follow the club list, the
 * loading flag, the empty flag and one-off events.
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
import ru.cydatra.android.databinding.ActivityRelatedClubsBinding
import ru.cydatra.android.presentation.model.team.RelatedClubsEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.adapters.RelatedClubsAdapter
import ru.cydatra.android.presentation.viewmodel.team.RelatedClubsViewModel

@AndroidEntryPoint(CydatraActivity::class)
class RelatedClubsActivity : Hilt_RelatedClubsActivity() {

    companion object {
        const val TAG = "RelatedClubsActivity"
    }

    private lateinit var binding: ActivityRelatedClubsBinding
    private lateinit var adapter: RelatedClubsAdapter

    private val viewModel: RelatedClubsViewModel by viewModels()

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        binding = ActivityRelatedClubsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Binding must be assigned first because all three setup steps read the lateinit binding.
        setupViews()
        setupRecyclerView()
        observeViewModel()

        // A non-null bundle means recreation, where the retained view model already has its clubs,
        // so reloading here would only repeat the request.
        if (savedInstanceState == null) {
            viewModel.loadClubs()
        }
    }

    private fun setupViews() {
        binding.headerView.setText(getString(R.string.related_clubs_title))
        binding.headerView.isBackEnabled = true

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.glass_accent_primary)
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.glass_surface)

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared by the loading collector once the reload finishes.
            viewModel.loadClubs()
        }

        binding.retryButton.setOnClickListener {
            viewModel.loadClubs()
        }
    }

    private fun setupRecyclerView() {
        // The four callbacks are, in order, team 1, team 2, manager 1 and manager 2 taps. Each
        // passes the matching id to the view model, which answers with a navigation event handled
        // in handleEvent.
        adapter = RelatedClubsAdapter(
            { club -> viewModel.onTeamClicked(club.team1Id) },
            { club -> viewModel.onTeamClicked(club.team2Id) },
            { club -> viewModel.onManagerClicked(club.manager1Id) },
            { club -> viewModel.onManagerClicked(club.manager2Id) }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity stops and starts again on STARTED. Each flow gets
            // its own launch because collectLatest never returns, so collecting them one after
            // another would block the later flows.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.clubs.collectLatest { clubs ->
                        adapter.submitList(clubs)
                        updateUiState()
                    }
                }

                launch {
                    // Only a false value touches the spinner, so it is shown only by the user's
                    // pull gesture and is never turned on here.
                    viewModel.isLoading.collectLatest { isLoading ->
                        if (!isLoading) {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                }

                launch {
                    // The emitted value is ignored because updateUiState reads the current value
                    // of both flows, so an emission from either one gives a consistent result.
                    viewModel.isEmpty.collectLatest {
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

    private fun handleEvent(event: RelatedClubsEvent) {
        when (event) {
            is RelatedClubsEvent.ClubsLoaded -> {
                // Only the error view is hidden here, and list visibility comes from
                // updateUiState.
                binding.errorView.visibility = View.GONE
            }
            is RelatedClubsEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId)
            }
            is RelatedClubsEvent.NavigateToManager -> {
                navigateToManager(event.managerId)
            }
            is RelatedClubsEvent.Error -> {
                showError(event.error)
            }
        }
    }

    /**
     * Example: with an empty list and isEmpty true, the list is hidden and the empty view is
     * shown. With an empty list and isEmpty false, both are hidden. The error view is left
     * unchanged.
     */
    private fun updateUiState() {
        val clubs = viewModel.clubs.value
        val isEmpty = viewModel.isEmpty.value

        binding.recyclerView.visibility = if (clubs.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyView.visibility = if (isEmpty && clubs.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun navigateToTeam(teamId: Int) {
        val intent = Intent(this, TeamActivity::class.java)
        intent.putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        startActivity(intent)
    }

    private fun navigateToManager(managerId: Int) {
        val intent = Intent(this, ManagerActivity::class.java)
        intent.putExtra("manager_id", managerId)
        startActivity(intent)
    }

    private fun showError(error: Exception) {
        binding.errorView.visibility = View.VISIBLE
        // Falls back to the string resource when the exception has no message.
        binding.errorText.text = error.message ?: getString(R.string.error_loading_related_clubs)
        // The list stays hidden only until the next clubs emission, while the error view stays
        // visible until a ClubsLoaded event.
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bar again whenever the window regains focus, for example after a dialog
        // closes, not only on resume.
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }
}
