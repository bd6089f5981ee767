/*
 * Lists transfers from the whole game in a screen built in code: a name search, spinner filters
 * and a pull-to-refresh list. Any filter change goes through applyFilter, which cancels the
 * running load and starts again from page 0. loadHistory fetches the HTML on the IO dispatcher,
 * parses it on Default, then appends rows to the list shared with the adapter. It also updates
 * totalPages and, on the first page of each reset, the federation spinner. The scroll listener
 * asks for the next page near the end of the list while currentPage < totalPages. isLoading keeps
 * two loads from running at once. Taps on rows end in openPlayerProfile or openTeamProfile.
 */
package ru.cydatra.android.presentation.view.transfer

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.R
import ru.cydatra.android.data.model.GlobalTransfer
import ru.cydatra.android.data.model.GlobalTransferFilter
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.GlobalTransferHistoryParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.transfer.adapters.GlobalTransferAdapter
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

/**
 * История трансферов всей игры с фильтрами (имя, позиция, талант, сезон, федерация, РУ),
 * постранично по 25 записей: следующая страница грузится при прокрутке к концу списка.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GlobalTransferHistoryActivity : Hilt_GlobalTransferHistoryActivity() {

    @Inject
    lateinit var apiService: LegionApiService

    @Inject
    lateinit var parser: GlobalTransferHistoryParserImpl

    /** Страница, которая грузится сейчас; после удачной загрузки увеличивается на 1 */
    var currentPage = 0

    /**
     * Replaced, never changed in place: each control builds a copy with one field changed, and
     * applyFilter compares it by equality with the current one.
     */
    var currentFilter = GlobalTransferFilter()

    /**
     * Set from each parsed response; starts at 1 so that page 0 can always be loaded after a
     * reset.
     */
    private var totalPages = 1
    /**
     * True from the start of a load until it succeeds or fails; loadHistory returns at once while
     * it is set.
     */
    private var isLoading = false
    /**
     * Kept only so applyFilter can cancel a load that is still running.
     */
    private var loadJob: Job? = null

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var nameEdit: EditText
    private lateinit var federationSpinner: Spinner
    private var federationIds: List<Int> = listOf(0)

    /**
     * The same list is handed to the adapter, so it is cleared and appended in place and every
     * change is followed by notifyDataSetChanged.
     */
    private val transfers = mutableListOf<GlobalTransfer>()
    private lateinit var adapter: GlobalTransferAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createLayout()
        // The first load is a reset, which also fills the federation spinner from the first page.
        loadHistory(true)
    }

    private fun createLayout() {
        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        val header = HeaderView(this).apply {
            setText(getString(R.string.transfer_history_title))
            isBackEnabled = true
        }
        rootLayout.addView(header)

        val nameRow = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        nameEdit = EditText(this).apply { hint = getString(R.string.filter_player_name) }
        nameRow.addView(nameEdit, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        nameRow.addView(Button(this).apply {
            text = getString(R.string.search)
            setOnClickListener {
                // Surrounding spaces are trimmed and a blank name becomes null, so clearing the
                // field removes the name filter.
                applyFilter(currentFilter.copy(name = nameEdit.text.toString().trim().ifEmpty { null }))
            }
        })
        rootLayout.addView(nameRow)

        // The spinners' first (initial) selection is skipped by FilterSpinnerListener, so only a
        // choice by the user starts a new search.
        rootLayout.addView(createSpinner(GlobalTransferFilter.POSITIONS) { id ->
            applyFilter(currentFilter.copy(position = id))
        })
        rootLayout.addView(createSpinner(GlobalTransferFilter.TALENTS) { id ->
            applyFilter(currentFilter.copy(talent = id))
        })
        rootLayout.addView(createSpinner(GlobalTransferFilter.getSeasons()) { id ->
            applyFilter(currentFilter.copy(season = id))
        })
        // Federations come with the first page, see updateFederations.
        federationSpinner = createSpinner(listOf(0 to "Любая")) { id ->
            applyFilter(currentFilter.copy(federation = id))
        }
        rootLayout.addView(federationSpinner)
        // The ruFrom and ruTo spinners share one option list and sit side by side with equal
        // weight.
        val ruRow = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        ruRow.addView(createSpinner(GlobalTransferFilter.getRuOptions()) { id ->
            applyFilter(currentFilter.copy(ruFrom = id))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        ruRow.addView(createSpinner(GlobalTransferFilter.getRuOptions()) { id ->
            applyFilter(currentFilter.copy(ruTo = id))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        rootLayout.addView(ruRow)

        emptyView = TextView(this).apply {
            text = getString(R.string.transfer_history_empty)
            gravity = Gravity.CENTER
            visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.activity_margin)
            setPadding(margin, margin, margin, margin)
        }
        rootLayout.addView(emptyView)

        // Pull-to-refresh reloads from page 0 with the current filter; while another load runs,
        // loadHistory returns at its isLoading check.
        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setOnRefreshListener { loadHistory(true) }
        }

        adapter = GlobalTransferAdapter(
            transfers,
            GlobalTransferPlayerOpener(this),
            GlobalTransferFromTeamOpener(this),
            GlobalTransferToTeamOpener(this)
        )
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GlobalTransferHistoryActivity.adapter

            // The next page is asked for once the last visible row is within 3 of the end.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // With 25 rows loaded, a load starts once lastVisible reaches 22. It starts
                    // only while no load runs and currentPage is below totalPages.
                    if (!isLoading && currentPage < totalPages && lastVisible >= layoutManager.itemCount - 3) {
                        loadHistory(false)
                    }
                }
            })
        }
        swipeRefreshLayout.addView(recyclerView)
        rootLayout.addView(
            swipeRefreshLayout,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        )

        setContentView(rootLayout)
    }

    /**
     * Spinner over (id, label) pairs; onSelected gets the id of the chosen pair.
     */
    private fun createSpinner(options: List<Pair<Int, String>>, onSelected: (Int) -> Unit): Spinner {
        return Spinner(this).apply {
            setOptions(this, options)
            onItemSelectedListener = FilterSpinnerListener { position ->
                onSelected(spinnerIds(this)[position])
            }
        }
    }

    private fun setOptions(spinner: Spinner, options: List<Pair<Int, String>>) {
        // The ids go into the spinner's tag in the same order as the labels, so
        // spinnerIds(spinner)[position] maps a chosen row back to its id. With options (0, a) and
        // (7, b), position 1 gives 7.
        spinner.tag = options.map { it.first }
        spinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            options.map { it.second }
        ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun spinnerIds(spinner: Spinner): List<Int> = spinner.tag as List<Int>

    private fun applyFilter(filter: GlobalTransferFilter) {
        // An equal filter, such as a spinner reselecting its current id, starts no new load.
        if (filter == currentFilter) return
        currentFilter = filter
        // The old job is cancelled and the flag cleared by hand, because the cancelled job
        // rethrows before it resets isLoading and loadHistory would otherwise return at its guard.
        loadJob?.cancel()
        isLoading = false
        loadHistory(true)
    }

    private fun loadHistory(reset: Boolean) {
        // This check applies to resets as well, so it only passes when no load is running.
        if (isLoading) return

        if (reset) {
            currentPage = 0
            totalPages = 1
            transfers.clear()
            // Rows are cleared before the fetch, so the list is empty while a reset is loading.
            adapter.notifyDataSetChanged()
        }

        isLoading = true
        swipeRefreshLayout.isRefreshing = true

        loadJob = lifecycleScope.launch {
            try {
                // Network on IO and parsing on Default; the lines after these return on the main
                // thread to touch views.
                val html = withContext(Dispatchers.IO) { loadGlobalTransferHistoryHtml() }
                val response = withContext(Dispatchers.Default) { parseGlobalTransferHistory(html) }

                swipeRefreshLayout.isRefreshing = false
                isLoading = false

                // currentPage is 0 only on the first page after a reset, so the federation list is
                // read once per search. Options without an id are dropped.
                if (currentPage == 0) {
                    updateFederations(response.federations.mapNotNull { option ->
                        option.id?.let { it to option.name }
                    })
                }
                totalPages = response.totalPages
                transfers.addAll(response.transfers)
                adapter.notifyDataSetChanged()
                emptyView.visibility = if (transfers.isEmpty()) View.VISIBLE else View.GONE

                // Counted only after a successful load, so a failed page leaves currentPage
                // unchanged and the next scroll or refresh tries again.
                currentPage++
            } catch (e: Exception) {
                // Cancellation from applyFilter or the activity's lifecycle is rethrown, so no
                // error toast is shown and no state is reset by this handler.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading global transfer history")
                swipeRefreshLayout.isRefreshing = false
                isLoading = false
                Toast.makeText(
                    this@GlobalTransferHistoryActivity,
                    "Ошибка: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Fills the federation spinner once the server has listed the federations, keeping the chosen
     * one selected.
     */
    private fun updateFederations(options: List<Pair<Int, String>>) {
        // No reply list, or the same ids in the same order, keeps the spinner as it is.
        if (options.isEmpty() || options.map { it.first } == spinnerIds(federationSpinner)) return
        setOptions(federationSpinner, options)
        val selected = options.indexOfFirst { it.first == currentFilter.federation }
        // If the chosen federation is not in the new list, indexOfFirst gives -1 and the spinner
        // stays on its first item.
        if (selected >= 0) federationSpinner.setSelection(selected)
    }

    fun openPlayerProfile(transfer: GlobalTransfer) {
        // Ids of 0 or below are treated as missing and only show a toast; openTeamProfile follows
        // the same rule.
        if (transfer.playerId <= 0) {
            Toast.makeText(this, "ID игрока не найден", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra(PlayerActivity.DATA_KEY_PLAYER_ID, transfer.playerId)
        }
        startActivity(intent)
    }

    fun openTeamProfile(teamId: Int) {
        if (teamId <= 0) {
            Toast.makeText(this, "ID команды не найден", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(this, TeamActivity::class.java).apply {
            putExtra(TeamActivity.DATA_KEY_TEAM_ID, teamId)
        }
        startActivity(intent)
    }
}
