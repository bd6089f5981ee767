/*
 * Shows a playoff bracket screen for a tournament. On creation it restores a MatchesBinaryNode and
 * title from saved state, or reads them from the launching intent, then builds a vertical layout
 * in code: a header, plus either a PlayoffView or a no-matches message. Tapping a match asks
 * PlayoffViewModel to load its report. Events collected from the view model while the screen is
 * started either open MatchReportActivity or pass an error to onErrorReceived. The node and title
 * are written back in onSaveInstanceState, so recreation takes the saved-state path instead of the
 * intent.
 */
package ru.cydatra.android.presentation.view.tournaments.playoff

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import java.util.Locale

import kotlinx.coroutines.launch

import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.playoff.MatchesBinaryNode
import ru.cydatra.android.presentation.model.tournaments.playoff.PlayoffEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.playoff.PlayoffViewModel
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class PlayoffActivity : Hilt_PlayoffActivity<PlayoffViewModel, ViewBinding>(),
        PlayoffView.OnItemClickListener {

    companion object {
        /**
         * The same keys serve both as intent extras from the caller and as keys in the saved
         * instance state.
         */
        const val DATA_KEY_PLAYOFF = "DATA_KEY_PLAYOFF"

        const val DATA_KEY_TITLE = "DATA_KEY_TITLE"
    }

    private var mRootView: LinearLayout? = null

    private var mPairPlayoffView: PlayoffView? = null

    private var mMatchPairBinaryNode: MatchesBinaryNode? = null

    private var mTitle: String? = null

    override fun getViewModelType() = PlayoffViewModel::class.java

    override fun getViewBindingType() = ViewBinding::class.java

    /**
     * No binding is inflated; the whole layout is built by hand in onCydatraActivityCreated.
     */
    override fun getViewBinding() = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            mMatchPairBinaryNode = savedInstanceState.getSerializable(DATA_KEY_PLAYOFF) as MatchesBinaryNode?
            mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
        } else {
            // cleanup() runs only on this first-creation path. The node saved later is the
            // already-cleaned one, so a restored node is not cleaned twice.
            mMatchPairBinaryNode = intent.getSerializableExtra(DATA_KEY_PLAYOFF) as MatchesBinaryNode?
            mMatchPairBinaryNode?.cleanup()
            mTitle = intent.getStringExtra(DATA_KEY_TITLE)
        }

        mRootView = LinearLayout(this).apply {
            setBackgroundResource(R.drawable.moon_background)
            orientation = LinearLayout.VERTICAL
            addView(HeaderView(this@PlayoffActivity).apply {
                // The title is required: if DATA_KEY_TITLE is absent from both the intent and the
                // saved state, this line throws.
                text = mTitle!!.uppercase(Locale.getDefault())
            })
            // A null node gives a full-size centered message instead of a bracket.
            if (mMatchPairBinaryNode != null) {
                mPairPlayoffView = PlayoffView(this@PlayoffActivity)
                addView(mPairPlayoffView)
                mPairPlayoffView?.onItemClickListener = this@PlayoffActivity
                mPairPlayoffView?.root = mMatchPairBinaryNode
            } else {
                addView(TextView(this@PlayoffActivity).apply {
                    setText(R.string.dialog_no_matches)
                    gravity = Gravity.CENTER
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
        setContentView(mRootView!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_PLAYOFF, mMatchPairBinaryNode)
        outState.putString(DATA_KEY_TITLE, mTitle)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = this.viewModel.events
        // repeatOnLifecycle collects only while the activity is at least STARTED. It cancels
        // collection on stop and starts it again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * Only report results and errors are handled; any other event type is ignored.
     */
    private fun consumeEvent(event: PlayoffEvent) {
        if (event is PlayoffEvent.MatchReportResult) {
            onMatchReportResultReceived(event.report)
        } else if (event is PlayoffEvent.Error) {
            onErrorReceived(event.error)
        }
    }

    private fun onMatchReportResultReceived(report: MatchReport) {

        val startIntent = Intent(this@PlayoffActivity, MatchReportActivity::class.java)
        // The report is cast so the Serializable overload of putExtra is chosen.
        startIntent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT,
                report as Serializable)
        startActivity(startIntent)
    }

    /**
     * The report arrives later as a MatchReportResult event, not as a return value.
     */
    override fun OnItemClick(playoff: Match) {
        val viewModel = this.viewModel
        viewModel.loadGameReport(playoff)
    }

    /**
     * Long clicks are accepted but do nothing.
     */
    override fun OnItemLongClick(playoff: Match) {
    }

}
