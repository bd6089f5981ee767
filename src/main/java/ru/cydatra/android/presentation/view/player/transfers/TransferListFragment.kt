/*
 * Shows a paged list of transfer-market players, with a header offering a sort and a status choice
 * and a floating button that opens an extended filter sheet. Each choice goes through
 * reloadTransfers or applyExtendedFilter, which cancel the previous paging job before starting a
 * new one, so only one stream feeds the adapter at a time. Once an extended filter has been
 * applied, isUsingExtendedFilter stays set, and later header choices are merged into currentFilter
 * rather than starting a plain query. The view model's current filter is collected to keep the
 * badge and button text in step. A tutorial dialog appears on the first global layout.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentTransferListBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.Sort
import ru.cydatra.android.model.player.transfers.Status
import ru.cydatra.android.model.player.transfers.TransferFilter
import ru.cydatra.android.presentation.model.player.transfers.TransferListEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.adapters.PlayerPagingDataAdapter
import ru.cydatra.android.presentation.viewmodel.player.transfers.TransferListViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade
import kotlinx.coroutines.Job

@AndroidEntryPoint(BaseFragment::class)
class TransferListFragment :
    Hilt_TransferListFragment<TransferListViewModel, FragmentTransferListBinding>(),
    View.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        /**
         * With the canonical class name as prefix the key reads
         * "ru.cydatra.android.presentation.view.player.transfers.TransferListFragment.DATA_KEY_PLAYERS".
         */
        val DATA_KEY_PLAYERS: String = TransferListFragment::class.java
            .canonicalName + ".DATA_KEY_PLAYERS"
    }

    override fun getViewModelType(): Class<TransferListViewModel> =
        TransferListViewModel::class.java

    override fun getViewBindingType(): Class<FragmentTransferListBinding> =
        FragmentTransferListBinding::class.java

    override fun getViewBinding(): FragmentTransferListBinding =
        FragmentTransferListBinding.inflate(layoutInflater)

    private lateinit var adapter: PlayerPagingDataAdapter
    /**
     * Recomputed from both indices on every selection, so changing one choice keeps the other.
     */
    private var mSort: Sort? = null
    private var mStatus: Status? = null
    private var mTutorialShown = false
    private lateinit var statuses: Array<String>
    /**
     * Positions into statuses and into Status.values(). They line up because statuses is built by
     * mapping Status.values() in the same order.
     */
    private var statusesIndex = 0
    private lateinit var sorts: Array<String>
    private var sortsIndex = 0
    /**
     * Holds the one active paging collection. It is cancelled before being replaced, so an older
     * query cannot submit pages after a newer one.
     */
    private var pagingJob: Job? = null

    // Расширенный фильтр
    private var currentFilter: TransferFilter = TransferFilter.EMPTY
    /**
     * Becomes true on the first applied extended filter and is never reset in this class. From
     * then on, every header choice goes through the extended-filter path.
     */
    private var isUsingExtendedFilter = false

    /**
     * Handles a sort pick. The status index is left as it was, so picking sort position 2 while
     * status index 1 is selected reloads with Status.values()[1] and Sort.values()[2].
     */
    private val spinner1Listener = AdapterView.OnItemClickListener { parent, view, position, id ->
        sortsIndex = position
        binding.viewTransferHeader.textView1.text = sorts[position]
        mStatus = Status.values()[statusesIndex]
        mSort = Sort.values()[sortsIndex]
        reloadTransfers(mStatus!!, mSort!!)
    }
    /**
     * Handles a status pick, keeping the current sort index in the same way.
     */
    private val spinner2Listener = AdapterView.OnItemClickListener { parent, view, position, id ->
        statusesIndex = position
        binding.viewTransferHeader.textView2.text = statuses[position]
        mStatus = Status.values()[statusesIndex]
        mSort = Sort.values()[sortsIndex]
        reloadTransfers(mStatus!!, mSort!!)
    }

    override fun setUpViews(view: View) {
        binding.headerView.text = getString(R.string.transfer_market)
        sorts = Sort.values().map { sort -> getString(ObjectResourceMapper.getString(sort)) }
            .toTypedArray()
        statuses =
            Status.values().map { status -> getString(ObjectResourceMapper.getString(status)) }
                .toTypedArray()
        binding.viewTransferHeader.tableRow1.setOnClickListener(this)
        binding.viewTransferHeader.tableRow2.setOnClickListener(this)
        binding.viewTransferHeader.button1.setOnClickListener(this)
        // Index 0 is shown for both choices to match the zero-initialised indices and the first
        // reload below.
        binding.viewTransferHeader.textView1.text = sorts[0]
        binding.viewTransferHeader.textView2.text = statuses[0]

        // The listener is never removed, so it runs on every layout pass. The mTutorialShown flag
        // in onGlobalLayout limits the dialog to one showing per fragment instance.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Настройка кнопки расширенного фильтра
        setupFilterFab()

        initRecycler()
        reloadTransfers(Status.values()[0], Sort.values()[0])
    }

    /**
     * Настраивает FAB для расширенного фильтрования.
     */
    private fun setupFilterFab() {
        binding.fabFilter.setOnClickListener {
            showFilterBottomSheet()
        }

        // Обновляем badge при изменении фильтра
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs in the view lifecycle scope, so collection ends with the view.
            // collectLatest drops unfinished work for an older filter when a newer one arrives.
            viewModel.currentFilter.collectLatest { filter ->
                currentFilter = filter
                updateFilterBadge(filter)
            }
        }
    }

    /**
     * Показывает BottomSheet расширенного фильтра.
     */
    private fun showFilterBottomSheet() {
        // The sheet starts from the latest known filter. Its callback path feeds back into
        // applyExtendedFilter.
        TransferFilterBottomSheet.newInstance(currentFilter) { newFilter ->
            applyExtendedFilter(newFilter)
        }.show(childFragmentManager, "TransferFilterBottomSheet")
    }

    /**
     * Применяет расширенный фильтр.
     */
    private fun applyExtendedFilter(filter: TransferFilter) {
        currentFilter = filter
        isUsingExtendedFilter = true

        // Cancels any earlier standard or filtered stream before the replacement starts
        // collecting.
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            viewModel.getTransfersWithFilter(filter).collectPaging {
                adapter.submitData(it)
            }
        }
        // Returns the list to the top so the new result set is seen from its start.
        binding.recycler.scrollToPosition(0)

        updateFilterBadge(filter)
    }

    /**
     * Обновляет badge с количеством активных фильтров.
     */
    internal fun updateFilterBadge(filter: TransferFilter) {
        // A count of 0 hides the badge and shows the plain filter title. A count of 3 shows "3" on
        // the badge and passes 3 into the formatted button text.
        val count = filter.activeFiltersCount
        binding.tvFilterBadge.apply {
            isVisible = count > 0
            text = count.toString()
        }

        // Обновляем текст FAB
        binding.fabFilter.text = if (count > 0) {
            getString(R.string.filter_count_format, count)
        } else {
            getString(R.string.filter_title)
        }
    }

    private fun initRecycler() {
        adapter = PlayerPagingDataAdapter(
            7,
            ::onPlayerClick
        )

        binding.recycler.adapter = adapter
        binding.recycler.setFadeInAnimator()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // repeatOnLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // collection on each return to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun reloadTransfers(status: Status, sort: Sort) {
        // In extended mode only status and sort are replaced via copy, so other filter fields set
        // in the sheet survive a header change.
        if (isUsingExtendedFilter) {
            // При использовании расширенного фильтра, обновляем только поля фильтра
            val updatedFilter = currentFilter.copy(status = status, sort = sort)
            applyExtendedFilter(updatedFilter)
        } else {
            // Стандартный путь
            pagingJob?.cancel()
            pagingJob = lifecycleScope.launch {
                viewModel.getTransfers(status, sort).collectPaging {
                    adapter.submitData(it)
                }
            }
            binding.recycler.scrollToPosition(0)
        }
    }

    /**
     * Only Error events produce a reaction. Every other event type is ignored.
     */
    internal fun consumeEvent(event: TransferListEvent) {
        when (event) {
            is TransferListEvent.Error -> onErrorReceived(event.error)
            else -> {}
        }
    }

    private fun onPlayerClick(p: Player) {
        val i = Intent(activity, PlayerActivity::class.java)
        // The player goes to PlayerActivity under the "player" extra as a Serializable.
        i.putExtra("player", p as Serializable)
        activity?.startActivityWithFade(i)
    }

    override fun onClick(v: View) {
        // Clicks are told apart by view identity. Any view other than tableRow1 or button1, which
        // here means tableRow2, opens the status dialog.
        if (v === binding.viewTransferHeader.tableRow1) {
            (activity as CydatraActivity?)!!.showSpinnerDialog(
                sorts,
                sortsIndex,
                spinner1Listener
            )
        } else if (v === binding.viewTransferHeader.button1) {
            // Opens the page in whatever app handles ACTION_VIEW for an http URI.
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.game-site.example/thanks.htm")
                )
            startActivity(browserIntent)
        } else {
            (activity as CydatraActivity?)!!.showSpinnerDialog(
                statuses,
                statusesIndex,
                spinner2Listener
            )
        }
    }

    override fun onGlobalLayout() {
        // The flag is an ordinary field and is not saved, so a recreated fragment shows the
        // tutorial again.
        if (!mTutorialShown) {
            Tutorial.TRANSFER_MARKET1.showTutorialDialog(requireCydatraActivity())
            mTutorialShown = true
        }
    }
}
