/*
 * Shows a national cup tournament table for one season and round, lists its matches below it, and
 * lets the user step backward and forward through rounds. The view model holds the current table,
 * a cache keyed by tournament, season and round, and the tutorial flag, and the activity reads and
 * writes these directly. A previous or next tap looks in the cache first and asks the view model
 * to load only on a miss. Loaded tables arrive as events while the activity is started; they are
 * cached and redrawn through initView. Tapping a match loads its report, and the report screen
 * opens when that event arrives.
 */
package ru.cydatra.android.presentation.view.tournaments.national_cup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityTablesBinding
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.tournaments.national_cup.NationalCupEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesPlayerActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesResultsAdapter
import ru.cydatra.android.presentation.view.tournaments.tables.TablesStatsActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesView
import ru.cydatra.android.presentation.viewmodel.tournaments.national_cup.NationalCupViewModel
import ru.cydatra.android.tutorial.Tutorial
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class NationalCupActivity :
    Hilt_NationalCupActivity<NationalCupViewModel, ActivityTablesBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener,
    View.OnClickListener {

    /**
     * Each extra key is the activity's canonical class name plus a suffix, so the table key, for
     * example, ends in ".DATA_KEY_TABLE" and stays distinct from other activities' extras.
     */
    companion object {
        val DATA_KEY_TUTOR_HIDE = (NationalCupActivity::class.java.canonicalName
                + ".DATA_KEY_TUTOR_HIDE")

        val DATA_KEY_TABLE = (NationalCupActivity::class.java.canonicalName
                + ".DATA_KEY_TABLE")

        val DATA_KEY_TEAM_NAME = (NationalCupActivity::class.java.canonicalName
                + ".DATA_KEY_TEAM_NAME")

        val DATA_KEY_CACHE = (NationalCupActivity::class.java.canonicalName
                + ".DATA_KEY_CACHE")
    }

    /**
     * Holds the header view currently added to the list, so initView can remove it before adding a
     * new one.
     */
    private var mTablesView: TablesView? = null

    override fun getViewModelType(): Class<NationalCupViewModel> = NationalCupViewModel::class.java

    override fun getViewBindingType(): Class<ActivityTablesBinding> = ActivityTablesBinding::class.java

    override fun getViewBinding(): ActivityTablesBinding = ActivityTablesBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // The cache is seeded only when none exists yet; if one is already set, its entries are
        // kept and the current table is not added again.
        if (viewModel.cache == null) {
            viewModel.cache = HashMap()

            val t: Table = viewModel.table
            viewModel.cache!![getKeyForTable(t.tournament, t.season, t.round)] = t
        }


        // кнопки в заголовке
        binding.headerView!!.setMenu(intArrayOf(R.string.tour_statistics, R.string.tour_players), arrayOf(
            View.OnClickListener {
                // переход к статистике турнира
                val i: Intent = Intent(this@NationalCupActivity, TablesStatsActivity::class.java)
                // The table is read when the button is tapped, not when the menu is set up, so
                // after paging the stats screen gets whichever round is shown.
                i.putExtra(TablesStatsActivity.DATA_KEY_TABLE, (viewModel.table as Serializable))
                i.putExtra(TablesStatsActivity.DATA_KEY_TITLE, getString(R.string.tour_statistics))
                startActivity(i)

            },
            View.OnClickListener {
                // переход к списку игроков турнира
                val i: Intent = Intent(this@NationalCupActivity, TablesPlayerActivity::class.java)
                // The assistants and bombardiers lists may be null, and the casts to Serializable?
                // let a null extra through.
                i.putExtra(TablesPlayerActivity.DATA_KEY_ASSISTANTS,
                    (viewModel.table.assistants as Serializable?)
                )
                i.putExtra(TablesPlayerActivity.DATA_KEY_BOMBARDIERS,
                    (viewModel.table.bombardiers as Serializable?)
                )
                i.putExtra(TablesPlayerActivity.DATA_KEY_TITLE, getString(R.string.tour_players))

                startActivity(i)

            }))

        // Both arrows go to onClick, which tells them apart by identity: imageView1 is previous
        // and imageView2 is next.
        binding.imageView1!!.setOnClickListener(this@NationalCupActivity)

        binding.imageView2!!.setOnClickListener(this@NationalCupActivity)

        initView()

        // вешаем на корневой элемент лисенер, который вызовется после отрисовки - для старта сценария туториала
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Redraws the screen from viewModel.table. It runs on creation and after every table switch,
     * so it must undo its own earlier setup.
     */
    private fun initView() {
        // Next is hidden only at the last round of a season at or past the server's season, which
        // is the same case where getNextKeyForTable returns null.
        if (viewModel.table.round == Table.MAXIMUM_ROUND && viewModel.table.season >= serverState.season) binding.imageView2!!.visibility = View.GONE
        else binding.imageView2!!.visibility = View.VISIBLE
        // Removing the old header first stops one header per call from stacking up above the list.
        if (mTablesView != null) binding.listView1!!.removeHeaderView(mTablesView as View?)
        binding.headerView!!.text = getString(R.string.tornament_table, viewModel.teamName, viewModel.table.season, viewModel.table.round)

        mTablesView = TablesView(this)
        mTablesView!!.setTable(viewModel.table)
        binding.textView1!!.text = viewModel.table.name?.uppercase(Locale.getDefault()) ?: ""

        // Clearing the adapter, adding the header and then setting a new adapter keeps the header
        // added before setAdapter, which ListView requires on older Android versions.
        binding.listView1!!.adapter = null
        binding.listView1!!.addHeaderView(mTablesView as View?)
        binding.listView1!!.adapter = TablesResultsAdapter(this, viewModel.table.matches)

        // Positions count the header row, whose item is not a Match, so the safe cast turns a tap
        // on the header into a no-op.
        binding.listView1!!.onItemClickListener =
            AdapterView.OnItemClickListener {
                    parent,
                    _,
                    position,
                    _,
                ->
                val m: Match = parent.getItemAtPosition(position) as? Match ?: return@OnItemClickListener

                // загрузка протокола матча
                viewModel.loadGameReport(m)
            }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on the next start, so no event is handled while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: NationalCupEvent) {
        when (event) {
            is NationalCupEvent.NextTableResult -> onNextTableResultReceived(event.table)
            is NationalCupEvent.PrevTableResult -> onPrevTableResultReceived(event.table)
            is NationalCupEvent.MatchReportResult -> onMatchReportResultReceived(event.report)
            is NationalCupEvent.Error -> onErrorReceived(event.error)
        }
    }

    /**
     * A null result means there is no next table, so only the next arrow is hidden. A table is
     * made current, cached under its own key and redrawn.
     */
    private fun onNextTableResultReceived(t: Table?) {
        // следующая таблица
        if (t != null) {
            binding.imageView2!!.visibility = View.VISIBLE
            binding.imageView1!!.visibility = View.VISIBLE

            // The table must be set before initView, because initView reads everything from
            // viewModel.table.
            viewModel.table = t
            viewModel.cache!![getKeyForTable(t.tournament, t.season, t.round)] = t

            initView()
        } else {
            Timber.d("156 NationalCupActivity LoadNextTask onPostExecute else else  ")
            binding.imageView2!!.visibility = View.GONE
        }
    }

    /**
     * Works like the next handler, except that a null result hides only the previous arrow.
     */
    private fun onPrevTableResultReceived(t: Table?) {
        // предыдущая таблица
        if (t != null) {
            viewModel.table = t
            binding.imageView1!!.visibility = View.VISIBLE
            binding.imageView2!!.visibility = View.VISIBLE
            viewModel.cache!![getKeyForTable(t.tournament, t.season, t.round)] = t

            initView()
        } else {
            binding.imageView1!!.visibility = View.GONE
        }
    }

    private fun onMatchReportResultReceived(gameReport: MatchReport) {
        // если загрузилось - переходим на активити протокола матча
        val intent: Intent = Intent(this, MatchReportActivity::class.java)
        intent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, gameReport as Serializable)
        startActivity(intent)
    }

    /**
     * This runs after every layout pass because the listener stays registered, and the view model
     * flag limits the tutorial to one showing.
     */
    override fun onGlobalLayout() {
        // запускаем туториал
        if (!viewModel.tutorialShown) {
            Tutorial.TABLES.showTutorialDialog(this as CydatraActivity)
            viewModel.tutorialShown = true
        }

    }

    /**
     * A key joins tournament, season and round with spaces, so tournament T, season 3, round 5
     * gives "T 3 5". Stored, next and previous keys all come from here, which keeps them matching.
     */
    private fun getKeyForTable(tournament: String, season: Int, round: Int): String {
        // для использования в кэше
        Timber.d("230 NationalCupActivity getKeyForTable tournament is %s season is %d round is %d",
            tournament,
            season,
            round
        )

        return tournament + " " + season + " " + round
    }

    /**
     * Steps forward: round 4 of season 2 gives round 5 of season 2. The last round of season 2
     * with server season 3 gives round 1 of season 3. The last round of the server's season gives
     * null.
     */
    private fun getNextKeyForTable(t: Table): String? {
        Timber.d("236 NationalCupActivity getNextKeyForTable t.getRound() is %d", t.round)

        if (t.round < Table.MAXIMUM_ROUND) {
            return getKeyForTable(t.tournament, t.season, t.round + 1)
        } else if (t.season < serverState.season) {
            return getKeyForTable(t.tournament, t.season + 1, 1)
        } else {
            return null
        }
    }

    /**
     * Steps backward: round 1 of season 4 gives the last round of season 3, and round 1 of season
     * 1 gives null because nothing comes earlier.
     */
    private fun getPrevKeyForTable(t: Table): String? {
        return if (t.round > 1) {
            getKeyForTable(t.tournament, t.season, t.round - 1)
        } else if (t.season > 1) {
            getKeyForTable(t.tournament, t.season - 1, Table.MAXIMUM_ROUND)
        } else {
            null
        }
    }

    override fun onClick(v: View) {
        // нажатие на кнопки Пред и След - переключение между прошедшими турами
        if (v === binding.imageView1) {
            // предыдущая таблица
            val prevKey = getPrevKeyForTable(viewModel.table)
            if (prevKey == null) {
                // это первый тур первого сезона
                binding.imageView1!!.visibility = View.GONE
                return
            }
            // A cache hit switches tables locally. A miss asks the view model to load, and the
            // table comes back later as a PrevTableResult event, which also caches it.
            val t: Table? = viewModel.cache!![prevKey]

            if (t == null) {
                viewModel.loadPrevTable()
            } else {
                viewModel.table = t

                initView()
            }
        } else if (v === binding.imageView2) {
            // следующая таблица
            Timber.d("267 NationalCupActivity onClick else if ")

            // initView hides this button at round 30 of the server's season, so the next key is
            // never null here.
            val t: Table? = viewModel.cache!![getNextKeyForTable(viewModel.table)!!]

            // On a miss the loaded table arrives as a NextTableResult event, whose handler caches
            // it and redraws the screen.
            if (t == null) {
                Timber.d("270 NationalCupActivity onClick else if if (t == null) ")

                viewModel.loadNextTable()
            } else {
                Timber.d("273 NationalCupActivity onClick else if else ")

                viewModel.table = t

                initView()
            }
        }
    }

}
