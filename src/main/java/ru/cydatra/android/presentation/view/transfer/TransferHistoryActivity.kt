/*
 * Shows one team's transfer history as an endlessly scrolling list with a totals panel above it,
 * with every view built in code. onCreate resolves the team id, builds the views and requests the
 * first page. loadTransferHistory runs on lifecycleScope. It fetches network data on the IO
 * dispatcher, parses it on Default, and appends each page to allTransfers, which backs the
 * adapter. A scroll listener requests further pages near the end of the list, with isLoading,
 * hasMorePages and currentPage deciding whether and where the next request starts. Tapping a row
 * opens the player or the other team's screen.
 */
package ru.cydatra.android.presentation.view.transfer

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.data.model.Transfer
import ru.cydatra.android.data.model.TransferSummary
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.TransferHistoryModelParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.view.transfer.adapters.TransferHistoryAdapter
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class TransferHistoryActivity : Hilt_TransferHistoryActivity() {

    @Inject
    lateinit var apiService: LegionApiService

    @Inject
    lateinit var transferHistoryParser: TransferHistoryModelParserImpl

    /**
     * Zero means no team; both lookups in onCreate fall back to it and the activity closes on it.
     */
    private var teamId: Int = 0
    /**
     * Zero-based index of the next table page to request; it advances only after a page is
     * applied, so a failed page is retried at the same offset.
     */
    private var currentPage = 0
    /**
     * Guards against overlapping requests, because the scroll listener can fire many times while
     * one load is still running.
     */
    private var isLoading = false
    /**
     * Cleared once a page returns fewer than PAGE_SIZE rows, which stops further scroll-triggered
     * loads.
     */
    private var hasMorePages = true
    /**
     * Totals parsed from the full history page; when null, each table page's own summary is shown
     * instead.
     */
    private var cachedSummary: TransferSummary? = null
    private var summaryLoaded = false

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var summaryView: LinearLayout

    private var adapter: TransferHistoryAdapter? = null
    /**
     * Grows page by page and is the list handed to the adapter; it is cleared only on a reset
     * load.
     */
    private val allTransfers = mutableListOf<Transfer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtils.hideNavigationBar(this)

        // An explicit team id in the intent wins; otherwise the application's current team is
        // used.
        teamId = intent.getIntExtra(DATA_KEY_TEAM_ID, 0)
        if (teamId == 0) {
            teamId = (application as? CydatraApplication)?.team?.id ?: 0
        }

        if (teamId == 0) {
            Toast.makeText(this, "Команда не найдена", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        createLayout()
        loadTransferHistory(true)
    }

    private fun createLayout() {
        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(ru.cydatra.android.R.drawable.app_background_gradient)
        }

        val header = HeaderView(this).apply {
            setText(getString(ru.cydatra.android.R.string.transfer_history_title))
            isBackEnabled = true
        }
        rootLayout.addView(header)

        // Summary panel with totals
        summaryView = createSummaryView()
        summaryView.visibility = View.GONE
        rootLayout.addView(summaryView)

        emptyView = TextView(this).apply {
            text = getString(ru.cydatra.android.R.string.transfer_history_empty)
            setTextColor(resources.getColor(ru.cydatra.android.R.color.glass_text_secondary))
            textSize = 16f
            gravity = Gravity.CENTER
            visibility = View.GONE
            setPadding(
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin)
            )
        }
        rootLayout.addView(emptyView)

        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setColorSchemeResources(ru.cydatra.android.R.color.glass_accent_primary)
            setProgressBackgroundColorSchemeResource(ru.cydatra.android.R.color.glass_surface)
            // Pull-to-refresh reloads everything by recreating the activity
            setOnRefreshListener {
                // The spinner is stopped first, because recreate() builds a new instance whose
                // onCreate starts a fresh reset load with its own spinner.
                isRefreshing = false
                recreate()
            }
            visibility = View.GONE
        }

        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            setPadding(
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin_small),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin_small),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin_small),
                resources.getDimensionPixelSize(ru.cydatra.android.R.dimen.activity_margin_small)
            )
            clipToPadding = false

            // Load the next page when the list is scrolled close to its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisible = layoutManager.findLastVisibleItemPosition()

                    // Example: with 25 items loaded, a load starts once item 22 or later is
                    // visible, so the next page arrives before the user reaches the bottom.
                    if (!isLoading && hasMorePages && lastVisible >= totalItemCount - 3) {
                        loadTransferHistory(false)
                    }
                }
            })

        }

        swipeRefreshLayout.addView(recyclerView)
        // Zero height with weight 1 makes the list area take all vertical space left below the
        // header, summary and empty text.
        val swipeParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        rootLayout.addView(swipeRefreshLayout, swipeParams)

        setContentView(rootLayout)
    }

    private fun createSummaryView(): LinearLayout {
        // Converts dp to pixels by screen density, truncating; at density 2.0, dp(12) gives 24 px.
        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }

        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#E6000000"))
            val margin = dp(8)
            val padding = dp(12)
            setPadding(padding, padding, padding, padding)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The bottom margin is zero so the panel sits directly on top of the list below
                // it.
                setMargins(margin, margin, margin, 0)
            }
        }
    }

    /**
     * Rebuilds the panel from scratch on every call, so calling it once per loaded page does not
     * duplicate items.
     */
    private fun updateSummaryView(summary: TransferSummary) {

        summaryView.removeAllViews()

        val dp = { value: Int -> (value * resources.displayMetrics.density).toInt() }
        val greenColor = resources.getColor(ru.cydatra.android.R.color.glass_accent_success)
        val redColor = resources.getColor(ru.cydatra.android.R.color.glass_accent_error)
        val whiteColor = resources.getColor(ru.cydatra.android.R.color.glass_text_primary)

        // Add purchases
        addSummaryItem("Покупки", summary.totalPurchases, greenColor)

        // Add sales
        addSummaryItem("Продажи", summary.totalSales, redColor)

        // Net spending
        val netColor = when {
            // A positive net value is drawn in the error color and a negative one in the success
            // color; zero uses the primary text color.
            summary.netSpending > 0 -> redColor
            summary.netSpending < 0 -> greenColor
            else -> whiteColor
        }
        addSummaryItem("Баланс", summary.netSpending, netColor)

        summaryView.visibility = View.VISIBLE
    }

    private fun addSummaryItem(label: String, value: Long, color: Int) {
        val itemLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // Zero width with weight 1 gives the three items equal widths across the panel.
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        }

        val labelView = TextView(this).apply {
            text = label
            setTextColor(resources.getColor(ru.cydatra.android.R.color.glass_text_secondary))
            textSize = 11f
            gravity = Gravity.CENTER
        }
        itemLayout.addView(labelView)

        val valueView = TextView(this).apply {
            text = formatPrice(value)
            setTextColor(color)
            textSize = 13f
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
        }
        itemLayout.addView(valueView)

        summaryView.addView(itemLayout)
    }

    /**
     * Formats the absolute value and re-adds the sign. For example, 1_500_000 gives "1.5M$", 2_345
     * gives "2K$" and -500 gives "-500$". String.format uses the default locale, so the decimal
     * separator can differ between devices.
     */
    private fun formatPrice(price: Long): String {
        val absPrice = kotlin.math.abs(price)
        val formatted = when {
            absPrice >= 1_000_000 -> "%.1fM".format(absPrice / 1_000_000.0)
            absPrice >= 1_000 -> "%.0fK".format(absPrice / 1_000.0)
            else -> absPrice.toString()
        }
        return if (price < 0) "-$formatted$" else "$formatted$"
    }

    private fun loadTransferHistory(reset: Boolean) {
        // A second call while a request is in flight is dropped rather than queued, including a
        // reset request.
        if (isLoading) return

        // Only reset loads clear the paging state; scroll loads continue from currentPage.
        if (reset) {
            currentPage = 0
            allTransfers.clear()
            hasMorePages = true
            summaryLoaded = false
        }

        isLoading = true

        // The list container is shown before loading starts so its spinner is visible; it may be
        // hidden again if the first page turns out empty.
        swipeRefreshLayout.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = true

        lifecycleScope.launch {
            try {
                // The summary is taken once from the full history page; failures fall back to the table's summary
                if (!summaryLoaded) {
                    try {
                        val pageHtml = withContext(Dispatchers.IO) {
                            apiService.loadTransferHistoryPage(teamId)
                        }
                        Timber.d("Transfer history PAGE loaded, length: ${pageHtml.length}")
                        Timber.d("Transfer history PAGE preview: ${pageHtml.take(1000)}")

                        val pageResponse = withContext(Dispatchers.Default) {
                            transferHistoryParser.parse(pageHtml, 0)
                        }

                        // The page's totals are cached only when purchases or sales are non-zero;
                        // all-zero totals leave cachedSummary null, so the table summary is used.
                        if (pageResponse.summary.totalPurchases > 0 || pageResponse.summary.totalSales > 0) {
                            cachedSummary = pageResponse.summary
                            Timber.d("Summary from PAGE: purchases=${pageResponse.summary.totalPurchases}, sales=${pageResponse.summary.totalSales}")
                        }
                        summaryLoaded = true
                    } catch (e: Exception) {
                        Timber.w(e, "Failed to load transfer history page, will try to get summary from transfers")
                        summaryLoaded = true
                    }
                }

                // The offset is page times PAGE_SIZE; for example, page 2 requests rows starting
                // at 50.
                val html = withContext(Dispatchers.IO) {
                    apiService.loadTransferHistory(
                        0,
                        currentPage * PAGE_SIZE,
                        teamId
                    )
                }

                Timber.d("Transfer history TABLE loaded, length: ${html.length}")

                val response = withContext(Dispatchers.Default) {
                    transferHistoryParser.parse(html, currentPage)
                }

                // The loading flags are cleared before any return below, so the empty case does
                // not block later loads.
                swipeRefreshLayout.isRefreshing = false
                isLoading = false

                // The empty screen appears only when nothing has ever loaded. An empty later page
                // falls through, adds nothing, and sets hasMorePages to false because 0 is below
                // PAGE_SIZE.
                if (response.transfers.isEmpty() && allTransfers.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                    swipeRefreshLayout.visibility = View.GONE
                    summaryView.visibility = View.GONE
                    return@launch
                }

                emptyView.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE

                // The summary panel is redrawn on every successful page, from the cached page
                // totals if present.
                val summaryToShow = cachedSummary ?: response.summary
                updateSummaryView(summaryToShow)

                allTransfers.addAll(response.transfers)

                if (response.transfers.size < PAGE_SIZE) {
                    hasMorePages = false
                }

                // The adapter is created on the first successful page only. Later pages append to
                // the same list and ask the existing adapter to redraw.
                if (adapter == null) {
                    adapter = TransferHistoryAdapter(
                        allTransfers,
                        { transfer -> openPlayerProfile(transfer) },
                        { transfer -> openTeamProfile(transfer) }
                    )
                    recyclerView.adapter = adapter
                } else {
                    adapter?.notifyDataSetChanged()
                }

                currentPage++

            } catch (e: Exception) {
                // Cancellation of lifecycleScope when the activity is destroyed is rethrown, so it
                // is not logged or shown to the user as a load error.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading transfer history")
                // Both flags are cleared so the user can retry by scrolling or pulling to refresh;
                // currentPage stays on the failed page.
                swipeRefreshLayout.isRefreshing = false
                isLoading = false
                Toast.makeText(
                    this@TransferHistoryActivity,
                    "Ошибка: ${e.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun openPlayerProfile(transfer: Transfer) {
        // Rows without a positive player id cannot be opened; a short message is shown instead.
        if (transfer.playerId <= 0) {
            Toast.makeText(this, "ID игрока не найден", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("player_id", transfer.playerId)
        }
        startActivity(intent)
    }

    private fun openTeamProfile(transfer: Transfer) {
        Timber.d("Opening team profile: teamId=${transfer.counterpartyTeamId}, teamName=${transfer.counterpartyTeamName}")

        // A positive counterparty team id is required; otherwise the row shows a short message and
        // no screen is opened.
        if (transfer.counterpartyTeamId <= 0) {
            Toast.makeText(this, "ID команды не найден", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(this, TeamActivity::class.java).apply {
            putExtra(TeamActivity.DATA_KEY_TEAM_ID, transfer.counterpartyTeamId)
        }
        Timber.d("Starting TeamActivity with TEAM_ID=${transfer.counterpartyTeamId}")

        startActivity(intent)
    }

    /**
     * The navigation bar is hidden again on resume and whenever the window regains focus, in
     * addition to onCreate.
     */
    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }

    companion object {
        /**
         * Intent extra key read in onCreate for the team whose history is shown.
         */
        const val DATA_KEY_TEAM_ID = "TEAM_ID"
        /**
         * Rows requested per table page; it sets the offset step and the short-page test that ends
         * paging.
         */
        private const val PAGE_SIZE = 25
    }
}
