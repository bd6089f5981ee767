/*
 * Shows the short list of players in a RecyclerView and turns user input into calls on
 * ShortListViewModel: the sort and page spinners, the selection bar and the per-row callbacks
 * (open player, open team, delete, select). Data comes back through observeViewModel. The players
 * stream fills the adapter and swaps in the empty view, and the selected ids drive the selection
 * bar and compare controls. totalPages rebuilds the page spinner, and one-off events become
 * toasts, navigation or the comparison dialog. setUpViews wires every view first and only then
 * asks the view model to load the list.
 */
package ru.cydatra.android.presentation.view.shortlist

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentShortListBinding
import ru.cydatra.android.model.shortlist.PlayerComparisonData
import ru.cydatra.android.model.shortlist.ShortListPlayer
import ru.cydatra.android.model.shortlist.ShortListSortOption
import ru.cydatra.android.presentation.model.shortlist.ShortListEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.shortlist.adapters.ShortListPlayerAdapter
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.shortlist.ShortListViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

/**
 * Fragment для отображения короткого списка игроков.
 */
@AndroidEntryPoint(BaseFragment::class)
class ShortListFragment : Hilt_ShortListFragment<ShortListViewModel, FragmentShortListBinding>() {

    companion object {
        fun newInstance(): ShortListFragment {
            return ShortListFragment()
        }
    }

    override fun getViewModelType(): Class<ShortListViewModel> =
        ShortListViewModel::class.java

    override fun getViewBindingType(): Class<FragmentShortListBinding> =
        FragmentShortListBinding::class.java

    override fun getViewBinding(): FragmentShortListBinding =
        FragmentShortListBinding.inflate(layoutInflater)

    /**
     * Lateinit and assigned only in setupRecyclerView, so reading it earlier, for example from the
     * players collector, throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ShortListPlayerAdapter

    /**
     * Mirrors the sort spinner position that was last sent to the view model, so a selection at
     * the same position does not trigger setSort again.
     */
    private var currentSortIndex = 0
    /**
     * Built in the order of ShortListSortOption.values(), so a spinner position maps straight back
     * to the enum entry at the same index.
     */
    private lateinit var sortOptions: Array<String>

    override fun setUpViews(view: View) {
        Timber.d("ShortListFragment: setUpViews() called")

        // Настройка header
        binding.headerView.text = getString(R.string.short_list_title)

        // Настройка сортировки
        setupSortSpinner()

        // Настройка пагинации
        setupPageSpinner()

        // Настройка bottom bar
        setupSelectionBar()

        // Настройка RecyclerView
        setupRecyclerView()

        // Загрузить данные
        Timber.d("ShortListFragment: calling loadShortList()")
        // Runs after all views and the adapter are set up, so the first results have somewhere to
        // go.
        viewModel.loadShortList()
    }

    private fun setupSortSpinner() {
        sortOptions = ShortListSortOption.values().map { it.displayNameEn }.toTypedArray()

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            sortOptions
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerSort.adapter = adapter

        binding.spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinners report the initial selection as well. Because currentSortIndex starts
                // at 0, that first call at position 0 is skipped and only a real change reaches
                // setSort.
                if (position != currentSortIndex) {
                    currentSortIndex = position
                    viewModel.setSort(ShortListSortOption.values()[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Has no body; the page spinner is built and shown only by updatePageSpinner.
     */
    private fun setupPageSpinner() {
        // Пагинация показывается только когда totalPages > 1
    }

    fun updatePageSpinner(totalPages: Int, currentPage: Int) {
        // With 0 or 1 pages the label and spinner are hidden and the existing adapter and listener
        // are left untouched.
        if (totalPages <= 1) {
            binding.tvPageLabel.visibility = View.GONE
            binding.spinnerPage.visibility = View.GONE
            return
        }

        binding.tvPageLabel.visibility = View.VISIBLE
        binding.spinnerPage.visibility = View.VISIBLE

        // Labels are one-based but positions are zero-based. With totalPages = 3 the items are
        // "1", "2", "3", and currentPage 0 selects "1".
        val pages = (1..totalPages).map { it.toString() }.toTypedArray()
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            pages
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerPage.adapter = adapter
        binding.spinnerPage.setSelection(currentPage)

        // A new listener replaces the old one on every rebuild. The check against currentPage
        // skips the callback the spinner fires for the selection it already holds.
        binding.spinnerPage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != viewModel.currentPage.value) {
                    viewModel.setPage(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupSelectionBar() {
        binding.btnClearSelection.setOnClickListener {
            viewModel.clearSelection()
        }

        // The button and the FAB both call comparePlayers; which of them is visible or enabled is
        // decided in updateSelectionBar.
        binding.btnCompare.setOnClickListener {
            viewModel.comparePlayers()
        }

        // FAB для сравнения
        binding.fabCompare.setOnClickListener {
            viewModel.comparePlayers()
        }
    }

    private fun setupRecyclerView() {
        // The four lambdas are the row callbacks in constructor order: open player, open team,
        // confirm deletion, and selection change.
        adapter = ShortListPlayerAdapter(
            { player ->
                navigateToPlayer(player.id)
            },
            { player ->
                navigateToTeam(player.teamId)
            },
            { player ->
                confirmDelete(player)
            },
            { player, isSelected ->
                if (isSelected) {
                    // Both branches toggle the selection by id, so the view model's set, not the
                    // row's checked flag, decides the result.
                    viewModel.togglePlayerSelection(player.id)
                } else {
                    viewModel.togglePlayerSelection(player.id)
                }
            }
        )

        binding.recyclerPlayers.adapter = adapter
        binding.recyclerPlayers.setFadeInAnimator()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        Timber.d("ShortListFragment: observeViewModel() called")

        // Наблюдать за событиями
        lifecycleScope.launch {
            // Collects events only while the fragment is at least STARTED, so toasts, dialogs and
            // navigation are not triggered while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }

        // Наблюдать за списком игроков
        doInScopeRepeated {
            viewModel.players.collect { players ->
                Timber.d("ShortListFragment: players collected, count=${players.size}")

                // submitList diffs in the background. The callback runs once the new list has been
                // applied, so the item count it logs is the displayed one.
                adapter.submitList(players) {
                    Timber.d("ShortListFragment: adapter list submitted, itemCount=${adapter.itemCount}")
                }

                // Показать/скрыть пустое состояние
                val isEmpty = players.isEmpty()
                Timber.d("ShortListFragment: isEmpty=$isEmpty, setting visibility")
                // The empty text and the list are shown as opposites: an empty list shows tvEmpty
                // and hides the RecyclerView.
                binding.tvEmpty.isVisible = isEmpty
                binding.recyclerPlayers.isVisible = !isEmpty

                Timber.d("ShortListFragment: recyclerPlayers.isVisible=${binding.recyclerPlayers.isVisible}, tvEmpty.isVisible=${binding.tvEmpty.isVisible}")
            }
        }

        // Наблюдать за выбранными игроками
        doInScopeRepeated {
            viewModel.selectedPlayerIds.collect { ids ->
                updateSelectionBar(ids.size)
            }
        }

        // Наблюдать за пагинацией
        doInScopeRepeated {
            // Reads currentPage at the moment totalPages changes. A change to currentPage alone
            // does not rebuild the page spinner.
            viewModel.totalPages.collect { totalPages ->
                updatePageSpinner(totalPages, viewModel.currentPage.value)
            }
        }
    }

    /**
     * Example: 0 selected hides the bar and the FAB and leaves the text as it was. 1 selected
     * shows the bar with compare disabled and no FAB. 2 or more enables compare and shows the FAB.
     */
    fun updateSelectionBar(selectedCount: Int) {
        val hasSelection = selectedCount > 0

        binding.layoutSelection.visibility = if (hasSelection) View.VISIBLE else View.GONE
        binding.fabCompare.visibility = if (hasSelection && selectedCount >= 2) View.VISIBLE else View.GONE

        if (hasSelection) {
            binding.tvSelectedCount.text = getString(R.string.selected_count, selectedCount)
            binding.btnCompare.isEnabled = selectedCount >= 2
        }
    }

    fun consumeEvent(event: ShortListEvent) {
        // PlayersLoaded and NoteLoaded are accepted but do nothing here, because the list itself
        // comes from the players flow.
        when (event) {
            is ShortListEvent.PlayersLoaded -> {
            }

            is ShortListEvent.PlayerDeleted -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            }

            is ShortListEvent.PlayerAdded -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            }

            is ShortListEvent.ComparisonLoaded -> {
                showCompareDialog(event.data)
            }

            is ShortListEvent.NoteLoaded -> {
            }

            is ShortListEvent.NoteSaved -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            }

            is ShortListEvent.Error -> {
                // Errors go to onErrorReceived instead of a toast.
                onErrorReceived(event.exception)
            }

            is ShortListEvent.ShowMessage -> {
                Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            }

            is ShortListEvent.NavigateToPlayer -> {
                navigateToPlayer(event.playerId)
            }

            is ShortListEvent.NavigateToTeam -> {
                navigateToTeam(event.teamId)
            }
        }
    }

    private fun navigateToPlayer(playerId: Int) {
        val intent = Intent(activity, PlayerActivity::class.java)
        // The extra key is a plain string literal, and the receiving activity must read the same
        // key. Note the different casing from the team key below.
        intent.putExtra("player_id", playerId)
        // Uses the safe call, so nothing is started when the fragment has no activity.
        activity?.startActivityWithFade(intent)
    }

    private fun navigateToTeam(teamId: Int) {
        val intent = Intent(activity, TeamActivity::class.java)
        intent.putExtra("TEAM_ID", teamId)
        activity?.startActivityWithFade(intent)
    }

    private fun confirmDelete(player: ShortListPlayer) {
        // The player is deleted only from the positive button. Cancel passes a null listener and
        // simply dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(getString(R.string.delete_from_short_list_confirm))
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deletePlayer(player.id)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showCompareDialog(data: PlayerComparisonData) {
        // Each ComparisonLoaded event opens a new dialog under the child fragment manager, with
        // the given tag.
        val dialog = PlayerCompareDialogFragment.newInstance(data)
        dialog.show(childFragmentManager, "PlayerCompareDialogFragment")
    }

    override fun onDestroyView() {
        Timber.d("ShortListFragment: onDestroyView() called")
        super.onDestroyView()
    }
}
