/*
 * Shows the newbie check list for the school. setUpViews hides the list, empty and error panels,
 * connects the adapter and retry button to the view model, then starts loading. observeViewModel
 * runs two collectors while the screen is at least STARTED. One handles one-off events that switch
 * panels or navigate. The other feeds the checks list to the adapter and, once the view model
 * reports the data as loaded, picks the list or empty panel. Each show method leaves exactly one
 * of the three panels visible.
 */
package ru.cydatra.android.presentation.view.school

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.MainActivity
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ActivityNewbieChecksBinding
import ru.cydatra.android.model.school.NewbieCheck
import ru.cydatra.android.presentation.model.school.NewbieChecksEvent
import ru.cydatra.android.presentation.view.school.adapters.NewbieChecksAdapter
import ru.cydatra.android.presentation.viewmodel.school.NewbieChecksViewModel
import ru.cydatra.android.utils.startActivityWithFade
import ru.cydatra.android.core.presentation.view.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class NewbieChecksActivity : Hilt_NewbieChecksActivity<NewbieChecksViewModel, ActivityNewbieChecksBinding>() {
    
    companion object {
        const val TAG = "NewbieChecksActivity"
    }
    
    override fun getViewModelType() = NewbieChecksViewModel::class.java
    override fun getViewBindingType() = ActivityNewbieChecksBinding::class.java
    override fun getViewBinding(): ActivityNewbieChecksBinding {
        return ActivityNewbieChecksBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in setUpViews. The checks collector calls submitList on it, so setUpViews must run
     * before that collector receives a list, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: NewbieChecksAdapter
    
    override fun setUpViews() {
        super.setUpViews()
        
        binding.headerView.text = getString(R.string.school_newcomers_status)
        
        // Изначально все элементы скрыты
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        
        // A tapped row passes its NewbieCheck to the view model. Navigation happens only when a
        // NavigateToTeam event comes back through consumeEvent.
        adapter = NewbieChecksAdapter { check ->
            viewModel.onTeamClicked(check)
        }
        binding.recyclerView.adapter = adapter
        
        binding.retryButton.setOnClickListener {
            viewModel.retry()
        }

        // Загружаем данные СРАЗУ
        viewModel.loadChecks()
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
        
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below STARTED and restarts when it
            // returns, so events are only handled while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
        
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The adapter always gets the list, but panel visibility waits for isDataLoaded.
                // For example, an empty list that arrives before loading finishes leaves all
                // panels hidden, instead of flashing the empty view.
                viewModel.checks.collect { checks ->
                    adapter.submitList(checks)
                    
                    // Обновляем UI только когда данные загружены
                    if (viewModel.isDataLoaded.value) {
                        updateUI(checks)
                    }
                }
            }
        }
    }
    
    /**
     * ChecksLoaded and Empty set the panels directly, independently of the list collector, so both
     * paths can apply the same state.
     */
    private fun consumeEvent(event: NewbieChecksEvent) {
        when (event) {
            is NewbieChecksEvent.ChecksLoaded -> {
                // Данные загружены - обновляем UI
                showContent()
            }
            is NewbieChecksEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId, event.teamName)
            }
            is NewbieChecksEvent.Error -> {
                showError(event.error)
            }
            is NewbieChecksEvent.Empty -> {
                // Данные загружены - показываем пустое состояние
                showEmpty()
            }
        }
    }
    
    private fun updateUI(checks: List<NewbieCheck>) {
        if (checks.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }
    
    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
    }
    
    private fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }
    
    /**
     * The error message falls back to error_unknown when it is null. The same text appears both in
     * the error panel and in a short toast.
     */
    private fun showError(error: Exception) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorText.text = error.message ?: getString(R.string.error_unknown)
        
        Toast.makeText(this, error.message ?: getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
    }
    
    private fun navigateToTeam(teamId: Int, teamName: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("TEAM_ID", teamId)
            putExtra("OPEN_ROSTER", true)
            // CLEAR_TOP with SINGLE_TOP means an existing MainActivity in the task is reused. The
            // activities above it, this one included, are finished, and it receives the intent
            // instead of a new instance being created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivityWithFade(intent)
    }
}
