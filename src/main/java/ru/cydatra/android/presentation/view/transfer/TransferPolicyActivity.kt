/*
 * Shows a three-tab screen for the team's transfer policy, incoming offers and outgoing offers,
 * building every view in code. Choosing a tab or pulling to refresh starts one coroutine that
 * fetches the tab's HTML on the IO dispatcher and parses it on the Default dispatcher. The
 * coroutine then stores the list in a field and rebuilds the shared table container. Team rows
 * carry buttons that open dialogs. Those dialogs send a nominal or status change to the API
 * service and reload the team list on success, while player names open the player screen.
 */
package ru.cydatra.android.presentation.view.transfer

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.data.model.transfer.IncomingOffer
import ru.cydatra.android.data.model.transfer.OutgoingOffer
import ru.cydatra.android.data.model.transfer.PlayerTransferStatus
import ru.cydatra.android.data.model.transfer.TeamPolicyPlayer
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.TransferPolicyParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

/**
 * Экран трансферной политики
 * Показывает игроков команды, входящие и исходящие предложения
 */
@AndroidEntryPoint(AppCompatActivity::class)
class TransferPolicyActivity : Hilt_TransferPolicyActivity() {

    /**
     * Used only by the nominal and status update calls; the tab pages are fetched through the
     * activity's own load helpers.
     */
    @Inject
    lateinit var apiService: LegionApiService

    /**
     * Turns each tab's HTML into its list: team players, incoming offers or outgoing offers.
     */
    @Inject
    lateinit var parser: TransferPolicyParserImpl

    /**
     * The one table body shared by all three tabs; each build function clears it and adds a header
     * row and then one row per item.
     */
    private var contentContainer: LinearLayout? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Sits above the swipe layout, so an empty-state message appears under the tab bar while the
     * swipe area stays in place.
     */
    private var emptyView: TextView? = null
    private var tabTeam: TextView? = null
    private var tabIncoming: TextView? = null
    private var tabOutgoing: TextView? = null

    /**
     * Holds the selected tab, where 0 is team, 1 is incoming and 2 is outgoing; pull-to-refresh
     * reads it to decide what to reload.
     */
    private var currentTab = 0
    /**
     * Holds the last parsed result for its tab, and the build functions read these lists instead
     * of taking them as parameters; a failed load keeps the previous list.
     */
    private var teamPlayers: List<TeamPolicyPlayer> = emptyList()
    private var incomingOffers: List<IncomingOffer> = emptyList()
    private var outgoingOffers: List<OutgoingOffer> = emptyList()
    /**
     * Holds the running tab load; each new tab load cancels it before starting, so only the most
     * recent tab request can reach the UI.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidUtils.hideNavigationBar(this)

        // Must come before selectTab, because selectTab styles the tab views and the loaders touch
        // the swipe layout; both are reached through null-safe calls, so the wrong order would
        // skip them silently.
        createLayout()
        selectTab(0) // Сразу загружаем команду при входе
    }

    /**
     * Converts density-independent pixels to pixels by truncation; at density 2.75, dp(8) = (8 *
     * 2.75).toInt() = 22.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Stacks the header, tab bar, empty message and swipe area vertically, and then nests a
     * vertical scroll, a horizontal scroll and the content container so that wide tables can
     * scroll both ways.
     */
    private fun createLayout() {
        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        // Header
        val header = HeaderView(this).apply {
            setText("Трансферная политика")
            isBackEnabled = true
        }
        rootLayout.addView(header)

        // Tab bar
        val tabBar = createTabBar()
        rootLayout.addView(tabBar)

        // Empty view
        emptyView = TextView(this).apply {
            text = "Нет данных"
            setTextColor(resources.getColor(R.color.glass_text_secondary))
            textSize = 16f
            gravity = Gravity.CENTER
            visibility = View.GONE
            setPadding(dp(16), dp(16), dp(16), dp(16))
        }
        rootLayout.addView(emptyView)

        // Content scroll (horizontal + vertical)
        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setColorSchemeResources(
                R.color.glass_accent_primary,
                R.color.glass_accent_secondary
            )
            // Reloads the tab that is currently open.
            setOnRefreshListener {
                refreshCurrentTab()
            }
        }

        // SwipeRefreshLayout takes a single scrolling child, so the vertical scroll view wraps the
        // horizontal one instead of the reverse.
        val verticalScrollView = ScrollView(this).apply {
            isVerticalScrollBarEnabled = true
        }

        val horizontalScrollView = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = true
        }

        contentContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(8), dp(8), dp(8), dp(8))
        }

        horizontalScrollView.addView(contentContainer)
        verticalScrollView.addView(horizontalScrollView)
        swipeRefreshLayout?.addView(verticalScrollView)

        // Height 0 with weight 1 makes the swipe area fill whatever height the header, tab bar and
        // empty message leave.
        rootLayout.addView(
            swipeRefreshLayout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
        )

        setContentView(rootLayout)
    }

    /**
     * Reloads without restyling the tabs; an index outside 0 to 2 matches no branch and does
     * nothing.
     */
    private fun refreshCurrentTab() {
        when (currentTab) {
            0 -> loadTeamPlayers()
            1 -> loadIncomingOffers()
            2 -> loadOutgoingOffers()
        }
    }

    /**
     * Each tab gets width 0 and weight 1, so the three labels share the bar width equally, and
     * each tab's click passes its index to selectTab.
     */
    private fun createTabBar(): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundResource(R.drawable.glass_button_enhanced)
            val margin = dp(8)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, margin, margin, 0)
            }
            gravity = Gravity.CENTER

            val tabParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

            tabTeam = createTabButton("Команда").apply {
                setOnClickListener { selectTab(0) }
            }
            addView(tabTeam, tabParams)

            tabIncoming = createTabButton("Входящие").apply {
                setOnClickListener { selectTab(1) }
            }
            addView(tabIncoming, tabParams)

            tabOutgoing = createTabButton("Исходящие").apply {
                setOnClickListener { selectTab(2) }
            }
            addView(tabOutgoing, tabParams)
        }
    }

    /**
     * Creates a tab in its unselected look; selectTab applies the highlight afterwards.
     */
    private fun createTabButton(text: String): TextView {
        return TextView(this).apply {
            this.text = text
            setTextColor(Color.parseColor("#AAAAAA"))
            textSize = 13f
            gravity = Gravity.CENTER
            setPadding(dp(8), dp(12), dp(8), dp(12))
        }
    }

    /**
     * Highlights the tab at position index in the list of three and resets the others, then loads
     * that tab's data; selecting the already open tab loads it again.
     */
    private fun selectTab(index: Int) {
        currentTab = index

        listOf(tabTeam, tabIncoming, tabOutgoing).forEachIndexed { i, tab ->
            if (i == index) {
                tab?.setTextColor(Color.parseColor("#4FC3F7"))
                // Reads the typeface through the safe-call receiver; with a null tab the whole
                // call is skipped.
                tab?.setTypeface(tab.typeface, Typeface.BOLD)
                tab?.setBackgroundColor(Color.parseColor("#1A1A2E"))
            } else {
                tab?.setTextColor(Color.parseColor("#AAAAAA"))
                tab?.setTypeface(null, Typeface.NORMAL)
                tab?.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        when (index) {
            0 -> loadTeamPlayers()
            1 -> loadIncomingOffers()
            2 -> loadOutgoingOffers()
        }
    }

    /**
     * The content container is not hidden here, so the previous table stays on screen while the
     * new one loads and also after a failed load.
     */
    private fun showLoading() {
        if (swipeRefreshLayout?.isRefreshing != true) {
            swipeRefreshLayout?.isRefreshing = true
        }
        emptyView?.visibility = View.GONE
    }

    /**
     * Only stops the spinner; showEmpty or showContent then decides which view is visible.
     */
    private fun hideLoading() {
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Hides the table and shows the message instead.
     */
    private fun showEmpty(message: String = "Нет данных") {
        emptyView?.text = message
        emptyView?.visibility = View.VISIBLE
        contentContainer?.visibility = View.GONE
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun showContent() {
        contentContainer?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        swipeRefreshLayout?.isRefreshing = false
    }

    // ==================== TAB 1: TEAM POLICY ====================

    private fun loadTeamPlayers() {
        // The spinner starts before the old job is cancelled, so a cancelled load never turns it
        // off first.
        showLoading()
        loadJob?.cancel()
        // Fetching runs on IO and parsing runs on Default, but the assignment and all view changes
        // happen back on the lifecycle scope's main thread.
        loadJob = lifecycleScope.launch {
            try {
                val html = withContext(Dispatchers.IO) {
                    loadTransferPolicyPage()
                }
                Timber.d("Transfer policy HTML loaded, length: ${html.length}")

                teamPlayers = withContext(Dispatchers.Default) {
                    parser.parseTeamPlayers(html)
                }

                hideLoading()

                if (teamPlayers.isEmpty()) {
                    showEmpty("Нет игроков")
                } else {
                    showContent()
                    buildTeamTable()
                }
            } catch (e: Exception) {
                // Rethrowing cancellation keeps a superseded or destroyed load from showing an
                // error toast. Because withContext checks for cancellation on return, a stale
                // response cannot replace the newer tab's table.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading team players")
                hideLoading()
                Toast.makeText(this@TransferPolicyActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Assumes teamPlayers was just set by loadTeamPlayers.
     */
    private fun buildTeamTable() {
        contentContainer?.removeAllViews()

        // Header row
        contentContainer?.addView(createTeamHeader())

        // Player rows
        teamPlayers.forEachIndexed { index, player ->
            contentContainer?.addView(createTeamRow(player, index))
        }
    }

    /**
     * The widths here in dp must match the cell widths in createTeamRow column by column, 30, 120,
     * 35, 40, 35, 45, 35, 35, 35, 45 and 200, or the columns go out of alignment.
     */
    private fun createTeamHeader(): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#2A2A4A"))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(40)
            setPadding(dp(4), dp(4), dp(4), dp(4))

            val headers = listOf(
                "№" to 30,
                "Игрок" to 120,
                "Тал" to 35,
                "Поз" to 40,
                "Воз" to 35,
                "РУ" to 45,
                "Физ" to 35,
                "Фор" to 35,
                "Мор" to 35,
                "ТРУ" to 45,
                "Статус" to 200
            )

            headers.forEach { (text, width) ->
                addView(TextView(this@TransferPolicyActivity).apply {
                    this.text = text
                    setTextColor(Color.parseColor("#AAAAAA"))
                    textSize = 10f
                    gravity = Gravity.CENTER
                    setTypeface(typeface, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(dp(width), LinearLayout.LayoutParams.WRAP_CONTENT)
                })
            }
        }
    }

    /**
     * Alternates row colours by even and odd index, so row 0 uses the first shade, row 1 the
     * second, and so on.
     */
    private fun createTeamRow(player: TeamPolicyPlayer, index: Int): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            val bgColor = if (index % 2 == 0) "#1A1A2E" else "#16213E"
            setBackgroundColor(Color.parseColor(bgColor))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(36)
            setPadding(dp(4), dp(2), dp(4), dp(2))

            // Number
            addView(createCell(player.number.toString(), 30))

            // Name (clickable)
            addView(TextView(this@TransferPolicyActivity).apply {
                text = player.playerName
                setTextColor(Color.parseColor("#4FC3F7"))
                textSize = 11f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(dp(120), LinearLayout.LayoutParams.WRAP_CONTENT)
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                // The click is always attached; openPlayerProfile rejects ids of zero or below.
                setOnClickListener { openPlayerProfile(player.playerId) }
            })

            // Talent
            addView(createCell("★".repeat(player.talent), 35, Color.parseColor("#FFD700")))

            // Position
            addView(createCell(player.position, 40))

            // Age
            addView(createCell(player.age.toString(), 35))

            // RU
            addView(createCell(String.format("%.1f", player.ru), 45))

            // Fitness
            addView(createColoredStatCell(player.fitness, 35))

            // Form
            addView(createColoredStatCell(player.form, 35))

            // Morale
            addView(createColoredStatCell(player.morale, 35))

            // TRU
            addView(createCell(String.format("%.1f", player.tru), 45))

            // Status (special widget)
            addView(createStatusCell(player))
        }
    }

    /**
     * Fixes the width in dp so that cells line up under the header, with white text unless a
     * colour is passed.
     */
    private fun createCell(text: String, width: Int, textColor: Int = Color.WHITE): TextView {
        return TextView(this).apply {
            this.text = text
            setTextColor(textColor)
            textSize = 10f
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(dp(width), LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Colours a stat by threshold: 80 or above is green, 50 to 79 is yellow, and anything below 50
     * is red, so 79 shows yellow.
     */
    private fun createColoredStatCell(value: Int, width: Int): TextView {
        val color = when {
            value >= 80 -> Color.parseColor("#6BCB77") // Green
            value >= 50 -> Color.parseColor("#FFD93D") // Yellow
            else -> Color.parseColor("#FF6B6B") // Red
        }
        return createCell(value.toString(), width, color)
    }

    /**
     * Stacks the status text, the nominal, the optional market line and either the action buttons
     * or a bids warning in one 200 dp column.
     */
    private fun createStatusCell(player: TeamPolicyPlayer): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(dp(200), LinearLayout.LayoutParams.WRAP_CONTENT)
            setPadding(dp(4), dp(2), dp(4), dp(2))

            // Status text
            val statusText = when (player.transferStatus) {
                PlayerTransferStatus.UNAVAILABLE -> "🔴 Недоступен"
                PlayerTransferStatus.NEUTRAL -> "🟡 Нейтральный"
                PlayerTransferStatus.AVAILABLE -> "🟢 Доступен"
                // Only the on-market status uses the auction flag, showing an open-auction label
                // or a plain market label.
                PlayerTransferStatus.ON_MARKET -> {
                    if (player.isOpenAuction) "🏆 Открытый аукцион" else "🔵 На рынке"
                }
            }

            addView(TextView(this@TransferPolicyActivity).apply {
                text = statusText
                setTextColor(Color.WHITE)
                textSize = 10f
            })

            // Nominal
            addView(TextView(this@TransferPolicyActivity).apply {
                text = "Номинал Л: ${formatPrice(player.nominalLegion)}"
                setTextColor(Color.parseColor("#AAAAAA"))
                textSize = 9f
            })

            // Market info (if on market)
            if (player.onMarket) {
                addView(TextView(this@TransferPolicyActivity).apply {
                    text = "На рынке: ${formatPrice(player.startPrice)}, ставок: ${player.bidsCount}"
                    // The market line is red once any bid exists and green when there are none.
                    setTextColor(if (player.bidsCount > 0) Color.parseColor("#FF6B6B") else Color.parseColor("#6BCB77"))
                    textSize = 9f
                })
            }

            // Buttons (if can change status)
            if (player.canChangeStatus) {
                val buttonsRow = LinearLayout(this@TransferPolicyActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(4) }
                }

                // Nominal button
                if (!player.onMarket) {
                    buttonsRow.addView(TextView(this@TransferPolicyActivity).apply {
                        text = "💰"
                        textSize = 14f
                        setPadding(dp(8), dp(4), dp(8), dp(4))
                        setBackgroundColor(Color.parseColor("#2E7D32"))
                        setOnClickListener { showNominalDialog(player) }
                    })
                }

                // Status button
                buttonsRow.addView(TextView(this@TransferPolicyActivity).apply {
                    // On the market, the status button shows the cross on red; otherwise it shows
                    // the gear on blue. Both open the same status dialog.
                    text = if (player.onMarket) "❌" else "⚙️"
                    textSize = 14f
                    setPadding(dp(8), dp(4), dp(8), dp(4))
                    setBackgroundColor(if (player.onMarket) Color.parseColor("#C62828") else Color.parseColor("#1565C0"))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { if (!player.onMarket) marginStart = dp(4) }
                    setOnClickListener { showStatusDialog(player) }
                })

                addView(buttonsRow)
            } else if (player.onMarket && player.bidsCount > 0) {
                addView(TextView(this@TransferPolicyActivity).apply {
                    text = "⚠️ Есть ставки"
                    setTextColor(Color.parseColor("#FF6B6B"))
                    textSize = 9f
                })
            }
        }
    }

    /**
     * Builds a small form in code and sends the entered value through updateNominal when the user
     * saves.
     */
    private fun showNominalDialog(player: TeamPolicyPlayer) {
        val dialogView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(16), dp(20), dp(8))
        }

        dialogView.addView(TextView(this).apply {
            text = "Номинал для ${player.playerName}"
            setTextColor(Color.WHITE)
            textSize = 16f
        })

        dialogView.addView(TextView(this).apply {
            text = "Номинал Легиона: ${formatPrice(player.nominalLegion)}"
            setTextColor(Color.parseColor("#AAAAAA"))
            textSize = 12f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) }
        })

        val input = EditText(this).apply {
            hint = "Введите номинал в $"
            // The number input type accepts digits only, so the value can be parsed as a Long.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            // Pre-fills the field only with a positive stored nominal; otherwise the hint shows.
            if (player.nominalUser > 0) {
                setText(player.nominalUser.toString())
            }
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(12) }
        }
        dialogView.addView(input)

        dialogView.addView(TextView(this).apply {
            text = "Например: 5000000 = 5 млн$ (макс. 100 млн$)"
            setTextColor(Color.parseColor("#888888"))
            textSize = 10f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(4) }
        })

        AlertDialog.Builder(this, R.style.GlassDialogTheme)
            .setView(dialogView)
            .setPositiveButton("Сохранить") { _, _ ->
                val value = input.text.toString().toLongOrNull() ?: 0L
                // Введённая сумма в $ передаётся в тысячах
                val nominalForApi = value / 1000
                // Integer division truncates, so 5000000 sends 5000, 1999 sends 1, and an empty or
                // unparsable field sends 0.
                updateNominal(player, nominalForApi)
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    /**
     * Lists the four statuses with the current one preselected; picking an item closes the dialog
     * at once.
     */
    private fun showStatusDialog(player: TeamPolicyPlayer) {
        val options = arrayOf("Недоступен", "Нейтральный", "Доступен", "На рынок")
        // Коды статусов для пунктов диалога по порядку
        val statusCodes = arrayOf(-1, 0, 2, 1)
        // Maps the current status to its option position, so an available player opens with
        // "Доступен" (index 2) checked.
        val currentIndex = when (player.transferStatus) {
            PlayerTransferStatus.UNAVAILABLE -> 0
            PlayerTransferStatus.NEUTRAL -> 1
            PlayerTransferStatus.AVAILABLE -> 2
            PlayerTransferStatus.ON_MARKET -> 3
        }

        AlertDialog.Builder(this, R.style.GlassDialogTheme)
            .setTitle("Статус: ${player.playerName}")
            .setSingleChoiceItems(options, currentIndex) { dialog, which ->
                dialog.dismiss()
                // The market item needs a start price and auction choice, so it opens its own
                // dialog. Any other item sends its code straight away with no auction and price 0;
                // for example, index 2 sends code 2.
                if (which == 3) {
                    showMarketDialog(player)
                } else {
                    updateStatus(player, statusCodes[which], false, 0)
                }
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    /**
     * Collects a start price and the auction flag, and always sends status code 1 through
     * updateStatus.
     */
    private fun showMarketDialog(player: TeamPolicyPlayer) {
        val dialogView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(16), dp(20), dp(8))
        }

        dialogView.addView(TextView(this).apply {
            text = "Выставить на рынок: ${player.playerName}"
            setTextColor(Color.WHITE)
            textSize = 16f
        })

        val startPriceInput = EditText(this).apply {
            hint = "Стартовая цена в $"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            setTextColor(Color.WHITE)
            setHintTextColor(Color.GRAY)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(12) }
        }
        dialogView.addView(startPriceInput)

        dialogView.addView(TextView(this).apply {
            text = "Например: 5000000 = 5 млн$ (макс. 100 млн$)"
            setTextColor(Color.parseColor("#888888"))
            textSize = 10f
        })

        val openAuctionCheck = CheckBox(this).apply {
            text = "Открытый аукцион"
            setTextColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) }
        }
        dialogView.addView(openAuctionCheck)

        AlertDialog.Builder(this, R.style.GlassDialogTheme)
            .setView(dialogView)
            .setPositiveButton("Выставить") { _, _ ->
                val startPrice = startPriceInput.text.toString().toLongOrNull() ?: 0L
                // Введённая цена в $ передаётся в тысячах
                val startPriceForApi = startPrice / 1000
                // Read when the button is pressed, so it reflects the box's final state.
                val openAuction = openAuctionCheck.isChecked
                // The price is sent in thousands: 5000000 entered becomes 5000, and an empty field
                // becomes 0.
                updateStatus(player, 1, openAuction, startPriceForApi)
            }
            .setNegativeButton("Отмена", null)
            .show()
    }

    /**
     * Launched outside loadJob, so switching tabs does not cancel it. On success it shows a toast
     * and reloads the team list.
     */
    private fun updateNominal(player: TeamPolicyPlayer, nominal: Long) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    apiService.updatePlayerNominal(player.playerId, nominal)
                }
                Toast.makeText(this@TransferPolicyActivity, "Номинал обновлён", Toast.LENGTH_SHORT).show()
                loadTeamPlayers() // Reload
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.e(e, "Error updating nominal")
                Toast.makeText(this@TransferPolicyActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sends the auction flag as 1 or 0, then checks the response text before treating the change
     * as done.
     */
    private fun updateStatus(player: TeamPolicyPlayer, status: Int, openAuction: Boolean, startPrice: Long) {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    apiService.updateTransferStatus(player.playerId, status, if (openAuction) 1 else 0, startPrice)
                }
                // Check for errors in response
                if (result.contains("ошибка", ignoreCase = true) ||
                    result.contains("диапазон", ignoreCase = true) ||
                    result.contains("error", ignoreCase = true)) {
                    Toast.makeText(this@TransferPolicyActivity, result.trim(), Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@TransferPolicyActivity, "Статус обновлён", Toast.LENGTH_SHORT).show()
                    loadTeamPlayers() // Reload
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.e(e, "Error updating status")
                Toast.makeText(this@TransferPolicyActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    // ==================== TAB 2: INCOMING OFFERS ====================

    private fun loadIncomingOffers() {
        // Follows the same order as loadTeamPlayers: spinner, cancel the previous job, fetch on
        // IO, parse on Default, then show either the empty message or the table.
        showLoading()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val html = withContext(Dispatchers.IO) {
                    loadIncomingOffersHtml()
                }
                Timber.d("Incoming offers HTML loaded, length: ${html.length}")

                incomingOffers = withContext(Dispatchers.Default) {
                    parser.parseIncomingOffers(html)
                }

                hideLoading()

                if (incomingOffers.isEmpty()) {
                    showEmpty("Нет входящих предложений")
                } else {
                    showContent()
                    buildIncomingTable()
                }
            } catch (e: Exception) {
                // A cancelled load exits without a toast and without changing views.
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading incoming offers")
                hideLoading()
                Toast.makeText(this@TransferPolicyActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Uses the shared offers header with the buyer column title.
     */
    private fun buildIncomingTable() {
        contentContainer?.removeAllViews()

        // Header row
        contentContainer?.addView(createOffersHeader(true))

        // Offer rows
        incomingOffers.forEachIndexed { index, offer ->
            contentContainer?.addView(createIncomingOfferRow(offer, index))
        }
    }

    /**
     * Both offer tables use these twelve columns; only the fourth title changes between buyer and
     * seller. The widths must stay equal to the cells in both row builders.
     */
    private fun createOffersHeader(isIncoming: Boolean): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#2A2A4A"))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(40)
            setPadding(dp(4), dp(4), dp(4), dp(4))

            val headers = mutableListOf<Pair<String, Int>>()
            headers.add("№" to 30)
            headers.add("Игрок" to 100)
            headers.add("Нац" to 35)
            headers.add(if (isIncoming) "Покупатель" to 100 else "Продавец" to 100)
            headers.add("Т" to 30)
            headers.add("П" to 35)
            headers.add("В" to 30)
            headers.add("РУ" to 40)
            headers.add("ТРУ" to 40)
            headers.add("Цена" to 80)
            headers.add("К" to 30)
            headers.add("ИД" to 40)

            headers.forEach { (text, width) ->
                addView(TextView(this@TransferPolicyActivity).apply {
                    this.text = text
                    setTextColor(Color.parseColor("#AAAAAA"))
                    textSize = 10f
                    gravity = Gravity.CENTER
                    setTypeface(typeface, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(dp(width), LinearLayout.LayoutParams.WRAP_CONTENT)
                })
            }
        }
    }

    /**
     * Cell widths follow createOffersHeader: 30, 100, 35, 100, 30, 35, 30, 40, 40, 80, 30 and 40.
     */
    private fun createIncomingOfferRow(offer: IncomingOffer, index: Int): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            val bgColor = if (index % 2 == 0) "#1A1A2E" else "#16213E"
            setBackgroundColor(Color.parseColor(bgColor))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(36)
            setPadding(dp(4), dp(2), dp(4), dp(2))

            // Number
            addView(createCell(offer.playerNumber.toString(), 30))

            // Name (clickable)
            addView(TextView(this@TransferPolicyActivity).apply {
                text = offer.playerName
                setTextColor(Color.parseColor("#4FC3F7"))
                textSize = 10f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT)
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                setOnClickListener { openPlayerProfile(offer.playerId) }
            })

            // Nationality
            addView(createCell(offer.nationality.take(3), 35))

            // Buyer club
            addView(createCell(offer.buyerClub.take(12), 100))

            // Talent
            addView(createCell("★".repeat(offer.talent), 30, Color.parseColor("#FFD700")))

            // Position
            addView(createCell(offer.position, 35))

            // Age
            addView(createCell(offer.age.toString(), 30))

            // RU
            addView(createCell(String.format("%.1f", offer.ru), 40))

            // TRU
            addView(createCell(String.format("%.1f", offer.tru), 40))

            // Offered price
            addView(createCell(offer.offeredPriceFormatted, 80, Color.parseColor("#6BCB77")))

            // Offers count
            addView(createCell(offer.offersCount.toString(), 30))

            // Days remaining
            addView(createCell("${offer.daysRemaining}/${offer.daysTotal}", 40))
        }
    }

    // ==================== TAB 3: OUTGOING OFFERS ====================

    private fun loadOutgoingOffers() {
        // Mirrors the other two loaders, using the outgoing page and parser.
        showLoading()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val html = withContext(Dispatchers.IO) {
                    loadOutgoingOffersHtml()
                }
                Timber.d("Outgoing offers HTML loaded, length: ${html.length}")

                outgoingOffers = withContext(Dispatchers.Default) {
                    parser.parseOutgoingOffers(html)
                }

                hideLoading()

                if (outgoingOffers.isEmpty()) {
                    showEmpty("Нет исходящих предложений")
                } else {
                    showContent()
                    buildOutgoingTable()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.e(e, "Error loading outgoing offers")
                hideLoading()
                Toast.makeText(this@TransferPolicyActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Uses the shared offers header with the seller column title.
     */
    private fun buildOutgoingTable() {
        contentContainer?.removeAllViews()

        // Header row
        contentContainer?.addView(createOffersHeader(false))

        // Offer rows
        outgoingOffers.forEachIndexed { index, offer ->
            contentContainer?.addView(createOutgoingOfferRow(offer, index))
        }
    }

    /**
     * Uses the same column layout as incoming rows, but shows the seller, the user's own offer in
     * yellow and the offer's place in the list, prefixed with "#".
     */
    private fun createOutgoingOfferRow(offer: OutgoingOffer, index: Int): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            val bgColor = if (index % 2 == 0) "#1A1A2E" else "#16213E"
            setBackgroundColor(Color.parseColor(bgColor))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(36)
            setPadding(dp(4), dp(2), dp(4), dp(2))

            // Number
            addView(createCell(offer.playerNumber.toString(), 30))

            // Name (clickable)
            addView(TextView(this@TransferPolicyActivity).apply {
                text = offer.playerName
                setTextColor(Color.parseColor("#4FC3F7"))
                textSize = 10f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT)
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                setOnClickListener { openPlayerProfile(offer.playerId) }
            })

            // Nationality
            addView(createCell(offer.nationality.take(3), 35))

            // Seller club
            addView(createCell(offer.sellerClub.take(12), 100))

            // Talent
            addView(createCell("★".repeat(offer.talent), 30, Color.parseColor("#FFD700")))

            // Position
            addView(createCell(offer.position, 35))

            // Age
            addView(createCell(offer.age.toString(), 30))

            // RU
            addView(createCell(String.format("%.1f", offer.ru), 40))

            // TRU
            addView(createCell(String.format("%.1f", offer.tru), 40))

            // My offer
            addView(createCell(offer.myOfferFormatted, 80, Color.parseColor("#FFD93D")))

            // Position in offers list
            addView(createCell("#${offer.offerPosition}", 30))

            // Days remaining
            addView(createCell("${offer.daysRemaining}/${offer.daysTotal}", 40))
        }
    }

    /**
     * Picks the unit by size: 1500000 gives "1.5M$", 25000 gives "25K$" and 999 gives "999$".
     * String.format uses the default locale, so the decimal separator follows the device.
     */
    private fun formatPrice(price: Long): String {
        return when {
            price >= 1000000 -> String.format("%.1fM$", price / 1_000_000.0)
            // %.0f rounds instead of truncating, so 1500 shows as "2K$".
            price >= 1000 -> String.format("%.0fK$", price / 1_000.0)
            else -> "$price$"
        }
    }

    /**
     * Treats ids of zero or below as missing and shows a toast instead of opening the player
     * screen.
     */
    private fun openPlayerProfile(playerId: Int) {
        if (playerId <= 0) {
            Toast.makeText(this, "ID игрока не найден", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(this, PlayerActivity::class.java).apply {
            // The player screen reads the id from the "player_id" extra.
            putExtra("player_id", playerId)
        }
        startActivity(intent)
    }

    /**
     * Hides the navigation bar again each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this)
    }

    /**
     * Dialogs take window focus; when focus returns after one closes, the navigation bar is hidden
     * again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }
}
