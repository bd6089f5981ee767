/*
 * Searches the transfer market in a screen built in code: four enum spinners above a
 * pull-to-refresh list of players. A spinner choice builds new TransferFilters; applyFilters keeps
 * it only when something other than the page differs, then starts a reset load. loadTransfers
 * fetches HTML on the IO dispatcher, parses it on Default and appends the players to the list
 * shared with the adapter. It then moves the page on by one. A page shorter than pageSize ends
 * paging, and the scroll listener then stops asking for more.
 */
package ru.cydatra.android.presentation.view.transfer

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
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
import ru.cydatra.android.data.model.transfer.ContractStatus
import ru.cydatra.android.data.model.transfer.PlayerPosition
import ru.cydatra.android.data.model.transfer.TransferFilters
import ru.cydatra.android.data.model.transfer.TransferPlayer
import ru.cydatra.android.data.model.transfer.TransferSortOption
import ru.cydatra.android.data.model.transfer.TransferStatus
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.TransferMarketParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.transfer.adapters.TransferPlayerAdapter
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

/**
 * Поиск игроков на трансферном рынке с фильтрами (позиция, статус, контракт, сортировка),
 * постранично: следующая страница грузится при прокрутке к концу списка.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class TransferMarketActivity : Hilt_TransferMarketActivity() {

    @Inject
    lateinit var apiService: LegionApiService

    @Inject
    lateinit var parser: TransferMarketParserImpl

    /**
     * Фильтры текущего поиска. Смена фильтра сбрасывает страницу на 0.
     */
    var currentFilters = TransferFilters()

    /**
     * Set while a load runs; further page loads are ignored, but a reset cancels the old job and
     * starts over.
     */
    private var isLoading = false
    /**
     * Reset to true by each reset load and set to false by a short page; the scroll listener loads
     * more only while it is true.
     */
    private var hasMorePages = true
    private var loadJob: Job? = null

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    private val players = mutableListOf<TransferPlayer>()
    private lateinit var adapter: TransferPlayerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createLayout()
        // The first load is a reset at page 0 with the default filters.
        loadTransfers(true)
    }

    private fun createLayout() {
        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        val header = HeaderView(this).apply {
            setText(getString(R.string.transfer_market))
            isBackEnabled = true
        }
        rootLayout.addView(header)

        // Each spinner lists the enum in declaration order, so a position is also the enum index.
        // The listener also gets the initial selection; an unchanged value does not reload.
        rootLayout.addView(createSpinner(PlayerPosition.entries.map { it.displayName }) { position ->
            applyFilters(currentFilters.copy(position = PlayerPosition.entries[position]))
        })
        rootLayout.addView(createSpinner(TransferStatus.entries.map { it.displayName }) { position ->
            applyFilters(currentFilters.copy(status = TransferStatus.entries[position]))
        })
        rootLayout.addView(createSpinner(ContractStatus.entries.map { it.displayName }) { position ->
            applyFilters(currentFilters.copy(contract = ContractStatus.entries[position]))
        })
        rootLayout.addView(createSpinner(TransferSortOption.entries.map { it.displayName }) { position ->
            applyFilters(currentFilters.copy(sortBy = TransferSortOption.entries[position]))
        })

        emptyView = TextView(this).apply {
            text = getString(R.string.transfer_market_empty)
            gravity = Gravity.CENTER
            visibility = View.GONE
            val margin = resources.getDimensionPixelSize(R.dimen.activity_margin)
            setPadding(margin, margin, margin, margin)
        }
        rootLayout.addView(emptyView)

        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setOnRefreshListener { loadTransfers(true) }
        }

        // The players list is handed to the adapter and changed in place, with
        // notifyDataSetChanged after each change.
        adapter = TransferPlayerAdapter(players, TransferPlayerOpener(this))
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TransferMarketActivity.adapter

            // The next page is asked for once the last visible row is within 3 of the end.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // With 20 rows, a load starts once the last visible position reaches 17,
                    // provided no load runs and more pages are expected.
                    if (!isLoading && hasMorePages && lastVisible >= layoutManager.itemCount - 3) {
                        loadTransfers(false)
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

    private fun createSpinner(labels: List<String>, onSelected: (Int) -> Unit): Spinner {
        return Spinner(this).apply {
            adapter = ArrayAdapter(
                this@TransferMarketActivity,
                android.R.layout.simple_spinner_item,
                labels
            ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
            // The listener passes the chosen position, which the callers above use as the enum
            // index.
            onItemSelectedListener = TransferMarketSpinnerListener(onSelected)
        }
    }

    private fun applyFilters(filters: TransferFilters) {
        // The page is left out of the comparison, so only a real filter change starts a new search.
        if (filters.copy(page = 0) == currentFilters.copy(page = 0)) return
        // The page is forced to 0 before the reset load.
        currentFilters = filters.copy(page = 0)
        loadTransfers(true)
    }

    private fun loadTransfers(reset: Boolean) {
        // A reset passes this check even during a load, since it cancels that load below.
        if (isLoading && !reset) return

        if (reset) {
            // Cancelling first keeps the old job from appending its page to the list cleared next.
            loadJob?.cancel()
            currentFilters = currentFilters.copy(page = 0)
            players.clear()
            adapter.notifyDataSetChanged()
            // A new search may have any number of pages, so the end flag is cleared.
            hasMorePages = true
        }

        isLoading = true
        swipeRefreshLayout.isRefreshing = true

        loadJob = lifecycleScope.launch {
            try {
                val html = withContext(Dispatchers.IO) { loadTransferMarketHtml() }
                // Network on IO and parsing on Default; the views are updated on the main thread
                // once both return.
                val page = withContext(Dispatchers.Default) { parseTransferPlayers(html) }

                swipeRefreshLayout.isRefreshing = false
                isLoading = false

                // A page shorter than pageSize is the last one.
                if (page.size < currentFilters.pageSize) {
                    // Say pageSize is 20 and 12 players come back: paging stops, and the 12 are
                    // still added below.
                    hasMorePages = false
                }
                players.addAll(page)
                adapter.notifyDataSetChanged()
                emptyView.visibility = if (players.isEmpty()) View.VISIBLE else View.GONE

                // The page moves on only after success, so a failed load is retried at the same
                // page on the next scroll or refresh.
                currentFilters = currentFilters.copy(page = currentFilters.page + 1)
            } catch (e: Exception) {
                // Cancellation from a reset or the lifecycle is rethrown, so it shows no toast and
                // leaves the loading flags to the load that replaced it.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading transfer market")
                swipeRefreshLayout.isRefreshing = false
                isLoading = false
                Toast.makeText(
                    this@TransferMarketActivity,
                    "Ошибка: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun openPlayerProfile(player: TransferPlayer) {
        // The player's id is passed to PlayerActivity as it is.
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra(PlayerActivity.DATA_KEY_PLAYER_ID, player.id)
        }
        startActivity(intent)
    }
}
