/*
 * Shows the three supercup match lists in a sectioned list and opens a match report when a row is
 * tapped. The match arrays come from a serializable argument or from saved state, and onCreateView
 * copies them into typed arrays that setUpViews then hands to SuperCupAdapter. A row click asks
 * the view model to load the game report. Events are collected while the fragment is started, and
 * a MatchReportResult launches MatchReportActivity.
 */
package ru.cydatra.android.presentation.view.tournaments.supercup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentSupercupBinding
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.tournament.TournamentHelper
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.presentation.model.tournaments.supercup.SuperCupEvent
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.tournaments.supercup.SuperCupViewModel

@AndroidEntryPoint(BaseFragment::class)
class SuperCupFragment : Hilt_SuperCupFragment<SuperCupViewModel, FragmentSupercupBinding>(),
    SuperCupAdapter.Callbacks {
    companion object {
        /**
         * The same key is used for the incoming argument and for saved state, so both sources
         * yield the same nested-array shape.
         */
        val DATA_KEY_SUPERCUPS = "DATA_KEY_SUPERCUPS"
    }

    private var mActivity: CydatraActivity? = null
    /**
     * Assigned only in onCreateView; setUpViews and onSaveInstanceState read it.
     */
    private lateinit var mSupercups: Array<Array<Match?>?>

    override fun getViewModelType(): Class<SuperCupViewModel> = SuperCupViewModel::class.java

    override fun getViewBindingType(): Class<FragmentSupercupBinding> = FragmentSupercupBinding::class.java

    override fun getViewBinding(): FragmentSupercupBinding = FragmentSupercupBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        mActivity = activity as CydatraActivity?
        if (!mActivity!!.isActionView) {
            if (!mActivity!!.isDataPersistent()) {
                mActivity!!.restartCydatraSession()
            }
        }
        // The adapter reads indexes 0 to 2 at construction, so the data must hold at least three
        // non-null inner arrays.
        val adapter = SuperCupAdapter(mActivity, mSupercups, this)
        binding.listView1.adapter = adapter
        binding.headerView.text = getString(
            ObjectResourceMapper.getString(TournamentHelper.getType(TournamentNew.LegionSupercup))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View? = super.onCreateView(inflater, container, savedInstanceState)

        // Arguments take precedence; when they lack the key, savedInstanceState must be non-null.
        val objects0: Array<*> =
            if (arguments != null && requireArguments().containsKey(DATA_KEY_SUPERCUPS)) {
                requireArguments().getSerializable(DATA_KEY_SUPERCUPS) as Array<*>
            } else {
                savedInstanceState!!.getSerializable(DATA_KEY_SUPERCUPS) as Array<*>
            }
        // The deserialized value is untyped, so each inner array is copied element by element with
        // a cast to Match?; for example, [[a, b], [c], []] becomes typed arrays of sizes 2, 1 and
        // 0.
        mSupercups = arrayOfNulls<Array<Match?>>(objects0.size)
        for (i: Int in objects0.indices) {
            val objects: Array<*> = objects0.get(i) as Array<*>
            mSupercups[i] = arrayOfNulls<Match>(objects.size)
            for (j: Int in objects.indices) {
                mSupercups[i]?.set(j, objects.get(j) as Match?)
            }
        }

        return v
    }

    override fun onItemClick(m: Match?) {
        // The report arrives later as a SuperCupEvent handled by consumeEvent.
        viewModel.loadGameReport(m!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_SUPERCUPS, mSupercups as Serializable)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val events: Flow<SuperCupEvent> = viewModel.events
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarts when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event: SuperCupEvent ->
                    consumeEvent(
                        event
                    )
                }
            }
        }
    }

    fun consumeEvent(event: SuperCupEvent) {
        // Event types other than these two are ignored.
        if (event is SuperCupEvent.MatchReportResult) {
            onMatchReportResultReceived(event.report)
        } else if (event is SuperCupEvent.Error) {
            onErrorReceived(event.error)
        }
    }

    private fun onMatchReportResultReceived(report: MatchReport) {
        val intent = Intent(mActivity, MatchReportActivity::class.java)
        intent.putExtra(
            MatchReportActivity.DATA_KEY_GAMEREPORT,
            report as Serializable
        )
        startActivity(intent)
    }
}
