/*
 * Screen that lists matches grouped into titled sections beneath a header text. On creation it
 * reads the match grid, section titles and header from saved state, or from the launching intent
 * when there is none. It then builds a vertical layout in code and attaches MatchQualifyAdapter2,
 * with the activity itself acting as the adapter's click callback. A click asks the view model to
 * load that match's report. Events from the view model are collected while the activity is at
 * least STARTED, and a report result opens MatchReportActivity.
 */
package ru.cydatra.android.presentation.view.tournaments.qualify

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ListView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import kotlinx.coroutines.launch

import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.presentation.model.tournaments.qualify.MatchQualifyListEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.qualify.MatchQualifyListViewModel
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class MatchQualifyListActivity :
        Hilt_MatchQualifyListActivity<MatchQualifyListViewModel, ViewBinding>(),
        MatchQualifyAdapter2.Callbacks {
    override fun getViewModelType(): Class<MatchQualifyListViewModel> = MatchQualifyListViewModel::class.java

    /**
     * Match grid: one row per section, kept for saving across recreation.
     */
    private var mMatches: Array<Array<Match?>?>? = null
    /**
     * Section titles, one per row of mMatches.
     */
    private var mSections: ArrayList<String>? = null
    /**
     * Text shown in the header view at the top.
     */
    private var mHeader: String? = null

    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java

    override fun getViewBinding(): ViewBinding? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Load data lists
        if (savedInstanceState != null) {
            // Deserialized arrays are read back as plain object arrays, so they are rebuilt
            // element by element.
            mMatches = castSerializableToMatch2D(savedInstanceState.getSerializable(DATA_KEY_MATCHES))
            mSections = savedInstanceState.getStringArrayList(DATA_KEY_SECTIONS)
            mHeader = savedInstanceState.getString(DATA_KEY_HEADER)
        } else {
            mMatches = castSerializableToMatch2D(intent.getSerializableExtra(DATA_KEY_MATCHES))
            mSections = intent.getStringArrayListExtra(DATA_KEY_SECTIONS)
            mHeader = intent.getStringExtra(DATA_KEY_HEADER)
        }
        val layout = LinearLayout(this)
        layout.setBackgroundResource(R.drawable.moon_background)
        layout.orientation = LinearLayout.VERTICAL

        // Create header view
        val headerView = HeaderView(this)
        headerView.setText(mHeader)
        layout.addView(headerView)

        // Create list view
        val listView = ListView(this)
        layout.addView(listView)

        // Set adapter
        val adapter = MatchQualifyAdapter2(this, mMatches, mSections ?: emptyList(), this)
        listView.adapter = adapter
        // No view binding is used; the layout built above is set directly as the content.
        setContentView(layout)
    }

    /**
     * Rebuilds a typed grid from a serialized array of arrays: null input gives null, and
     * otherwise every row must be an array whose elements are all Match, or the casts throw.
     */
    private fun castSerializableToMatch2D(serializable: Serializable?): Array<Array<Match?>?>? {
        if (serializable == null) {
            return null
        }
        val objects = serializable as Array<Any?>
        val result = arrayOfNulls<Array<Match?>>(objects.size)
        for (i in objects.indices) {
            val row = objects[i] as Array<Any>
            result[i] = arrayOfNulls(row.size)
            for (j in row.indices) {
                result[i]?.set(j, row[j] as Match)
            }
        }
        return result
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The grid is stored as a Serializable under the same key that onCydatraActivityCreated
        // reads back.
        outState.putSerializable(DATA_KEY_MATCHES, mMatches as Serializable?)
        outState.putStringArrayList(DATA_KEY_SECTIONS, mSections)
        outState.putString(DATA_KEY_HEADER, mHeader)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect(collector = ::consumeEvent)
            }
        }
    }

    private fun consumeEvent(event: MatchQualifyListEvent) {
        // Events other than these two types are ignored.
        if (event is MatchQualifyListEvent.MatchReportResult) {
            onMatchReportResultReceived(event.report)
        } else if (event is MatchQualifyListEvent.Error) {
            onErrorReceived(event.error)
        }
    }

    private fun onMatchReportResultReceived(gameReport: MatchReport) {
        val i = Intent(this, MatchReportActivity::class.java)
        // The report travels to the next screen as an intent extra.
        i.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, gameReport)
        startActivity(i)
    }

    override fun onItemClick(m: Match?) {
        // The clicked match must be non-null; its report comes back later as a MatchReportResult
        // event.
        with(viewModel) { loadGameReport(m!!) }
    }

    companion object {
        const val DATA_KEY_MATCHES = "DATA_KEY_MATCHES"
        const val DATA_KEY_SECTIONS = "DATA_KEY_SECTIONS"
        const val DATA_KEY_HEADER = "DATA_KEY_HEADER"
    }
}
