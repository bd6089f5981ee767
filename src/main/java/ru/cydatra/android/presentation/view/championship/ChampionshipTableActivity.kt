/*
 * Shows a championship standings table for the team passed in the launching intent. On creation it
 * reads a Team extra. If there is none, it finishes. Otherwise it builds the view tree in code and
 * hands the team id and country ordinal to the view model. While the activity is at least STARTED
 * it collects view-model events, and a table result either fills the RecyclerView through
 * ChampionshipTableAdapter or shows a toast. The header and list fields are filled by
 * createTableLayout and later read by the result handler, so the layout has to exist before
 * results arrive.
 */
package ru.cydatra.android.presentation.view.championship

import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.championship.ChampionshipTableEvent
import ru.cydatra.android.presentation.view.championship.adapters.ChampionshipTableAdapter
import ru.cydatra.android.presentation.viewmodel.championship.ChampionshipTableViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.views.HeaderView

import timber.log.Timber

/**
 * The Hilt annotation names BaseActivity as the superclass of the generated
 * Hilt_ChampionshipTableActivity, which this class extends.
 */
@AndroidEntryPoint(BaseActivity::class)
class ChampionshipTableActivity :
    Hilt_ChampionshipTableActivity<ChampionshipTableViewModel, ViewBinding>() {

    companion object {
        /**
         * The keys are prefixed with the class's canonical name so they do not clash with other
         * extras. The TEAM key reads the intent, and the ID keys fill the bundle given to
         * viewModel.init.
         */
        val DATA_KEY_TEAM: String = ChampionshipTableActivity::class.java.canonicalName + ".DATA_KEY_TEAM"
        val DATA_KEY_TEAM_ID: String = ChampionshipTableActivity::class.java.canonicalName + ".DATA_KEY_TEAM_ID"
        val DATA_KEY_FEDERATION_ID: String = ChampionshipTableActivity::class.java.canonicalName + ".DATA_KEY_FEDERATION_ID"
    }

    /**
     * All three stay null until createTableLayout runs, which is why every later use goes through
     * a safe call.
     */
    private var headerView: HeaderView? = null
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private var tableAdapter: ChampionshipTableAdapter? = null

    override fun getViewModelType(): Class<ChampionshipTableViewModel> = ChampionshipTableViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java

    /**
     * No binding is returned because the whole hierarchy is built in createTableLayout.
     */
    override fun getViewBinding(): ViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("ChampionshipTableActivity onCreate")
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        Timber.d("ChampionshipTableActivity onCydatraActivityCreated")

        // The safe cast turns a missing extra or an extra of another type into null, so the
        // activity finishes without starting a load.
        val team = intent.getSerializableExtra(DATA_KEY_TEAM) as? Team
        if (team != null) {
            // A team with a null name gets an empty header until a table result replaces the
            // header text.
            createTableLayout(team.name ?: "")

            val args = Bundle().apply {
                putInt(DATA_KEY_TEAM_ID, team.id)
                // The federation id is the enum ordinal of team.country, so it depends on the
                // declaration order of that enum.
                putInt(DATA_KEY_FEDERATION_ID, team.country.ordinal)
            }

            viewModel.init(args)
        } else {
            finish()
        }
    }

    /**
     * The structure is a black vertical root holding the header and then a horizontal scroll view.
     * Inside the scroll view, a column holds the inflated header row and the RecyclerView. Keeping
     * both in one scrolling column lets the header row and the list rows scroll sideways together,
     * so the columns stay aligned.
     */
    private fun createTableLayout(headerText: String) {
        val rootView = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.BLACK)
        }

        headerView = HeaderView(this).apply {
            setText(headerText)
        }
        rootView.addView(headerView)

        val horizontalScrollView = android.widget.HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            isFillViewport = false
        }

        val scrollableContent = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
        }

        // Inflating with a null parent means the layout params of the XML root are not applied.
        val tableHeader = LayoutInflater.from(this).inflate(
            R.layout.championship_table_header,
            null
        )
        scrollableContent.addView(tableHeader)

        recyclerView = androidx.recyclerview.widget.RecyclerView(this).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                this@ChampionshipTableActivity,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
            setFadeInAnimator()
        }
        scrollableContent.addView(recyclerView)

        horizontalScrollView.addView(scrollableContent)

        rootView.addView(horizontalScrollView)

        setContentView(rootView)
        Timber.d("Table layout created programmatically")
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection is cancelled on STOP and restarted on each return to STARTED, so no
            // events are handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: ChampionshipTableEvent) {
        when (event) {
            is ChampionshipTableEvent.TableResult -> {
                onTableResultReceived(event.table)
            }
            is ChampionshipTableEvent.Error -> {
                onErrorReceived(event.exception)
            }
        }
    }

    /**
     * Loading indicators are cleared at the start and again in a posted runnable, so every return
     * path below leaves no spinner. The checks then run in order: a null table, then a size
     * mismatch, then null or empty lists. For example, 10 teams with 9 stats stops at the mismatch
     * toast. With 10 teams and null stats, the mismatch check passes but the emptiness check shows
     * the no-data toast.
     */
    private fun onTableResultReceived(table: Table?) {
        Timber.d("onTableResultReceived: table=${table?.name}")
        viewModel.hideLoading()
        recyclerView?.post {
            hideLoading()
            CydatraActivity.dismissProgressDialog(this)
        }
        hideLoading()
        CydatraActivity.dismissProgressDialog(this)

        if (table == null) {
            Timber.e("Table is null")
            android.widget.Toast.makeText(
                this,
                "Таблица не найдена",
                android.widget.Toast.LENGTH_LONG
            ).show()
            return
        }

        val teams = table.teams
        val teamStats = table.teamStats

        // Sizes are compared only when both lists are non-null, because the adapter receives them
        // side by side.
        if (teams != null && teamStats != null && teams.size != teamStats.size) {
            Timber.e("Data inconsistency: teams.size (${teams.size}) != teamStats.size (${teamStats.size})")
            android.widget.Toast.makeText(
                this,
                "Ошибка: несоответствие данных",
                android.widget.Toast.LENGTH_LONG
            ).show()
            return
        }

        Timber.d("Table received: name=${table.name}, teams count=${teams?.size ?: 0}, teamStats count=${teamStats?.size ?: 0}")

        if (teams != null && teamStats != null && teams.isNotEmpty() && teamStats.isNotEmpty()) {
            headerView?.let { header ->
                val headerText = table.name?.uppercase() ?: ""
                header.setText(headerText)
            }

            // The full screen width in pixels is passed as the table width, even though the
            // content sits inside a horizontal scroll.
            val tableWidth = resources.displayMetrics.widthPixels
            Timber.d("Creating adapter with tableWidth=$tableWidth, teams=${teams.size}, stats=${teamStats.size}")
            tableAdapter = ChampionshipTableAdapter(
                teams,
                teamStats,
                tableWidth,
                { team ->
                    Timber.d("Clicked on team: ${team.name}")
                }
            )
            recyclerView?.adapter = tableAdapter
            Timber.d("Adapter created and set, item count: ${tableAdapter?.itemCount ?: 0}")

            // The posted runnable runs after work already queued on the RecyclerView, so loading
            // is dismissed once more after the adapter is attached.
            recyclerView?.post {
                viewModel.hideLoading()
                hideLoading()
                CydatraActivity.dismissProgressDialog(this)
                Timber.d("Loading dismissed after adapter setup")
            }
        } else {
            Timber.e("Table has no teams or stats")
            android.widget.Toast.makeText(
                this,
                "Нет данных для отображения",
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The error path clears the same three loading indicators as the result path, then shows the
     * exception message in a long toast.
     */
    override fun onErrorReceived(error: Exception) {
        Timber.e(error, "Error loading championship table")
        viewModel.hideLoading()
        hideLoading()
        CydatraActivity.dismissProgressDialog(this)
        android.widget.Toast.makeText(
            this,
            "Ошибка: ${error.message}",
            android.widget.Toast.LENGTH_LONG
        ).show()
    }
}
