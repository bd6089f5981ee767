/*
 * Shows one tournament table for a season and round, with its matches, and lets the user step back
 * and forward through rounds with two image buttons. Tables already seen are stored in the view
 * model's cache under a tournament-season-round key. A cache hit is shown at once. A miss asks the
 * view model to load the table, and the result comes back as a TablesEvent that is collected while
 * the activity is started. Every table that is shown becomes viewModel.table, and initView
 * rebuilds the header, title and list from it. The cache must exist before any navigation, because
 * every later access uses !!.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityTablesBinding
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.tournaments.tables.TablesEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.tables.TablesViewModel
import ru.cydatra.android.tutorial.Tutorial
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class TablesActivity : Hilt_TablesActivity<TablesViewModel, ActivityTablesBinding>(),
        ViewTreeObserver.OnGlobalLayoutListener,
        View.OnClickListener {

    /**
     * The header row inside listView1. It is kept so that initView can remove the old header
     * before adding a new one; otherwise headers would pile up on each navigation.
     */
    private var mTablesView: TablesView? = null

    override fun getViewModelType(): Class<TablesViewModel> {
        return TablesViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityTablesBinding> {
        return ActivityTablesBinding::class.java
    }

    override fun getViewBinding(): ActivityTablesBinding {
        return ActivityTablesBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        Timber.d("TablesActivity onCydatraActivityCreated")
        Timber.d("TableActivity onCreate before if (mCache == null)")
        // An existing cache is reused as it is. Otherwise a new map is seeded with the starting
        // table, so that stepping back to it needs no load.
        if (viewModel.cache == null) {
            Timber.d("TableActivity onCreate if (mCache == null)")
            viewModel.cache = HashMap<String, Table>()
            val t: Table = viewModel.table
            viewModel.cache!!.put(getKeyForTable(t.tournament, t.season, t.round), t)
        }
        // The two titles pair by index with the two listeners. The first opens statistics with the
        // whole table; the second opens the players screen with the assistants and bombardiers
        // lists.
        binding.headerView.setMenu(
                intArrayOf(
                        R.string.tour_statistics,
                        R.string.tour_players
                ),
                arrayOf(
                        View.OnClickListener {
                            val i = Intent(this@TablesActivity, TablesStatsActivity::class.java)
                            i.putExtra(TablesStatsActivity.DATA_KEY_TABLE, viewModel.table as Serializable)
                            i.putExtra(TablesStatsActivity.DATA_KEY_TITLE, getString(R.string.tour_statistics))
                            startActivity(i)
                        },
                        View.OnClickListener {
                            val i = Intent(this@TablesActivity, TablesPlayerActivity::class.java)
                            i.putExtra(TablesPlayerActivity.DATA_KEY_ASSISTANTS, viewModel.table.assistants as java.io.Serializable)
                            i.putExtra(TablesPlayerActivity.DATA_KEY_BOMBARDIERS, viewModel.table.bombardiers as java.io.Serializable)
                            i.putExtra(TablesPlayerActivity.DATA_KEY_TITLE, getString(R.string.tour_players))
                            startActivity(i)
                        }
                )
        )

        binding.imageView1.setOnClickListener(this)
        binding.imageView2.setOnClickListener(this)

        initView()

        // onGlobalLayout fires after each layout pass, not only the first, so the tutorialShown
        // flag is what limits the dialog to a single showing.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun initView() {
        val federationId =  viewModel.federationId
        val table: Table = viewModel.table
        // This hides the next button in exactly the case where getNextKeyForTable returns null:
        // the last round of a season that is not older than the server's season. For example, with
        // a server season of 5, a table for season 5 at MAXIMUM_ROUND has no next button.
        if (table.round == Table.MAXIMUM_ROUND && table.season >= serverState.season) {
            binding.imageView2.visibility = View.GONE
        } else {
            binding.imageView2.visibility = View.VISIBLE
        }
        if (mTablesView != null) {
            binding.listView1.removeHeaderView(mTablesView)
        }
        // A number's string form is never empty, so only federationId > -1 decides this branch. A
        // valid id indexes Country.values() to name the federation; otherwise the header uses the
        // team name.
        if (!TextUtils.isEmpty(federationId.toString()) && federationId > -1) {
            binding.headerView.text = getString(R.string.tournaments_table_in_federation_block,
                    getString(ObjectResourceMapper.getString(Country.values()[federationId])),
                    table.season,
                    table.round)
        } else {
            binding.headerView.text = getString(R.string.tornament_table, viewModel.teamName, table.season, table.round)
        }
        // A fresh header view is built for every table shown, rather than the old one being
        // updated.
        mTablesView = TablesView(this)
        mTablesView!!.setTable(viewModel.table)
        binding.textView1.text = viewModel.table.name?.uppercase(Locale.getDefault()) ?: ""
        // The adapter is cleared before the header is added and then set again, so the new header
        // appears above the new match list.
        binding.listView1.adapter = null
        binding.listView1.addHeaderView(mTablesView)
        binding.listView1.adapter = TablesResultsAdapter(this, table.matches)
        binding.listView1.setOnItemClickListener { parent, view, position, id ->
            val m = parent.getItemAtPosition(position) as? Match ?: return@setOnItemClickListener
            viewModel.loadGameReport(m)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    fun consumeEvent(event: TablesEvent) {
        when (event) {
            is TablesEvent.NextTableResult -> {
                onNextTableResultReceived(event.table)
            }
            is TablesEvent.PrevTableResult -> {
                onPrevTableResultReceived(event.table)
            }
            is TablesEvent.MatchReportResult -> {
                onMatchReportResultReceived(event.report)
            }
            is TablesEvent.Error -> {
                onErrorReceived(event.error)
            }
        }
    }

    /**
     * A null result means there is no next table, so only the next button is hidden. A loaded
     * table is cached and shown; both buttons become visible because the table just left is now a
     * previous one.
     */
    private fun onNextTableResultReceived(table: Table?) {
        if (table != null) {
            binding.imageView2.visibility = View.VISIBLE
            binding.imageView1.visibility = View.VISIBLE
            viewModel.table = table
            viewModel.cache!!.put(getKeyForTable(table.tournament, table.season, table.round), table)
            initView()
        } else {
            Timber.d("168 TablesActivity LoadNextTask onPostExecute else else  ")
            binding.imageView2.visibility = View.GONE
        }
    }

    /**
     * This mirrors the next case. A null result hides only the previous button, and a loaded table
     * is cached and then shown.
     */
    private fun onPrevTableResultReceived(table: Table?) {
        if (table != null) {
            viewModel.table = table
            binding.imageView1.visibility = View.VISIBLE
            binding.imageView2.visibility = View.VISIBLE
            viewModel.cache!!.put(getKeyForTable(table.tournament, table.season, table.round), table)
            initView()
        } else {
            binding.imageView1.visibility = View.GONE
        }
    }

    private fun onMatchReportResultReceived(report: MatchReport?) {
        // The report is passed on even when it is null.
        val intent = Intent(this, MatchReportActivity::class.java)
        intent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, report as Serializable?)
        startActivity(intent)
    }

    /**
     * Shows the tables tutorial once, after the first layout pass.
     */
    override fun onGlobalLayout() {
        if (!viewModel.tutorialShown) {
            Tutorial.TABLES.showTutorialDialog(this)
            viewModel.tutorialShown = true
        }
    }

    private fun getKeyForTable(tournament: String, season: Int, round: Int): String {
        Timber.d("230 TableActivity getKeyForTable tournament is $tournament season is $season round is $round")
        // For example, tournament "Cup", season 3, round 2 gives the key "Cup 3 2".
        return tournament + " " + season + " " + round
    }

    private fun getNextKeyForTable(t: Table): String? {
        Timber.d("236 TableActivity getNextKeyForTable t.getRound() is " + t.round)
        // Within a season the key moves to round + 1. After MAXIMUM_ROUND it rolls over to round 1
        // of the next season, but only while the season is older than the server's. For example,
        // season 2 at MAXIMUM_ROUND with server season 3 gives tournament + " 3 1"; otherwise the
        // result is null.
        return if (t.round < Table.MAXIMUM_ROUND) {
            getKeyForTable(t.tournament, t.season, t.round + 1)
        } else if (t.season < serverState.season) {
            getKeyForTable(t.tournament, t.season + 1, 1)
        } else {
            null
        }
    }

    private fun getPrevKeyForTable(t: Table): String? {
        // Within a season the key moves to round - 1. Round 1 rolls back to MAXIMUM_ROUND of the
        // previous season, and season 1 round 1 returns null.
        return if (t.round > 1) {
            getKeyForTable(t.tournament, t.season, t.round - 1)
        } else if (t.season > 1) {
            getKeyForTable(t.tournament, t.season - 1, Table.MAXIMUM_ROUND)
        } else {
            null
        }
    }

    override fun onClick(v: View) {
        // For either button, a cached neighbour is shown at once. A miss calls the view model's
        // loader and waits for the matching event, which then caches the table.
        if (v === binding.imageView1) {
            val prevKey = getPrevKeyForTable(viewModel.table)
            // With no earlier table, the previous button is hidden and nothing is loaded.
            if (prevKey == null) {
                binding.imageView1.visibility = View.GONE
                return
            }
            val t: Table? = viewModel.cache!![prevKey]
            if (t == null) {
                binding.imageView1.visibility = View.VISIBLE
                viewModel.loadPrevTable()
            } else {
                viewModel.table = t
                initView()
            }
        } else if (v === binding.imageView2) {
            Timber.d("267 TableActivity onClick else if ")
            // The !! relies on the next button being hidden whenever getNextKeyForTable would
            // return null. initView's visibility check matches that condition.
            val t: Table? = viewModel.cache!![getNextKeyForTable(viewModel.table)!!]
            if (t == null) {
                Timber.d("270 TableActivity onClick else if if (t == null) ")
                binding.imageView2.visibility = View.VISIBLE
                viewModel.loadNextTable()
            } else {
                Timber.d("273 TableActivity onClick else if else ")
                viewModel.table = t
                initView()
            }
        }
    }

    companion object {
        /**
         * Intent extra keys, prefixed with the class's canonical name so that they cannot clash
         * with other activities' keys.
         */
        val DATA_KEY_TUTOR_HIDE = TablesActivity::class.java.canonicalName + ".DATA_KEY_TUTOR_HIDE"
        val DATA_KEY_TABLE = TablesActivity::class.java.canonicalName + ".DATA_KEY_TABLE"
        val DATA_KEY_TEAM_NAME = TablesActivity::class.java.canonicalName + ".DATA_KEY_TEAM_NAME"
        val DATA_KEY_CACHE = TablesActivity::class.java.canonicalName + ".DATA_KEY_CACHE"
        val DATA_FEDERATION_ID = TablesActivity::class.java.canonicalName + ".DATA_FEDERATION_ID"
    }
}
