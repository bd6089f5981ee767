/*
 * Shows a table of player skill changes that is fetched as HTML from the API service and parsed
 * into PlayerSkillChange rows. onCreate builds the whole view tree in code and then starts one
 * coroutine that downloads on the IO dispatcher, parses on the Default dispatcher, and shows
 * either the empty message or the table. Tapping a row opens PlayerActivity for that player's id.
 * Pull-to-refresh recreates the activity, so a refresh repeats onCreate and the full load.
 */
package ru.cydatra.android.presentation.view.training

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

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
import ru.cydatra.android.R
import ru.cydatra.android.data.model.PlayerSkillChange
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.SkillChangesModelParserImpl
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.training.adapters.SkillChangesAdapter
import ru.cydatra.android.views.HeaderView

import timber.log.Timber
import androidx.appcompat.app.AppCompatActivity

/**
 * Hilt generates Hilt_SkillChangesActivity on top of AppCompatActivity and fills the injected
 * fields during super.onCreate, so they must not be used before that call.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SkillChangesActivity : Hilt_SkillChangesActivity() {

    @Inject
    lateinit var apiService: LegionApiService

    @Inject
    lateinit var skillChangesParser: SkillChangesModelParserImpl

    /**
     * These stay null until createLayout assigns them, which is why every later access uses safe
     * calls.
     */
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtils.hideNavigationBar(this)
        // The layout must exist before loading starts, because loadSkillChanges turns on the
        // spinner and later writes its results into these views.
        createLayout()
        loadSkillChanges()
    }
    
    private fun createLayout() {
        // Root layout
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }
        
        // HeaderView
        val headerView = HeaderView(this).apply {
            setText(getString(R.string.skill_changes_title))
            isBackEnabled = true
        }
        root.addView(headerView)
        
        // Empty view
        emptyView = TextView(this).apply {
            text = getString(R.string.skill_changes_empty)
            setTextColor(resources.getColor(R.color.glass_text_secondary))
            textSize = 16f
            gravity = android.view.Gravity.CENTER
            visibility = View.GONE
            val padding = resources.getDimensionPixelSize(R.dimen.activity_margin)
            setPadding(padding, padding, padding, padding)
        }
        root.addView(emptyView)

        // SwipeRefreshLayout + горизонтальный скролл + таблица
        swipeRefreshLayout = SwipeRefreshLayout(this).apply {
            setColorSchemeResources(R.color.glass_accent_primary)
            setProgressBackgroundColorSchemeResource(R.color.glass_surface)
            // Refresh does not reload in place: it stops the spinner and rebuilds the activity,
            // and the new instance calls loadSkillChanges from onCreate.
            setOnRefreshListener { isRefreshing = false; recreate() }
            visibility = View.VISIBLE
        }

        val horizontalScrollView = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
        }

        val tableContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // The header row is inflated without a parent, so it gets default LinearLayout params when
        // it is added below.
        val headerRow = LayoutInflater.from(this).inflate(R.layout.skill_changes_header, null)
        tableContainer.addView(headerRow)

        // The list shares the horizontal scroll with the header row, so wide columns scroll
        // sideways together.
        recyclerView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@SkillChangesActivity)
        }
        tableContainer.addView(recyclerView)

        horizontalScrollView.addView(tableContainer)
        swipeRefreshLayout?.addView(horizontalScrollView)

        // A height of 0 with weight 1 makes the refresh area fill whatever height the header view
        // and empty view leave.
        root.addView(swipeRefreshLayout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))
        
        setContentView(root)
    }

    private fun loadSkillChanges() {
        // The spinner is switched on only if it is not already spinning, for example from a pull
        // gesture.
        if (swipeRefreshLayout?.isRefreshing != true) swipeRefreshLayout?.isRefreshing = true

        // lifecycleScope cancels this coroutine when the activity is destroyed, including on
        // recreate.
        lifecycleScope.launch {
            try {
                val html = withContext(Dispatchers.IO) {
                    apiService.loadSkillChangesPage()
                }
                Timber.d("Skill changes HTML loaded, length: ${html.length}")

                val players = withContext(Dispatchers.Default) {
                    skillChangesParser.parse(html)
                }

                // After withContext returns, the code is back on the main thread, so the views can
                // be changed directly.
                swipeRefreshLayout?.isRefreshing = false

                // With no rows, the whole refresh area is hidden, so pull-to-refresh is not
                // available until the activity is opened again.
                if (players.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                    swipeRefreshLayout?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.GONE
                    swipeRefreshLayout?.visibility = View.VISIBLE
                    recyclerView?.adapter = SkillChangesAdapter(players) { player ->
                        openPlayerProfile(player)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen does not reach the generic
                // handler and show an error toast.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error loading skill changes")
                swipeRefreshLayout?.isRefreshing = false
                // The toast shows the raw exception message, which may read "null" if the
                // exception has none.
                Toast.makeText(this@SkillChangesActivity, "Ошибка: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
    
    private fun openPlayerProfile(player: PlayerSkillChange) {
        Timber.d("Opening player profile: playerId=${player.playerId}, playerName=${player.playerName}")
        // Ids of zero or below count as missing. For example, a row with playerId 0 shows a toast
        // and does not navigate.
        if (player.playerId > 0) {
            val intent = Intent(this, PlayerActivity::class.java).apply {
                putExtra("player_id", player.playerId)
            }
            startActivity(intent)
        } else {
            Toast.makeText(this, "ID игрока не найден", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The navigation bar is hidden again here and on regaining focus, because hiding it once in
     * onCreate may not last.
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
}
