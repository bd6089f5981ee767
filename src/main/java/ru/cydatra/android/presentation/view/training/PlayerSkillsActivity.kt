/*
 * Builds a scrollable skills table for a list of players, all in code with no XML layout. onCreate
 * first builds the view tree and keeps references to the empty message, refresh spinner and table
 * container, then starts loading. The load fetches HTML on the IO dispatcher, parses it on the
 * Default dispatcher, and fills those views back on the main thread. Each row lays out cells in
 * the same order as the header row, and tapping a name opens the player's profile. Pull-to-refresh
 * recreates the activity, which runs the whole load again.
 */
package ru.cydatra.android.presentation.view.training

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.data.model.PlayerFullSkills
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.PlayerSkillsModelParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

/**
 * PlayerSkillsActivity - таблица навыков игроков.
 *
 * HTML страницы навыков загружается и разбирается парсером, затем строится
 * прокручиваемая таблица; нажатие на имя открывает профиль игрока.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PlayerSkillsActivity : Hilt_PlayerSkillsActivity() {

    /**
     * Both are filled by Hilt during super.onCreate, so nothing may read them before that call.
     */
    @Inject lateinit var apiService: LegionApiService
    @Inject lateinit var skillsParser: PlayerSkillsModelParserImpl

    /**
     * These views are nullable and set only in createLayout, so the ?. calls elsewhere do nothing
     * if they run before the layout exists.
     */
    private var emptyView: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var tableContainer: LinearLayout? = null
    private var mainHorizontalScroll: HorizontalScrollView? = null

    // Размеры ячеек
    private val NAME_WIDTH = 130     // Имя игрока
    /**
     * All widths and heights are in dp and go through dp(). A full row is 130 + 40 + 24 × 32 = 938
     * dp plus 8 dp of padding, which is why the table sits in a horizontal scroll.
     */
    private val POS_WIDTH = 40       // Позиция
    private val SKILL_WIDTH = 32     // Каждый навык
    private val CELL_HEIGHT = 36
    private val HEADER_HEIGHT = 44

    /**
     * createLayout must run before loadPlayerSkills, because the load shows its spinner and
     * results in the views built there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtils.hideNavigationBar(this)
        createLayout()
        loadPlayerSkills()
    }

    /**
     * Truncates rather than rounds, so at density 1.5, dp(32) is 48 px, and at density 1.33 it is
     * 42 px (not 43).
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun createLayout() {
        val rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        // Header
        rootLayout.addView(HeaderView(this).apply {
            setText(getString(R.string.player_skills_title))
            isBackEnabled = true
        })

        // Empty view
        emptyView = TextView(this).apply {
            text = getString(R.string.player_skills_empty)
            setTextColor(resources.getColor(R.color.glass_text_secondary))
            textSize = 16f
            gravity = Gravity.CENTER
            visibility = View.GONE
            setPadding(dp(16), dp(16), dp(16), dp(16))
        }
        rootLayout.addView(emptyView)

        // SwipeRefresh
        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setColorSchemeResources(R.color.glass_accent_primary)
            setProgressBackgroundColorSchemeResource(R.color.glass_surface)
            setOnRefreshListener { isRefreshing = false; recreate() }
            visibility = View.VISIBLE
        }

        // Горизонтальная скролл-таблица
        mainHorizontalScroll = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = true
        }

        // Вертикальный скролл внутри горизонтального
        val verticalScroll = ScrollView(this).apply {
            isVerticalScrollBarEnabled = true
        }

        tableContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        verticalScroll.addView(tableContainer)
        mainHorizontalScroll?.addView(verticalScroll)

        // SwipeRefreshLayout takes a single child, here the horizontal scroll. A height of 0 with
        // weight 1 makes it fill whatever height the header and empty view leave.
        swipeRefreshLayout?.addView(mainHorizontalScroll)
        rootLayout.addView(swipeRefreshLayout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
        ))
        setContentView(rootLayout)
    }

    private fun loadPlayerSkills() {
        // The spinner is turned on only if it is not already showing.
        if (swipeRefreshLayout?.isRefreshing != true) swipeRefreshLayout?.isRefreshing = true

        // lifecycleScope cancels this coroutine when the activity is destroyed, and after each
        // withContext the code resumes on the main thread, where the views are updated.
        lifecycleScope.launch {
            try {
                // Загружаем HTML страницы
                val html = withContext(Dispatchers.IO) {
                    apiService.loadPlayerSkillsPage(0)
                }

                Timber.d("Player skills HTML loaded, length: ${html.length}")

                val players = withContext(Dispatchers.Default) {
                    skillsParser.parse(html)
                }

                swipeRefreshLayout?.isRefreshing = false

                // An empty list hides the whole refresh and scroll area and shows the empty
                // message in its place. Otherwise the table is built.
                if (players.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                    swipeRefreshLayout?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    swipeRefreshLayout?.visibility = View.VISIBLE
                    buildTable(players)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error loading player skills")
                swipeRefreshLayout?.isRefreshing = false
                Toast.makeText(this@PlayerSkillsActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Clearing first keeps a rebuild from stacking a second header and duplicate rows under the
     * old ones.
     */
    private fun buildTable(players: List<PlayerFullSkills>) {
        tableContainer?.removeAllViews()

        // Header row
        tableContainer?.addView(createHeaderRow())

        // Data rows
        players.forEachIndexed { index, player ->
            tableContainer?.addView(createPlayerRow(player, index))
        }
    }

    private fun createHeaderRow(): LinearLayout {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#2A2A4A"))
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(HEADER_HEIGHT)
            setPadding(dp(4), dp(4), dp(4), dp(4))

            // There are 26 entries: name, position and 24 skill columns, in the same order as the
            // values in createPlayerRow. Reordering one list without the other would put values
            // under the wrong headings.
            val headers = listOf(
                "Игрок" to NAME_WIDTH,
                "Поз" to POS_WIDTH,
                "Н" to SKILL_WIDTH,
                "Д" to SKILL_WIDTH,
                "Г" to SKILL_WIDTH,
                "ДУ" to SKILL_WIDTH,
                "У" to SKILL_WIDTH,
                "ПО" to SKILL_WIDTH,
                "П" to SKILL_WIDTH,
                "Пен" to SKILL_WIDTH,
                "ШУ" to SKILL_WIDTH,
                "УУ" to SKILL_WIDTH,
                "О" to SKILL_WIDTH,
                "Т" to SKILL_WIDTH,
                "ВП" to SKILL_WIDTH,
                "Р" to SKILL_WIDTH,
                "С" to SKILL_WIDTH,
                "М" to SKILL_WIDTH,
                "В" to SKILL_WIDTH,
                "Вид" to SKILL_WIDTH,
                "КМ" to SKILL_WIDTH,
                "Л" to SKILL_WIDTH,
                "ПВ" to SKILL_WIDTH,
                "РВ" to SKILL_WIDTH,
                "ВВ" to SKILL_WIDTH,
                "ИВ" to SKILL_WIDTH
            )

            // Indices 22 to 25 are the last four headers (ПВ, РВ, ВВ, ИВ), which line up with the
            // four gk fields. They get their own text colour.
            headers.forEachIndexed { index, (text, width) ->
                addView(TextView(this@PlayerSkillsActivity).apply {
                    this.text = text
                    setTextColor(if (index >= 22) Color.parseColor("#8888FF") else Color.parseColor("#AAAAAA"))
                    textSize = 10f
                    gravity = Gravity.CENTER
                    setTypeface(typeface, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(dp(width), ViewGroup.LayoutParams.WRAP_CONTENT)
                    maxLines = 1
                })
            }
        }
    }

    private fun createPlayerRow(player: PlayerFullSkills, index: Int): LinearLayout {
        // Even and odd indices alternate the background, so row 0 and row 2 share one colour and
        // row 1 has the other.
        val bgColor = if (index % 2 == 0) Color.parseColor("#1A1A2E") else Color.parseColor("#16213E")

        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(bgColor)
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(CELL_HEIGHT)
            setPadding(dp(4), dp(2), dp(4), dp(2))

            // Имя игрока (кликабельное)
            addView(TextView(this@PlayerSkillsActivity).apply {
                text = player.playerName
                setTextColor(Color.parseColor("#4FC3F7"))
                textSize = 11f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(dp(NAME_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT)
                maxLines = 1
                // Long names are cut with an ellipsis so the fixed 130 dp name column keeps every
                // row aligned.
                ellipsize = TextUtils.TruncateAt.END

                setOnClickListener { openPlayerProfile(player) }
            })

            // Позиция
            addView(TextView(this@PlayerSkillsActivity).apply {
                text = player.position
                setTextColor(Color.WHITE)
                textSize = 10f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(dp(POS_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT)
            })

            // 24 навыка
            listOf(
                player.crosses,      // Н
                player.dribbling,    // Д
                player.heading,      // Г
                player.longShots,    // ДУ
                player.shooting,     // У
                player.marking,      // ПО
                player.passing,      // П
                player.penalties,    // Пен
                player.freeKicks,    // ШУ
                player.corners,      // УУ
                player.tackling,     // О
                player.technique,    // Т
                player.positioning,  // ВП
                player.workRate,     // Р
                player.speed,        // С
                player.strength,     // М
                player.stamina,      // В
                player.vision,       // Вид
                player.ballControl,  // КМ
                player.leadership,   // Л
                player.gkPositioning, // ПВ
                player.gkReflexes,   // РВ
                player.gkRushing,    // ВВ
                player.gkHandling    // ИВ
            ).forEach { value ->
                addView(createSkillCell(value))
            }
        }
    }

    /**
     * A value of 0 or below shows "-" in gray. Values 1–15, 16–30 and above 30 each get their own
     * colour, so 15 falls in the lowest band and 16 in the middle one.
     */
    private fun createSkillCell(value: Int): TextView {
        return TextView(this).apply {
            text = if (value > 0) "$value" else "-"
            textSize = 10f
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                dp(SKILL_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(when {
                value <= 0 -> Color.GRAY
                value <= 15 -> Color.parseColor("#FF6B6B")
                value <= 30 -> Color.parseColor("#FFD93D")
                else -> Color.parseColor("#6BCB77")
            })
        }
    }

    /**
     * A playerId of zero or below gives a short toast and no navigation. Any other id is passed to
     * PlayerActivity under the key "player_id".
     */
    private fun openPlayerProfile(player: PlayerFullSkills) {
        if (player.playerId <= 0) {
            Toast.makeText(this, "ID игрока не найден", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(Intent(this, PlayerActivity::class.java).apply {
            putExtra("player_id", player.playerId)
        })
    }

    /**
     * The navigation bar is hidden again each time the activity resumes or regains window focus,
     * not only once in onCreate.
     */
    override fun onResume() { super.onResume(); AndroidUtils.hideNavigationBar(this) }
    override fun onWindowFocusChanged(hasFocus: Boolean) { super.onWindowFocusChanged(hasFocus); if (hasFocus) AndroidUtils.hideNavigationBar(this) }
}
