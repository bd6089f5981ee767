/*
 * Shows a team's training match results as a list and opens a match report when a row is tapped.
 * On creation the list comes from saved state, or else from the launching intent. If neither has
 * one, the screen shows a loading image and asks the view model for the team's results, but only
 * when session data with a team exists. Results, errors and reports arrive as events that are
 * collected while the activity is at least STARTED. An empty result shows the message view instead
 * of the list, and a tapped row asks the view model for that match's report, which is then handed
 * to MatchReportActivity.
 */
package ru.cydatra.android.presentation.view.match

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityMyTrainingMatchesBinding
import ru.cydatra.android.model.match.MatchSchedule
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.presentation.model.match.MyTrainingMatchesEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.match.MyTrainingMatchesViewModel

@AndroidEntryPoint(BaseActivity::class)
class MyTrainingMatchesActivity :
    Hilt_MyTrainingMatchesActivity<MyTrainingMatchesViewModel, ActivityMyTrainingMatchesBinding>(),
    AdapterView.OnItemClickListener {
    /**
     * Null until a list arrives from saved state, the intent or the view model. showList and
     * onItemClick both assume it has been set.
     */
    private var mMatches: ArrayList<MatchSchedule>? = null

    override fun getViewModelType(): Class<MyTrainingMatchesViewModel> {
        return MyTrainingMatchesViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityMyTrainingMatchesBinding> {
        return ActivityMyTrainingMatchesBinding::class.java
    }

    override fun getViewBinding(): ActivityMyTrainingMatchesBinding {
        return ActivityMyTrainingMatchesBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        // Saved state is checked first, so a recreated activity keeps the list it already had
        // instead of the intent's original one.
        if (savedInstanceState != null) {
            mMatches =
                savedInstanceState.getSerializable(DATA_KEY_MATCHES) as ArrayList<MatchSchedule>?
        } else {
            mMatches =
                intent.getSerializableExtra(DATA_KEY_MATCHES) as ArrayList<MatchSchedule>?
        }
        binding.headerView.text = getString(R.string.training_match_results)

        // Without session data or a team, the loading image stays visible and no request is made.
        if (mMatches != null) {
            showList()
        } else {
            showLoading()
            val sessionData = getSessionData()
            if (sessionData != null) {
                val team = sessionData.team
                if (team != null) {
                    viewModel.loadTrainingResults(team)
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events: Flow<MyTrainingMatchesEvent> = viewModel.events
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity drops below STARTED and
            // restarts it on return, so events are not handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { consumeEvent(it) }
            }
        }
    }

    /**
     * Any event type other than these three is ignored.
     */
    private fun consumeEvent(event: MyTrainingMatchesEvent) {
        if (event is MyTrainingMatchesEvent.GamesResult) {
            onGameResultReceived(event.games)
        } else if (event is MyTrainingMatchesEvent.Error) {
            onErrorReceived(event.error)
        } else if (event is MyTrainingMatchesEvent.MatchReportResult) {
            onMatchReportReceived(event.report)
        }
    }

    private fun onGameResultReceived(games: List<MatchSchedule>) {
        // The games are copied into an ArrayList so the same object can be saved as a Serializable
        // in onSaveInstanceState.
        mMatches = ArrayList(games)
        // An empty result shows textView1 in place of an empty list.
        if (mMatches!!.isEmpty()) showError() else showList()
    }

    private fun onMatchReportReceived(report: MatchReport) {
        val intent = Intent(this, MatchReportActivity::class.java)
        intent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, report as Serializable)
        startActivity(intent)
    }

    /**
     * The screen has three states, list, loading image and message, and each show method leaves
     * exactly one of these views visible.
     */
    private fun showLoading() {
        binding.listView1.visibility = View.GONE
        binding.imageView1.visibility = View.VISIBLE
        binding.textView1.visibility = View.GONE
    }

    private fun showList() {
        // A fresh adapter is built over the current list each time, and this activity is
        // re-registered as the row click listener.
        val adapter = ScheduleAdapter(this, mMatches!!)
        binding.listView1.adapter = adapter
        binding.listView1.onItemClickListener = this
        binding.listView1.visibility = View.VISIBLE
        binding.imageView1.visibility = View.GONE
        binding.textView1.visibility = View.GONE
    }

    private fun showError() {
        binding.listView1.visibility = View.GONE
        binding.imageView1.visibility = View.GONE
        binding.textView1.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the list never loaded, null is stored, and the restored activity requests the results
        // again.
        outState.putSerializable(DATA_KEY_MATCHES, mMatches)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The position indexes mMatches directly because the adapter was built from the same list;
        // the report returns later as a MatchReportResult event.
        viewModel.loadGameReport(mMatches!![position])
    }

    companion object {
        /**
         * The same key is used for the intent extra and the saved-state bundle.
         */
        val DATA_KEY_MATCHES: String = "DATA_KEY_MATCHES"
    }
}
