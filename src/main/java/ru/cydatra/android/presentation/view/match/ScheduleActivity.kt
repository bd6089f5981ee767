/*
 * Shows one team's match schedule with a list of seasons on the left and a fragment area on the
 * right. Choosing a season replaces the fragment with a MatchesListFragment, which gets the season
 * index, the season array, the mode and the team through its arguments. The mode, team and
 * tutorial flag are read from the intent on first creation and from the saved state after
 * recreation. The fragment loads games through its view model. A click on a game either hands a
 * composition back to the caller as the activity result or opens a match report.
 */
package ru.cydatra.android.presentation.view.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.ListView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.MasterAdapter
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.core.presentation.view.BaseListFragment
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.match.MatchesListEvent
import ru.cydatra.android.presentation.model.match.ScheduleEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.match.MatchesListViewModel
import ru.cydatra.android.presentation.viewmodel.match.ScheduleViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView

import timber.log.Timber

/**
 * Registers itself as a global layout listener so the tutorial dialog can be shown once the built
 * layout has been laid out.
 */
@AndroidEntryPoint(BaseActivity::class)
class ScheduleActivity : Hilt_ScheduleActivity<ScheduleViewModel, ViewBinding>(),
    OnGlobalLayoutListener {

    private var mHeaderView: HeaderView? = null
    private var mTeam: Team? = null
    /**
     * When true, a click on a game loads its composition and returns it to the calling activity;
     * when false, it opens the game report.
     */
    private var mModeLoadRequest = false
    /**
     * Defaults to true when the intent lacks the extra, so the tutorial appears only if the caller
     * passes false explicitly.
     */
    private var mTutorialShown = false

    override fun getViewModelType(): Class<ScheduleViewModel> = ScheduleViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java

    /**
     * No binding is used; the layout is built in code in onCydatraActivityCreated.
     */
    override fun getViewBinding(): ViewBinding? = null

    /**
     * Builds the whole view tree in code. mTeam must be non-null here because the header text and
     * getSeasons() both dereference it with !!.
     */
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            mModeLoadRequest = savedInstanceState.getBoolean(DATA_KEY_MODE, false)
            mTeam = savedInstanceState.getSerializable(DATA_KEY_TEAM) as Team?
            mTutorialShown = savedInstanceState.getBoolean(DATA_KEY_TUTOR_HIDE)
        } else {
            mModeLoadRequest = intent.getBooleanExtra(DATA_KEY_MODE, false)
            mTeam = intent.getSerializableExtra(DATA_KEY_TEAM) as Team?
            mTutorialShown = intent.getBooleanExtra(DATA_KEY_TUTOR_HIDE, true)
        }

        // Создадим компоновщик
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setBackgroundResource(R.drawable.app_background_gradient)

        // Создадим единственное текстовое поле
        mHeaderView = HeaderView(this)
        mHeaderView?.setTextNormal(String.format(getString(R.string.schedule_of), mTeam!!.name))
        linearLayout.addView(mHeaderView)

        // Создадим компоновщик с 2 полями
        val linearLayout1 = LinearLayout(this)
        // With weightSum 10 and child weights 2 and 8, the season list takes 20% of the width and
        // the game area takes 80%.
        linearLayout1.weightSum = 10f
        linearLayout1.orientation = LinearLayout.HORIZONTAL
        linearLayout1.id = R.id.linearLayout1
        linearLayout1.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val margin: Int = resources.getDimension(R.dimen.activity_margin_small).toInt()

        // Создадим список с годами
        val listParams = LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT, 2f
        )
        // A right margin only, so a small gap separates the season list from the game area.
        listParams.setMargins(0, 0, margin, 0)
        val listView1 = ListView(this)
        listView1.layoutParams = listParams
        listView1.id = R.id.listView1
        linearLayout1.addView(listView1)

        // Создадим область загрузки списка с играми
        val frameParams = LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT, 8f
        )
        val frameLayout = FrameLayout(this)
        frameLayout.layoutParams = frameParams
        frameLayout.id = R.id.frameLayout1
        linearLayout1.addView(frameLayout)
        linearLayout.addView(linearLayout1)
        setContentView(linearLayout)

        // Установим список годов команды
        val seasons = getSeasons()
        val headers = ArrayList<String>()
        for (i in seasons) headers.add(getString(R.string.season_format, i))

        // Создадим загрузчик контента
        val adapter = MasterAdapter(this, headers, true, object : MasterAdapter.Callbacks {
            override fun onItemClick(index: Int) {
                transact(index)
            }
        })
        listView1.adapter = adapter

        // Первый запрос
        if (savedInstanceState == null) transact(0)
        else supportFragmentManager.findFragmentById(R.id.frameLayout1)?.arguments
            ?.let { adapter.setHighlightedPosition(it.getInt(MatchesListFragment.DATA_KEY_INDEX)) }

        // Слушаем события рендеринга
        linearLayout.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * id is an index into getSeasons(), not a year. replace() discards the previous season's
     * fragment, and commit() runs the transaction asynchronously.
     */
    private fun transact(id: Int) {
        val fragment = MatchesListFragment()
        val bundle = Bundle()
        bundle.putInt(MatchesListFragment.DATA_KEY_INDEX, id)
        bundle.putIntArray(MatchesListFragment.DATA_KEY_SEASONS, getSeasons())
        bundle.putBoolean(MatchesListFragment.DATA_KEY_MODE, mModeLoadRequest)
        bundle.putSerializable(MatchesListFragment.DATA_KEY_TEAM, mTeam)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout1, fragment)
            .commit()
    }

    /**
     * Saves the values that the savedInstanceState branch of onCydatraActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(DATA_KEY_MODE, mModeLoadRequest)
        outState.putSerializable(DATA_KEY_TEAM, mTeam)
        outState.putBoolean(DATA_KEY_TUTOR_HIDE, mTutorialShown)
    }

    /**
     * Example: startingSeason 2018 and server season 2021 give size 4 and the array [2021, 2020,
     * 2019, 2018]. If startingSeason is one more than the server season, the array is empty. A
     * larger gap gives a negative size, which IntArray rejects with an exception.
     */
    private fun getSeasons(): IntArray {
        val startSeason = mTeam!!.startingSeason
        val maxSeason = serverState.season
        val array = IntArray(maxSeason - startSeason + 1)
        var season = maxSeason
        while (season >= startSeason) {
            array[maxSeason - season] = season
            season--
        }
        return array
    }

    /**
     * repeatOnLifecycle stops collecting when the activity drops below STARTED and starts a fresh
     * collection when it is started again.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> consumeEvent(event) }
            }
        }
    }

    private fun consumeEvent(event: ScheduleEvent) {
        when (event) {
            is ScheduleEvent.Error -> onErrorReceived(event.error)
        }
    }

    /**
     * Runs after every layout pass of the content view, not just the first one.
     */
    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.SCHEDULE.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    /**
     * Lists the games of the season whose index was passed in its arguments.
     */
    @AndroidEntryPoint(BaseListFragment::class)
    class MatchesListFragment : Hilt_ScheduleActivity_MatchesListFragment<MatchesListViewModel>() {

        private var mSeasons: IntArray? = null
        private var modeLoadRequest = false
        private var mTeam: Team? = null
        /**
         * Holds the year itself, taken from mSeasons at the argument index, so it can be compared
         * with the server's season.
         */
        private var selectedSeason = 0

        override fun getViewModelType(): Class<MatchesListViewModel> = MatchesListViewModel::class.java

        override fun observeViewModel() {
            super.observeViewModel()
            val events = viewModel.events
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect { event -> consumeEvent(event) }
                }
            }
        }

        private fun consumeEvent(event: MatchesListEvent) {
            when (event) {
                is MatchesListEvent.GamesResult -> onGamesResultReceived(event.games)
                is MatchesListEvent.Error -> onErrorReceived(event.error)
                is MatchesListEvent.CompositionResult -> onCompositionResultReceive(event.composition)
                is MatchesListEvent.MatchReportResult -> onMatchReportResultReceived(event.report)
            }
        }

        /**
         * For an empty schedule neither the adapter is set nor setListShown(true) is called.
         */
        private fun onGamesResultReceived(schedule: List<MatchSchedule>) {
            if (schedule.isNotEmpty()) {
                val baseActivity = requireActivity() as CydatraActivity
                val adapter = ScheduleAdapter(requireActivity(), schedule).also {
                    listAdapter = it
                }
                val serverState = baseActivity.serverState
                val team = baseActivity.getTeam()
                // Auto-scrolling happens only when viewing the server's current season for the
                // team whose id matches getTeam() of the hosting activity.
                if (serverState != null && serverState.season == selectedSeason && team != null && team.id == mTeam!!.id) {
                    // Scans backwards for the last game whose team1Score is not -1 and selects the
                    // row above it for context. Example: if rows 0–4 have scores and row 5 has -1,
                    // the loop stops at i=4 and selects row 3. If only row 0 has a score, row 0 is
                    // selected.
                    for (i in adapter.count - 1 downTo 0) {
                        val game = adapter.getItem(i)
                        if (game.team1Score != -1) {
                            listView.setSelection(if (i == 0) i else i - 1)
                            break
                        }
                    }
                }
                setListShown(true)
            }
        }

        /**
         * Returns the composition under the "request" extra with RESULT_OK and closes the schedule
         * activity, so the caller receives it in its result callback.
         */
        private fun onCompositionResultReceive(composition: Composition) {
            val intent = Intent().apply {
                putExtra("request", composition)
            }
            requireActivity().run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        private fun onMatchReportResultReceived(report: MatchReport) {
            val intent = Intent(activity, MatchReportActivity::class.java).apply {
                putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, report)
            }
            startActivity(intent)
        }

        /**
         * The view model answers this click later with a CompositionResult or MatchReportResult
         * event; consumeEvent routes that event.
         */
        override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
            super.onListItemClick(l, v, position, id)
            val game = l.adapter.getItem(position) as MatchSchedule
            if (modeLoadRequest) {
                // A null compositionPath becomes empty, so the URL is then just the host.
                val compositionPath = game.compositionPath.orEmpty()
                val url = "https://www.sports-app.example${compositionPath}"
                Timber.d("load url = $url")
                // A path ending in "/.leg" is treated as a missing file. A message dialog is shown
                // and no request is made.
                if (url.endsWith("/.leg")) {
                    requireCydatraActivity().showSimpleMessageDialog(
                        getString(R.string.error),
                        "Файл отсутствует!",
                        null
                    )
                } else {
                    viewModel.loadCompositionRequest(url)
                }
            } else {
                viewModel.loadGameReport(game)
            }
        }

        /**
         * Clears the view background once a populated list is shown; that background remains while
         * loading or when nothing was loaded.
         */
        override fun setListShown(shown: Boolean) {
            super.setListShown(shown)
            if (shown && listAdapter != null) {
                requireView().background = null
            }
        }

        /**
         * The empty text is set before super.onStart().
         */
        override fun onStart() {
            setEmptyText("Произошла ошибка при загрузке")
            super.onStart()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        /**
         * setArguments must run before loadGames, which takes only the season index. Example: with
         * index 0 and seasons [2021, 2020], selectedSeason becomes 2021 and games for that season
         * are requested.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val arguments = requireArguments()
            mSeasons = arguments.getIntArray(DATA_KEY_SEASONS)
            modeLoadRequest = arguments.getBoolean(DATA_KEY_MODE, false)
            mTeam = arguments.getSerializable(DATA_KEY_TEAM) as Team?
            val viewModel = viewModel
            viewModel.setArguments(modeLoadRequest, mTeam!!, mSeasons!!)
            val index = arguments.getInt(DATA_KEY_INDEX)
            selectedSeason = mSeasons!![index]
            viewModel.loadGames(index)
        }

        /**
         * These keys name entries in the fragment's arguments bundle. Their values equal the
         * activity's keys, but they are used in a separate Bundle.
         */
        companion object {
            val DATA_KEY_TEAM = "DATA_KEY_TEAM"
            val DATA_KEY_INDEX = "DATA_KEY_INDEX"
            val DATA_KEY_SEASONS = "DATA_KEY_SEASONS"
            val DATA_KEY_MODE = "DATA_KEY_MODE"
        }
    }

    /**
     * Callers that start this activity put its extras under these keys; the same keys are used for
     * the saved instance state.
     */
    companion object {
        val DATA_KEY_MODE = "DATA_KEY_MODE"
        val DATA_KEY_TUTOR_HIDE = "DATA_KEY_TUTOR_HIDE"
        val DATA_KEY_TEAM = "DATA_KEY_TEAM"
    }
}
