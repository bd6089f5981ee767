/*
 * Shows a team's injury list with a summary block, sends list clicks, retry and pull-to-refresh to
 * the view model, and reacts to what it emits. BaseActivity drives the setUpViews and
 * observeViewModel overrides. Three coroutines each collect one view-model stream while the
 * activity is at least STARTED. One-off events switch between the content, empty and error panels
 * or start navigation, the injury list feeds the adapter, and the team summary fills the header
 * texts. Either an event or a new list stops the refresh spinner.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerInjuriesBinding
import ru.cydatra.android.presentation.model.player.PlayerInjuriesEvent
import ru.cydatra.android.presentation.view.player.adapters.PlayerInjuryAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayerInjuriesViewModel
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

/**
 * Экран истории травм игроков
 */
@AndroidEntryPoint(BaseActivity::class)
class PlayerInjuriesActivity : Hilt_PlayerInjuriesActivity<PlayerInjuriesViewModel, ActivityPlayerInjuriesBinding>() {

    /**
     * Assigned only in setupRecyclerView, but read by the injuries collector, so that setup must
     * run before the first list arrives or the lateinit access throws.
     */
    private lateinit var adapter: PlayerInjuryAdapter

    override fun getViewModelType(): Class<PlayerInjuriesViewModel> = PlayerInjuriesViewModel::class.java
    override fun getViewBindingType(): Class<ActivityPlayerInjuriesBinding> = ActivityPlayerInjuriesBinding::class.java
    override fun getViewBinding(): ActivityPlayerInjuriesBinding = ActivityPlayerInjuriesBinding.inflate(layoutInflater)

    override fun setUpViews() {
        setupHeader()
        setupRecyclerView()
        setupRetryButton()
        setupSwipeRefresh()
    }

    private fun setupHeader() {
        binding.headerView.setText(getString(R.string.player_injuries_title))
        binding.headerView.isBackEnabled = true
    }

    private fun setupRecyclerView() {
        // Both click callbacks pass the tapped injury item to the view model, which answers later
        // with a navigation event instead of navigating here.
        adapter = PlayerInjuryAdapter(
            onPlayerClick = { injury -> viewModel.onPlayerClicked(injury) },
            onMatchClick = { injury -> viewModel.onMatchClicked(injury) }
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PlayerInjuriesActivity)
            // Inside apply, the bare name adapter is the RecyclerView's own property, so the
            // qualified this is needed to reach the activity field.
            adapter = this@PlayerInjuriesActivity.adapter
        }
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun setupSwipeRefresh() {
        setupSwipeRefreshWithRecreate(binding.swipeRefresh)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection when the activity drops below STARTED and
            // starts a new one when it returns, so views are not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> handleEvent(event) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.injuries.collect { injuries ->
                    adapter.submitList(injuries)
                    // Runs on every emission, including the value delivered again when collection
                    // restarts, so the spinner is cleared even if the list is unchanged.
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.teamInjuries.collect { teamInjuries ->
                    teamInjuries?.let {
                        binding.tvTeamName.text = it.teamName
                        binding.tvTotalInjured.text = getString(R.string.total_injured_format, it.totalInjured)
                        binding.tvLightInjuries.text = getString(R.string.light_injuries_format, it.lightInjuriesCount)
                        binding.tvSeriousInjuries.text = getString(R.string.serious_injuries_format, it.seriousInjuriesCount)
                    }
                }
            }
        }
    }

    /**
     * Обрабатывает события, полученные из ViewModel.
     */
    private fun handleEvent(event: PlayerInjuriesEvent) {
        Timber.d("${TAG}: handleEvent: $event")
        // Cleared for every event type, navigation included, not only for load results.
        binding.swipeRefresh.isRefreshing = false
        when (event) {
            is PlayerInjuriesEvent.DataLoaded -> showContent()
            is PlayerInjuriesEvent.EmptyResult -> showEmptyState()
            is PlayerInjuriesEvent.Error -> {
                // An error without a message falls back to the generic unknown-error string.
                val errorMessage = event.error.message ?: getString(R.string.error_unknown)
                showErrorState(errorMessage)
            }
            is PlayerInjuriesEvent.NavigateToPlayer -> navigateToPlayer(event.playerId)
            is PlayerInjuriesEvent.NavigateToMatch -> navigateToMatch(event.matchId)
        }
    }

    private fun showContent() {
        // The three state methods each leave exactly one of content, empty and error panels
        // visible.
        binding.contentLayout.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.contentLayout.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }

    private fun showErrorState(message: String) {
        binding.contentLayout.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // The message is set after the panel is shown; the text view sits inside the error state
        // that was just made visible.
        binding.errorText.text = message
    }

    private fun navigateToPlayer(playerId: Int) {
        val intent = Intent(this, PlayerActivity::class.java)
        // PlayerActivity has to read the same literal key to get the id.
        intent.putExtra("player_id", playerId)
        startActivityWithFade(intent)
    }

    private fun navigateToMatch(matchId: Int) {
        Toast.makeText(this, "Match ID: $matchId", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val ARG_TEAM_ID = "team_id"
        /**
         * Prefixes the debug log line written in handleEvent.
         */
        const val TAG = "PlayerInjuriesActivity"
    }
}
