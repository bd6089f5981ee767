/*
 * Shows one group-stage standings table for a tournament at a given season and round, with arrows
 * to step between rounds, a header menu that opens the tournament's match groups, and rows that
 * open a match report. Tables already shown are kept in a map on the view model, keyed by
 * tournament, season and round, so stepping back and forth reuses them without a request. Tables
 * not in the map are requested from the view model, and the results come back as events that are
 * collected while the screen is started.
 */
package ru.cydatra.android.presentation.view.tournaments.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityTablesBinding
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import ru.cydatra.android.model.tournament.group.MatchGroup
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.presentation.model.tournaments.group.GroupTableEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.group.GroupTableViewModel

@AndroidEntryPoint(BaseActivity::class)
class GroupTableActivity : Hilt_GroupTableActivity<GroupTableViewModel, ActivityTablesBinding>(),
    View.OnClickListener {

    /**
     * The keys are built from the class's canonical name so they cannot clash with extras or saved
     * state of other screens.
     */
    companion object {
        val DATA_KEY_TABLE: String = "${GroupTableActivity::class.java.canonicalName}.DATA_KEY_TABLE"
        val DATA_KEY_CACHE: String = "${GroupTableActivity::class.java.canonicalName}.DATA_KEY_CACHE"
        private val STATE_KEY_MAX_ROUND: String = "${GroupTableActivity::class.java.canonicalName}.STATE_KEY_MAX_ROUND"
        private val STATE_KEY_MAX_SEASON: String = "${GroupTableActivity::class.java.canonicalName}.STATE_KEY_MAX_SEASON"
    }

    /**
     * hold number of table to which user is able swipe
     */
    private var mIntMaxTableRound = 0
    /**
     * This value is paired with mIntMaxTableRound, and initView compares the two as one (season,
     * round) limit.
     */
    private var mIntMaxTableSeason = 0

    override fun getViewModelType(): Class<GroupTableViewModel> {
        return GroupTableViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityTablesBinding> {
        return ActivityTablesBinding::class.java
    }

    override fun getViewBinding(): ActivityTablesBinding {
        return ActivityTablesBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // The map is created only while the view model has none, and it is seeded with the current
        // table. When that table has no tournament the map starts empty, and onClick then returns
        // early anyway.
        if (viewModel.cache == null) {
            viewModel.cache = HashMap()
            viewModel.table.tournament?.let {
                viewModel.cache!!.put(
                    getKey(it, viewModel.table.season, viewModel.table.round),
                    viewModel.table
                )
            }
        }

        // The menu has one item. It asks for the match groups of the current tournament and
        // season, and the answer arrives later as a MatchGroupsResult event.
        binding.headerView.setMenu(
            intArrayOf(R.string.group_playoff),
            arrayOf(
                View.OnClickListener {
                    viewModel.table.tournament?.let {
                        viewModel.loadMatchGroups(GameTypeHelper.getTid(it), viewModel.table.season)
                    }
                })
        )

        binding.imageView1.setOnClickListener(this)
        binding.imageView2.setOnClickListener(this)

        // The season and round of the table the screen opened with cap forward navigation, since
        // initView hides the next arrow from there on. They are kept across re-creation.
        mIntMaxTableRound = savedInstanceState?.getInt(STATE_KEY_MAX_ROUND, viewModel.table.round)
            ?: viewModel.table.round
        mIntMaxTableSeason = savedInstanceState?.getInt(STATE_KEY_MAX_SEASON, viewModel.table.season)
            ?: viewModel.table.season

        initView()
    }

    /**
     * For example, season 3 round 7 gives "<tournament> 3 7". The spaces keep season 1 round 12
     * apart from season 11 round 2.
     */
    private fun getKey(tournament: GameType, seasion: Int, round: Int): String {
        return "$tournament $seasion $round"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_KEY_MAX_ROUND, mIntMaxTableRound)
        outState.putInt(STATE_KEY_MAX_SEASON, mIntMaxTableSeason)
    }

    /**
     * The season is compared first, then the round. With a limit of season 5 round 10, the next
     * arrow shows for season 5 round 9 and hides for season 5 round 10 or season 6 round 1. The
     * previous arrow is left as it is here, and the list adapter is rebuilt on every call.
     */
    private fun initView() {
        if (viewModel.table.season > mIntMaxTableSeason ||
            (viewModel.table.season == mIntMaxTableSeason && viewModel.table.round >= mIntMaxTableRound)
        ) {
            binding.imageView2.visibility = View.INVISIBLE
        } else {
            binding.imageView2.visibility = View.VISIBLE
        }

        binding.headerView.text = getString(R.string.tornament_table2, viewModel.table.title)
        binding.textView1.text = getString(
            R.string.tornament_table3,
            viewModel.table.season,
            viewModel.table.round
        )
        binding.listView1.adapter = GroupTableAdapter(this, viewModel.table)
        // Rows are taken to be Match items. A click asks for that match's report, which arrives as
        // a MatchReportResult event.
        binding.listView1.setOnItemClickListener { parent, _, position, _ ->
            val m = parent.getItemAtPosition(position) as Match
            viewModel.loadGameReport(m)
        }
    }

    /**
     * A null result means there is no later table. After MAXIMUM_ROUND the key rolls over to round
     * 1 of the next season, but only while the season is below serverState.season.
     */
    private fun getNextKey(tournament: GameType, season: Int, round: Int): String? {
        if (round < MatchGroupTable.MAXIMUM_ROUND) {
            return getKey(tournament, season, round + 1)
        } else if (season < serverState.season) {
            return getKey(tournament, season + 1, 1)
        }

        return null
    }

    /**
     * After round 1 the key rolls back to the last round of the previous season. Season 1 round 1
     * returns null.
     */
    private fun getPrevKey(tournament: GameType, season: Int, round: Int): String? {
        if (round > 1) {
            return getKey(tournament, season, round - 1)
        } else if (season > 1) {
            return getKey(tournament, season - 1, MatchGroupTable.MAXIMUM_ROUND)
        }

        return null
    }

    /**
     * On a cache hit the neighbouring table is swapped in and redrawn at once. On a miss, which
     * includes a null key, the view model is asked to load it, and the matching result handler
     * updates the screen.
     */
    override fun onClick(v: View) {
        val tournament = viewModel.table.tournament
        if (tournament == null) {
            return
        }
        if (v === binding.imageView1) {
            // load prev table
            var t = getPrevKey(tournament, viewModel.table.season, viewModel.table.round)
                ?.let { viewModel.cache!!.get(it) }
            // The arrow is made visible before loading. It is hidden only when
            // onPrevGroupTableResultReceived gets a null table. This request passes the current
            // app language, while the next-table request does not.
            if (t == null) {
                binding.imageView1.visibility = View.VISIBLE
                viewModel.loadPrevTable(CydatraApplication.language.value)
            } else {
                viewModel.table = t
                initView()
            }
        } else if (v === binding.imageView2) {
            var t = getNextKey(tournament, viewModel.table.season, viewModel.table.round)
                ?.let { viewModel.cache!!.get(it) }
            if (t == null) {
                binding.imageView2.visibility = View.VISIBLE
                viewModel.loadNextTable()
            } else {
                viewModel.table = t
                initView()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val events = viewModel.events
        lifecycleScope.launch {
            // Events are collected only while the screen is at least STARTED. Collection stops in
            // the background and starts again on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: GroupTableEvent) {
        // Any other event type is ignored.
        when (event) {
            is GroupTableEvent.PrevGroupTableResult -> onPrevGroupTableResultReceived(event.table)
            is GroupTableEvent.NextGroupTableResult -> onNextGroupTableResultReceived(event.table)
            is GroupTableEvent.MatchGroupsResult -> onMatchGroupsResultReceived(event.groups)
            is GroupTableEvent.MatchReportResult -> onMatchReportReceived(event.report)
            is GroupTableEvent.Error -> onErrorReceived(event.error)
            else -> {}
        }
    }

    private fun onPrevGroupTableResultReceived(table: MatchGroupTable?) {
        // A loaded table becomes current and is cached under its own season and round, so later
        // arrow clicks find it without a request.
        if (table != null) {
            viewModel.table = table
            table.tournament?.let {
                viewModel.cache!!.put(
                    getKey(
                        it, table.season, table.round
                    ), table
                )
            }
            initView()
        } else {
            // A null table means there is nothing earlier, so the arrow is removed from the
            // layout.
            binding.imageView1.visibility = View.GONE
        }
    }

    private fun onNextGroupTableResultReceived(table: MatchGroupTable?) {
        // initView may hide the next arrow again if the loaded table has reached the season and
        // round limit.
        if (table != null) {
            viewModel.table = table
            table.tournament?.let {
                viewModel.cache!!.put(
                    getKey(
                        it, table.season, table.round
                    ), table
                )
            }
            initView()
        } else {
            binding.imageView2.visibility = View.GONE
        }
    }

    private fun onMatchGroupsResultReceived(groups: List<MatchGroup>?) {
        val tournament = viewModel.table.tournament
        // Both the groups and the tournament are needed to open the group screen. Otherwise a
        // fixed error dialog is shown and nothing opens.
        if (groups == null || tournament == null) {
            showSimpleMessageDialog(
                "Ошибка",
                "Невозможно загрузить турнир. Возможно матчи еще не сыграны.",
                null
            )
            return
        }

        val intent = Intent(this, TournamentGroupActivity::class.java)

        // The title fills the resource format with the tournament's localized name and the current
        // season.
        val title = String.format(
            getString(R.string.tournament_group_title),
            getString(ObjectResourceMapper.getString(tournament)), viewModel.table.season
        )

        intent.putExtra("DATA_KEY_TITLE", title)
        // The extras use literal key strings, and the list is copied into an ArrayList before
        // being put in the Intent.
        intent.putExtra("DATA_KEY_GROUP_MATCHES", ArrayList(groups))
        startActivity(intent)
    }

    /**
     * The report is passed to MatchReportActivity as received, even when it is null.
     */
    private fun onMatchReportReceived(report: MatchReport?) {
        val intent = Intent(this, MatchReportActivity::class.java)
        intent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, report)
        startActivity(intent)
    }
}
