/*
 * Shows a history list of graduates, switching among list, empty and error views. setUpViews hides
 * all three views, sends the adapter's two click callbacks to the view model and starts the first
 * load. observeViewModel then collects two view model flows while the activity is at least
 * STARTED. The graduates flow fills the adapter and, once loading is marked done, picks the empty
 * or content view by list size. The events flow drives the same view switches and opens the player
 * or team screens.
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
import ru.cydatra.android.databinding.ActivityGraduatesHistoryBinding
import ru.cydatra.android.model.school.Graduate
import ru.cydatra.android.presentation.model.school.GraduatesHistoryEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.school.adapters.GraduatesAdapter
import ru.cydatra.android.presentation.viewmodel.school.GraduatesHistoryViewModel
import ru.cydatra.android.utils.startActivityWithFade
import ru.cydatra.android.core.presentation.view.BaseActivity

/**
 * Hilt generates Hilt_GraduatesHistoryActivity as a subclass of BaseActivity, and this class
 * extends that generated base.
 */
@AndroidEntryPoint(BaseActivity::class)
class GraduatesHistoryActivity : Hilt_GraduatesHistoryActivity<GraduatesHistoryViewModel, ActivityGraduatesHistoryBinding>() {

    companion object {
        const val TAG = "GraduatesHistoryActivity"
    }

    override fun getViewModelType(): Class<GraduatesHistoryViewModel> = GraduatesHistoryViewModel::class.java

    override fun getViewBindingType(): Class<ActivityGraduatesHistoryBinding> = ActivityGraduatesHistoryBinding::class.java

    override fun getViewBinding(): ActivityGraduatesHistoryBinding = ActivityGraduatesHistoryBinding.inflate(layoutInflater)

    /**
     * Assigned in setUpViews, so the graduates collector must not receive a value before
     * setUpViews has run, or reading it throws.
     */
    private lateinit var adapter: GraduatesAdapter

    override fun setUpViews() {
        super.setUpViews()
        
        // Настраиваем хэдер
        binding.headerView.setText(getString(R.string.school_graduates_history))
        
        // Скрываем все view до загрузки данных
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        
        // Настраиваем RecyclerView
        adapter = GraduatesAdapter(
            { graduate -> viewModel.onPlayerClicked(graduate) },
            { graduate -> viewModel.onTeamClicked(graduate) }
        )
        
        binding.recyclerView.apply {
            // Inside apply the receiver is the RecyclerView, so the qualified this is needed to
            // reach the activity's field rather than the RecyclerView's own adapter.
            adapter = this@GraduatesHistoryActivity.adapter
        }
        
        // Настраиваем кнопку Retry
        binding.retryButton.setOnClickListener {
            // Recovery from the error view goes through the view model, whose result comes back
            // through the same events and graduates flows.
            viewModel.retry()
        }
        
        // Загружаем данные
        viewModel.loadGraduates()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        
        // Слушаем события
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted when it
            // returns, so no view work is done while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
        
        // Слушаем список
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.graduates.collect { graduates ->
                    adapter.submitList(graduates)
                    
                    // Проверяем состояние загрузки
                    if (viewModel.isDataLoaded.value) {
                        // A list that arrives while isDataLoaded is false only reaches the
                        // adapter. For example, an empty list at that point leaves the views as
                        // they were instead of showing the empty view.
                        updateUI(graduates)
                    }
                }
            }
        }
    }

    private fun consumeEvent(event: GraduatesHistoryEvent) {
        // Both the GraduatesLoaded event and the list collector can call showContent. Repeated
        // calls leave the same state.
        when (event) {
            is GraduatesHistoryEvent.GraduatesLoaded -> {
                showContent()
            }
            is GraduatesHistoryEvent.NavigateToPlayer -> {
                navigateToPlayer(event.playerId, event.playerName)
            }
            is GraduatesHistoryEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId, event.teamName)
            }
            is GraduatesHistoryEvent.Error -> {
                showError(event.error)
            }
            is GraduatesHistoryEvent.Empty -> {
                showEmpty()
            }
        }
    }

    private fun updateUI(graduates: List<Graduate>) {
        // An empty list after loading shows the empty view. A list of any size from one up shows
        // the RecyclerView.
        if (graduates.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    /**
     * Each of the three show methods makes exactly one view visible and hides the other two.
     */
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

    private fun showError(error: Exception) {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // A null exception message falls back to the error_unknown string. The same text is used
        // for the Toast.
        binding.errorText.text = error.message ?: getString(R.string.error_unknown)
        
        // Показываем Toast с текстом ошибки
        Toast.makeText(this, error.message ?: getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
    }

    private fun navigateToPlayer(playerId: Int, playerName: String) {
        val intent = Intent(this, PlayerActivity::class.java).apply {
            // The receiving screen has to read the id under this same key.
            putExtra("player_id", playerId)
        }
        startActivityWithFade(intent)
    }

    private fun navigateToTeam(teamId: Int, teamName: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("TEAM_ID", teamId)
            putExtra("OPEN_ROSTER", true)
            // If MainActivity is already in the task, the activities above it are finished and the
            // existing instance gets this intent through onNewIntent instead of being recreated.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivityWithFade(intent)
    }
}
