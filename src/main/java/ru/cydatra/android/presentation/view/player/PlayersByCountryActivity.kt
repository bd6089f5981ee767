/*
 * Displays per-country player statistics and routes every user action through
 * PlayersByCountryViewModel instead of handling it locally. Setup builds the header, the list
 * adapter and the click listeners for retry and the three sort buttons. Three collectors then run
 * while the activity is at least STARTED: one-off events, the sorted country list and the summary
 * totals. Sort and row clicks only notify the view model. Their results come back through these
 * flows, so screen state changes only in the collectors and handleEvent.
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
import ru.cydatra.android.databinding.ActivityPlayersByCountryBinding
import ru.cydatra.android.model.player.country.CountryPlayersStats
import ru.cydatra.android.presentation.model.player.PlayersByCountryEvent
import ru.cydatra.android.presentation.view.player.adapters.CountryPlayersStatsAdapter
import ru.cydatra.android.presentation.viewmodel.player.PlayersByCountryViewModel
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

/**
 * Lists countries with their player statistics, sortable by player count,
 * name or national team calls.
 */
@AndroidEntryPoint(BaseActivity::class)
class PlayersByCountryActivity : Hilt_PlayersByCountryActivity<PlayersByCountryViewModel, ActivityPlayersByCountryBinding>() {

    companion object {
        const val TAG = "PlayersByCountryActivity"
    }

    override fun getViewModelType(): Class<PlayersByCountryViewModel> = PlayersByCountryViewModel::class.java
    override fun getViewBindingType(): Class<ActivityPlayersByCountryBinding> = ActivityPlayersByCountryBinding::class.java
    /**
     * Each call inflates a fresh binding; no instance is kept here.
     */
    override fun getViewBinding(): ActivityPlayersByCountryBinding =
        ActivityPlayersByCountryBinding.inflate(layoutInflater)

    /**
     * Assigned only in setupRecyclerView. The list collector calls submitList on it, so reading it
     * before setUpViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CountryPlayersStatsAdapter

    override fun setUpViews() {
        setupHeader()
        setupRecyclerView()
        setupRetryButton()
        setupSortButtons()
    }

    private fun setupHeader() {
        binding.headerView.setText(getString(R.string.players_by_country_title))
        binding.headerView.isBackEnabled = true
    }

    private fun setupRecyclerView() {
        // Both callbacks pass the clicked row's stats to the view model. Any navigation comes back
        // later as a PlayersByCountryEvent, not as a direct call from here.
        adapter = CountryPlayersStatsAdapter(
            onCountryClick = { countryStats -> viewModel.onCountryClicked(countryStats) },
            onFederationClick = { countryStats -> viewModel.onFederationClicked(countryStats) }
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PlayersByCountryActivity)
            // The qualified this is required because inside apply a bare adapter would resolve to
            // RecyclerView's own adapter property.
            adapter = this@PlayersByCountryActivity.adapter
        }
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    private fun setupSortButtons() {
        // Each button only sets a mode. The reordered list arrives through sortedCountries, which
        // resubmits it to the adapter.
        binding.btnSortByPlayers.setOnClickListener {
            viewModel.setSortMode(PlayersByCountryViewModel.SortMode.BY_PLAYERS_DESC)
        }

        binding.btnSortByName.setOnClickListener {
            viewModel.setSortMode(PlayersByCountryViewModel.SortMode.BY_NAME_ASC)
        }

        binding.btnSortByTeamCalls.setOnClickListener {
            viewModel.setSortMode(PlayersByCountryViewModel.SortMode.BY_TEAM_CALLS_DESC)
        }
    }

    override fun observeViewModel() {
        // Calling super first keeps whatever observers the base class registers.
        super.observeViewModel()

        // Events
        lifecycleScope.launch {
            // repeatOnLifecycle cancels this collection on STOP and starts it again on START, so
            // events are not handled while the activity is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }

        // Sorted country list
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sortedCountries.collect { countries ->
                    adapter.submitList(countries)

                    // An empty list is submitted but does not change which views are visible. If
                    // the error view is showing, it stays visible after an empty emission.
                    if (countries.isNotEmpty()) {
                        showContent()
                    }
                }
            }
        }

        // Summary totals
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.summary.collect { summary ->
                    if (summary != null) {
                        binding.tvTotalPlayers.text = getString(
                            R.string.players_by_country_total,
                            summary.totalPlayersGlobal
                        )
                        binding.tvCountriesWithFederations.text = getString(
                            R.string.players_by_country_countries,
                            summary.countriesWithFederations
                        )
                    }
                }
            }
        }
    }

    private fun handleEvent(event: PlayersByCountryEvent) {
        Timber.d("PlayersByCountryActivity: handleEvent: $event")

        when (event) {
            is PlayersByCountryEvent.DataLoaded -> {
                showContent()
            }

            is PlayersByCountryEvent.Error -> {
                // Falls back to the error_unknown string when the error has no message.
                val message = event.error.message ?: getString(R.string.error_unknown)
                showErrorState(message)
            }

            is PlayersByCountryEvent.NavigateToCountryPlayers -> {
                navigateToCountryPlayers(event.countryStats)
            }

            is PlayersByCountryEvent.NavigateToFederation -> {
                navigateToFederation(event.federationId)
            }
        }
    }

    /**
     * showContent and showErrorState set the same five views to opposite states. Both keep
     * emptyView GONE.
     */
    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.sortButtonsLayout.visibility = View.VISIBLE
        binding.summaryLayout.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }

    private fun showErrorState(message: String) {
        binding.recyclerView.visibility = View.GONE
        binding.sortButtonsLayout.visibility = View.GONE
        binding.summaryLayout.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = message
    }

    /**
     * Opens PlayerSearchActivity filtered by the country's nationality.
     */
    private fun navigateToCountryPlayers(countryStats: CountryPlayersStats) {
        val intent = Intent(this, PlayerSearchActivity::class.java).apply {
            // The country is passed by enum ordinal. The receiving screen must read it against the
            // same constant order, so reordering the enum changes which nationality is filtered.
            putExtra("NATIONALITY", countryStats.country.ordinal)
        }
        startActivityWithFade(intent)
    }

    private fun navigateToFederation(federationId: Int) {
        // Only displays the id in a short toast. No screen is opened.
        Toast.makeText(
            this,
            "Federation ID: $federationId",
            Toast.LENGTH_SHORT
        ).show()
    }
}
