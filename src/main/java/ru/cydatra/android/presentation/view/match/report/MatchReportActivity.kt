/*
 * Shows one match report as a screen built in code, and starts that screen from elsewhere in the
 * app. The report reaches `mGameReport` in one of three ways: an intent extra, saved instance
 * state, or a view link whose ids are parsed and passed to the view model. `setGameReport` then
 * draws the layout from `mGameReport`. View model events, collected while the activity is started,
 * either redraw this screen or open a new instance or the press conference screen. Two deprecated
 * AsyncTask loaders in the companion load a report off the main thread and open this activity with
 * the report as an extra.
 */
package ru.cydatra.android.presentation.view.match.report

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchLoadException
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.presentation.model.match.report.MatchReportEvent
import ru.cydatra.android.presentation.view.manager.ManagerView
import ru.cydatra.android.presentation.view.pressconference.PressConferenceActivity
import ru.cydatra.android.presentation.view.team.TeamView
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportViewModel
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class MatchReportActivity : Hilt_MatchReportActivity<MatchReportViewModel, ViewBinding>() {
    /**
     * Entry points for other screens. Each starts a background load that ends by opening a new
     * instance of this activity with the loaded report as an extra.
     */
    companion object {
        /**
         * One key serves both the intent extra and the saved instance state bundle.
         * `onCydatraActivityCreated` reads it from whichever is present.
         */
        val DATA_KEY_GAMEREPORT = "EXTRA_NAME_GAMEREPORT"
    
        @Deprecated("")
        fun loadGameReportAndShowActivity(parent: CydatraActivity, m: Match) {
            // A `reportId` of -1 or a null `reportNat` makes the call do nothing: no task runs and
            // no dialog appears.
            if (m.reportId != -1 && m.reportNat != null) {
                LoadGameReportAsyncTask(parent).execute(m)
            }
        }
    
        @Deprecated("")
        fun loadGameReportAndShowActivity(
            parent: Context,
            matchId: Int,
            mode: Int,
            natId: Int
        ) {
            // Packs the cup match parameters into the container that
            // `LoadGameReportAsyncTaskForCups.doInBackground` reads back.
            val matchInfoContainer = CupMatchInfoContainer().apply {
                setmIntGameId(matchId)
                this.mode = mode
                this.nat = natId
            }
            LoadGameReportAsyncTaskForCups(parent).execute(matchInfoContainer)
        }
    }
    
    /**
     * Null until an extra, saved state or a GameReport2 event supplies it. `setGameReport` and the
     * menu listeners dereference it with `!!`, so they must only run once it is set.
     */
    private var mGameReport: MatchReport? = null
    
    override fun getViewModelType(): Class<MatchReportViewModel> = MatchReportViewModel::class.java
    
    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java
    
    /**
     * There is no binding, because `setGameReport` builds the whole hierarchy in code and installs
     * it with `setContentView`.
     */
    override fun getViewBinding(): ViewBinding? = null
    
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
    
        // For a view link the report is loaded through the view model, and nothing is drawn until
        // `onGameReportResult2Received` runs. Saved state is not consulted on this branch, so a
        // recreated link screen loads again.
        if (isActionView) {
            if (intent.dataString == "https://www.football-manager.example/games/id--0/report.htm") {
                // This one link is rejected without loading anything; dismissing the dialog closes
                // the screen.
                showExceptionDialog(MatchLoadException(0)) { _, _ -> finish() }
            } else {
                val path: Uri = intent.data!!
                val segments = path.pathSegments
                // With fewer than two path segments nothing is loaded and no content view is ever
                // set.
                if (segments.size > 1) {
                    // Example: a second segment "xyz12-3" becomes "12-3" after dropping three
                    // characters, and splits into id 12 and `Nat` index 3. `dropLastWhile` removes
                    // trailing empties, so "12-3-" gives the same result.
                    val s = segments[1].substring(3)
                    val idNat = s.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    try {
                        val id = idNat[0].toInt()
                        val nat = Nat.values()[idNat[1].toInt()]
                        val sparring = segments[0] == "games"
                        // A first segment of "games" gives mode 0; any other value gives mode 1.
                        val mode = if (!sparring) 1 else 0
    
                        viewModel.loadGameReport2(id, nat, mode)
                    } catch (e: NumberFormatException) {
                        throw RuntimeException(intent.dataString)
                    }
                }
            }
        } else {
            // Saved state is preferred over the extra, so a recreated activity shows the report it
            // already had without reading the intent again.
            mGameReport = if (savedInstanceState != null) {
                savedInstanceState.getSerializable(DATA_KEY_GAMEREPORT) as MatchReport?
            } else {
                intent.getSerializableExtra(DATA_KEY_GAMEREPORT) as MatchReport?
            }
            setGameReport()
        }
    }
    
    /**
     * Builds the entire view hierarchy on every call and replaces the current content view. This
     * lets a late-arriving report redraw the screen in place.
     */
    private fun setGameReport() {
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }
    
        HeaderView(this).apply {
            root.addView(this)
            text = mGameReport!!.championship
            // Labels and listeners are paired by position: the label at index i runs the listener
            // at index i. Both arrays hold six entries, so any change must keep them aligned.
            setMenu(arrayOf(
                getString(R.string.watch_match),
                getString(R.string.press_conferences),
                getString(R.string.composition) + " " + (mGameReport!!.team1?.name
                    ?: ""),
                getString(R.string.composition) + " " + (mGameReport!!.team2?.name
                    ?: ""),
                getString(R.string.statistics),
                getString(R.string.special_players)
            ), arrayOf(
                OnClickListener { AndroidUtils.watchVideo(mGameReport?.videoURL ?: "", this@MatchReportActivity) },
                OnClickListener {
                    // The press conference loads asynchronously. The screen opens only when the
                    // PressConferenceResult event reaches `onPressConferenceResultReceived`.
                    viewModel.loadPressConference(mGameReport!!.id, mGameReport!!.nat!!)
                },
                OnClickListener {
                    // Uses team1's lineup and replacements; the next listener does the same for
                    // team2.
                    Intent(this@MatchReportActivity, MatchReportPlayersActivity::class.java).also {
                        it.putExtra(MatchReportPlayersActivity.DATA_KEY_PLAYERS, mGameReport!!.composition1)
                        it.putExtra(MatchReportPlayersActivity.DATA_KEY_REPLACES, mGameReport!!.replaces1)
                        it.putExtra(
                            MatchReportPlayersActivity.DATA_KEY_TITLE,
                            getString(R.string.composition) + " " + mGameReport!!.team1?.name
                        )
                        startActivity(it)
                    }
                },
                OnClickListener {
                    Intent(this@MatchReportActivity, MatchReportPlayersActivity::class.java).also {
                        it.putExtra(MatchReportPlayersActivity.DATA_KEY_PLAYERS, mGameReport!!.composition2)
                        it.putExtra(MatchReportPlayersActivity.DATA_KEY_REPLACES, mGameReport!!.replaces2)
                        it.putExtra(
                            MatchReportPlayersActivity.DATA_KEY_TITLE,
                            getString(R.string.composition) + " " + mGameReport!!.team2?.name
                        )
                        startActivity(it)
                    }
                },
                OnClickListener {
                    Intent(this@MatchReportActivity, MatchReportStatisticsActivity::class.java).also {
                        it.putExtra(MatchReportStatisticsActivity.DATA_KEY_GAMEREPORT, mGameReport)
                        startActivity(it)
                    }
                },
                OnClickListener {
                    Intent(this@MatchReportActivity, MatchReportSpecialPlayersActivity::class.java).also {
                        it.putExtra(MatchReportSpecialPlayersActivity.DATA_KEY_MATCH_REPORT, mGameReport)
                        startActivity(it)
                    }
                }
            ))
        }
    
        // Inflated without attaching to `root` so that it can be added next with explicit layout
        // params.
        val headerRoot = LayoutInflater.from(this)
            .inflate(R.layout.moon_match_report1, root, false)
    
        root.addView(headerRoot, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.CENTER_VERTICAL })
    
        // Managers and team images are set only when present; otherwise those views keep their
        // inflated state.
        mGameReport!!.manager1?.also {
            headerRoot.findViewById<ManagerView>(R.id.managerView1).manager = it
        }
        mGameReport!!.manager2?.also {
            headerRoot.findViewById<ManagerView>(R.id.managerView2).manager = it
        }
        mGameReport!!.team1?.also {
            ImageLoader.get()
                .load(it.getImagePath(CydatraApplication.language))
                .into(headerRoot.findViewById<ImageView>(R.id.imageView1))
        }
        mGameReport!!.team2?.also {
            ImageLoader.get()
                .load(it.getImagePath(CydatraApplication.language))
                .into(headerRoot.findViewById<ImageView>(R.id.imageView2))
        }
    
        // Unlike the image views, the TeamViews receive the team even when it is null.
        headerRoot.findViewById<TeamView>(R.id.teamView1).team = mGameReport!!.team1
        headerRoot.findViewById<TeamView>(R.id.teamView2).team = mGameReport!!.team2
        headerRoot.findViewById<TextView>(R.id.textView1).text = getString(R.string.previous_game_result_stars)
        // Fills the format string from the resource with the report's day and season, in that
        // order.
        headerRoot.findViewById<TextView>(R.id.textView2).text = String.format(getString(R.string.match_day_season),
            mGameReport!!.day, mGameReport!!.season)
        headerRoot.findViewById<TextView>(R.id.textView3).text = mGameReport!!.date
        headerRoot.findViewById<TextView>(R.id.textView4).text = mGameReport!!.stadium
    
        setContentView(root)
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    
        // Written so that the restore branch of `onCydatraActivityCreated` can redraw after
        // recreation. Until a report has arrived the stored value is null.
        outState.putSerializable(DATA_KEY_GAMEREPORT, mGameReport)
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
    
        viewModel.events.also {
            // `repeatOnLifecycle` starts collecting each time the activity reaches STARTED and
            // cancels the collection when it drops below that state, so handlers never run while
            // the activity is stopped.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    it.collect(::consumeEvent)
                }
            }
        }
    }
    
    /**
     * Exhaustive over the five event types. Each branch passes its payload to one handler; `also`
     * returns the payload, and that value is not used.
     */
    private fun consumeEvent(event: MatchReportEvent) = when (event) {
        is MatchReportEvent.GameReportResult -> event.report.also(::onGameReportResultReceived)
        is MatchReportEvent.GameReportResult2 -> event.report.also(::onGameReportResult2Received)
        is MatchReportEvent.GameReportForCupsResult -> event.report.also(::onGameReportForCupsResultReceived)
        is MatchReportEvent.PressConferenceResult -> event.conference.also(::onPressConferenceResultReceived)
        is MatchReportEvent.Error -> event.error.also(::onErrorReceived)
    }
    
    /**
     * Unlike GameReportResult2, this result opens a new instance of this activity instead of
     * redrawing the current one; the cup result below does the same.
     */
    private fun onGameReportResultReceived(report: MatchReport) {
        Intent(this, MatchReportActivity::class.java).also {
            it.putExtra(DATA_KEY_GAMEREPORT, report)
            startActivity(it)
        }
    }
    
    /**
     * This result redraws the current activity in place. It is the path taken by the link branch
     * in onCydatraActivityCreated.
     */
    private fun onGameReportResult2Received(report: MatchReport) {
        mGameReport = report
        setGameReport()
    }
    
    private fun onGameReportForCupsResultReceived(report: MatchReport) {
        Intent(this, MatchReportActivity::class.java).also {
            it.putExtra(DATA_KEY_GAMEREPORT, report)
            startActivity(it)
        }
    }
    
    private fun onPressConferenceResultReceived(conference: PressConference) {
        Intent(this, PressConferenceActivity::class.java).also {
            it.putExtra("DATA_KEY_CONFERENCE", conference)
            // The title joins both team names with " : ".
            it.putExtra("DATA_KEY_TITLE", mGameReport!!.team1?.name
                + " : " + mGameReport!!.team2?.name)
            startActivity(it)
        }
    }
    
    /**
     * The flow is: show a progress dialog, load the report off the main thread, then either open a
     * new MatchReportActivity with the report or show the error on the parent.
     */
    @Deprecated("")
    private class LoadGameReportAsyncTask(private val mParent: CydatraActivity) :
        AsyncTask<Match, Void, Exception?>() {
    
        /**
         * Set on the background thread in `doInBackground` and read in `onPostExecute`. AsyncTask
         * runs these two in that order.
         */
        private var gameReport: MatchReport? = null
    
        override fun onPreExecute() {
            CydatraActivity.showProgressDialog(mParent)
            // Interrupting the progress dialog cancels the task with thread interruption.
            // AsyncTask then skips `onPostExecute`, so nothing is opened.
            CydatraActivity.setProgressDialogOnInterruptListener(mParent, object : BlurredDialog.OnInterruptListener {
                override fun onInterrupt() {
                    cancel(true)
                }
            })
        }
    
        override fun doInBackground(vararg params: Match): Exception? {
            return try {
                // The team cache can be found only when the parent is a MatchReportActivity. Any
                // exception in this block, including from the `!!` assertions, is returned as the
                // result rather than thrown.
                val activity = mParent as? MatchReportActivity
                val teamCache: TeamCache? = activity?.teamCacheBox?.getCache(CydatraApplication.language)
                val m: Match = params[0]
                gameReport = MatchReport.loadMatchReport(mParent.getSessionData()!!, teamCache!!,
                    m.reportId, m.reportNat!!, m.mode)
                null
            } catch (e: Exception) {
                e
            }
        }
    
        override fun onPostExecute(resultCode: Exception?) {
            // When the parent is finishing or the task was cancelled, nothing happens here, and
            // that includes dismissing the dialog.
            if (!mParent.isFinishing && !isCancelled) {
                CydatraActivity.dismissProgressDialog(mParent)
                if (resultCode == null) {
                    Intent(mParent, MatchReportActivity::class.java).also {
                        it.putExtra(DATA_KEY_GAMEREPORT, gameReport)
                        mParent.startActivity(it)
                    }
                } else {
                    // The error dialog has no dismiss listener, so the parent stays open.
                    mParent.showExceptionDialog(resultCode, null)
                }
            }
        }
    }
    
    /**
     * Same flow as LoadGameReportAsyncTask, but it uses the cup loader, takes its parameters from
     * a CupMatchInfoContainer and needs no team cache.
     */
    @Deprecated("")
    private class LoadGameReportAsyncTaskForCups(private val mParent: Context) :
        AsyncTask<CupMatchInfoContainer, Void, Exception?>() {
    
        private var gameReport: MatchReport? = null
    
        override fun onPreExecute() {
            CydatraActivity.showProgressDialog(mParent)
            CydatraActivity.setProgressDialogOnInterruptListener(mParent, object : BlurredDialog.OnInterruptListener {
                override fun onInterrupt() {
                    cancel(true)
                }
            })
        }
    
        override fun doInBackground(vararg params: CupMatchInfoContainer): Exception? {
            return try {
                val m = params[0]
                // The parent must be a CydatraActivity. Inside this try block a failed cast is
                // returned as the error like any other.
                gameReport = MatchReport.loadMatchReportForCups((mParent as CydatraActivity).getSessionData()!!,
                    m.intGameId, m.mode, m.nat)
                null
            } catch (e: Exception) {
                e
            }
        }
    
        override fun onPostExecute(resultCode: Exception?) {
            // The parent is cast to CydatraActivity here as well, to check `isFinishing` and to
            // start the activity or show the error.
            if (!(mParent as CydatraActivity).isFinishing && !isCancelled) {
                CydatraActivity.dismissProgressDialog(mParent)
                if (resultCode == null) {
                    Intent(mParent, MatchReportActivity::class.java).also {
                        it.putExtra(DATA_KEY_GAMEREPORT, gameReport)
                        mParent.startActivity(it)
                    }
                } else {
                    mParent.showExceptionDialog(resultCode, null)
                }
            }
        }
    }
}
