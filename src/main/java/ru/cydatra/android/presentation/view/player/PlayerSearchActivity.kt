/*
 * Runs a player search screen. The search button reads the typed name, plus an optional
 * nationality taken from the launching intent, builds PlayerSearchParams and hands them to
 * PlayerSearchViewModel. Results come back through the view model's searchResults flow into
 * PlayerSearchAdapter. Its events flow switches between the list, empty and error views, or opens
 * a player or team screen. Row taps go to the view model first, and scrolling near the end of the
 * list asks it for more results.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPlayerSearchBinding
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.search.PlayerSearchParams
import ru.cydatra.android.model.player.search.PlayerSearchResult
import ru.cydatra.android.presentation.model.player.PlayerSearchEvent
import ru.cydatra.android.presentation.view.player.adapters.PlayerSearchAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayerSearchViewModel
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class PlayerSearchActivity : Hilt_PlayerSearchActivity<PlayerSearchViewModel, ActivityPlayerSearchBinding>() {

    companion object {
        const val TAG = "PlayerSearchActivity"
    }

    /**
     * Created in setupRecyclerView. The searchResults collector in observeViewModel uses it, so
     * setUpViews must run before results arrive or the lateinit access throws.
     */
    internal lateinit var adapter: PlayerSearchAdapter

    override fun getViewModelType(): Class<PlayerSearchViewModel> {
        return PlayerSearchViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityPlayerSearchBinding> {
        return ActivityPlayerSearchBinding::class.java
    }

    override fun getViewBinding(): ActivityPlayerSearchBinding {
        return ActivityPlayerSearchBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
        setupHeader()
        setupRecyclerView()
        setupSearchButton()
        setupFilters()
        setupRetryButton()
    }

    private fun setupHeader() {
        binding.headerView.setText(getString(R.string.player_search_title))
        binding.headerView.isBackEnabled = true
    }

    private fun setupRecyclerView() {
        // Taps are not handled here: each callback passes the player to the view model, which
        // replies with a NavigateToPlayer or NavigateToTeam event that handleEvent acts on.
        adapter = PlayerSearchAdapter(
            onPlayerClick = { player ->
                viewModel.onPlayerClicked(player)
            },
            onTeamClick = { player ->
                viewModel.onTeamClicked(player)
            }
        )

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@PlayerSearchActivity)
            adapter = this@PlayerSearchActivity.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Asks for more when the last visible row is within five of the end. With 20
                    // items, any position from 15 up triggers it, since 15 >= 20 - 5. An empty
                    // list never triggers it. The check runs on every scroll callback inside that
                    // zone, so loadMoreResults can be called many times in a row.
                    if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 5) {
                        viewModel.loadMoreResults()
                    }
                }
            })
        }
    }

    private fun setupSearchButton() {
        binding.btnSearch.setOnClickListener {
            performSearch()
        }
    }

    private fun setupFilters() {
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun performSearch() {
        // Whitespace-only input trims to an empty string rather than null. For the nationality, a
        // missing or negative extra falls back to -1 and means no filter. Any other value indexes
        // Country.entries, so it must be a valid ordinal.
        val name = binding.etSearchName.text?.toString()?.trim()

        // PlayersByCountryActivity opens this screen with a country's ordinal under "NATIONALITY".
        val params = PlayerSearchParams(
            name = name,
            nationality = intent.getIntExtra("NATIONALITY", -1).takeIf { it >= 0 }?.let { Country.entries[it] }
        )

        viewModel.search(params)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Наблюдаем за событиями
        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts when it starts again, so
            // updates only touch the views while the screen is started. The two flows use separate
            // launches so neither collect blocks the other.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }

        // Наблюдаем за результатами поиска
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchResults.collect { results ->
                    adapter.submitList(results)
                    // The adapter gets the new list before the visibility switch. An empty list
                    // changes no visibility here and leaves that to the EmptyResult event.
                    updateViewState(results)
                }
            }
        }
    }

    private fun handleEvent(event: PlayerSearchEvent) {
        Timber.d("PlayerSearchActivity: handleEvent: $event")

        when (event) {
            is PlayerSearchEvent.SearchResult -> {
                // Данные показываются автоматически через adapter
                showContent()
            }
            is PlayerSearchEvent.EmptyResult -> {
                showEmptyState()
            }
            is PlayerSearchEvent.Error -> {
                // Falls back to the generic string when the error carries no message.
                val message = event.error.message ?: getString(R.string.error_unknown)
                showErrorState(message)
            }
            is PlayerSearchEvent.NavigateToPlayer -> {
                navigateToPlayer(event.playerId)
            }
            is PlayerSearchEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId)
            }
            else -> {}
        }
    }

    private fun updateViewState(results: List<PlayerSearchResult>) {
        when {
            results.isNotEmpty() -> showContent()
        }
    }

    /**
     * Each of the three show methods sets all three containers, so only one of list, empty view
     * and error view stays visible.
     */
    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }

    private fun showErrorState(message: String) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = message
    }

    private fun navigateToPlayer(playerId: Int) {
        // Навигация к экрану игрока
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("player_id", playerId)
        }
        startActivityWithFade(intent)
    }

    private fun navigateToTeam(teamId: Int) {
        // Навигация к экрану команды
        val intent = Intent(this, MainActivity::class.java).apply {
            // Opens MainActivity rather than a separate team screen, passing the team id under
            // TEAM_ID with OPEN_ROSTER set to true. Both keys must match what MainActivity reads.
            putExtra("TEAM_ID", teamId)
            putExtra("OPEN_ROSTER", true)
        }
        startActivityWithFade(intent)
    }
}
