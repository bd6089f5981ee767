/*
 * Fills a match statistics screen that compares two sides, reading a MatchReport from the fragment
 * arguments and pushing its numbers into paired ProgressViews and two team-name labels. For most
 * statistics, both views of a pair get the two sides' combined total as their maximum, and each
 * view's progress is one side's value. Pass accuracy and ball handling use other scales. All the
 * work happens once, in onCreateView; the arguments must hold the report under
 * MatchReportActivity.DATA_KEY_GAMEREPORT, with both statistics objects non-null.
 */
package ru.cydatra.android.presentation.view.match.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.cydatra.android.R
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.views.ProgressView

class MatchReportStatisticsFragment : Fragment() {
    /**
     * Set only in onCreateView and never cleared. It is declared nullable, but every read uses !!,
     * so a missing report fails at its first use.
     */
    private var matchReport: MatchReport? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // With no activity, or with one already finishing, the method falls back to the base
        // implementation. For a Fragment built without a layout id, that implementation returns no
        // view, so nothing below runs.
        if (activity == null || requireActivity().isFinishing) return super.onCreateView(inflater, container, savedInstanceState)
        // Because no parent is passed, the root's layout params from XML are not applied to it.
        // That is why the padding is set in code right after.
        val rootView = inflater.inflate(R.layout.fragment_game_statistics, null)
        // The padding comes from the activity_margin dimension resource, converted to whole
        // pixels. It does not depend on the variable's name.
        val dp10 = resources.getDimensionPixelSize(R.dimen.activity_margin)
        rootView.setPadding(dp10, dp10, dp10, dp10)
        // requireArguments throws IllegalStateException when the fragment has no arguments. If the
        // key is absent, the cast yields null, and the first matchReport!! below throws
        // NullPointerException.
        matchReport = requireArguments().getSerializable(MatchReportActivity.DATA_KEY_GAMEREPORT) as MatchReport?
        var progressView = rootView.findViewById<View>(R.id.roundProgressGoals1) as ProgressView
        // Both goal views share the same maximum, so the two arcs split one whole. For example,
        // goals of 2 and 1 give a maximum of 3 with progress 2 on this view and 1 on the next.
        progressView.max = (matchReport!!.statistics1!!.goals + matchReport!!.statistics2!!.goals).toDouble()
        progressView.progress = matchReport!!.statistics1!!.goals.toDouble()
        // The same variable is reused for each view. Each lookup is cast to ProgressView, so a
        // view of another type under that id throws ClassCastException, and a missing id throws
        // NullPointerException.
        progressView = rootView.findViewById<View>(R.id.roundProgressGoals2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.goals + matchReport!!.statistics2!!.goals).toDouble()
        progressView.progress = matchReport!!.statistics2!!.goals.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHits1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.hits + matchReport!!.statistics2!!.hits).toDouble()
        progressView.progress = matchReport!!.statistics1!!.hits.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHits2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.hits + matchReport!!.statistics2!!.hits).toDouble()
        progressView.progress = matchReport!!.statistics2!!.hits.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHitsTarget1) as ProgressView
        // The shots-on-target, penalties, offsides, corners, volleys, passes, accurate-passes and
        // violations pairs below follow the same pattern. In each, both views get the sum of the
        // two sides, and each view gets its own side's value.
        progressView.max = (matchReport!!.statistics1!!.hitsTarget + matchReport!!.statistics2!!.hitsTarget).toDouble()
        progressView.progress = matchReport!!.statistics1!!.hitsTarget.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHitsTarget2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.hitsTarget + matchReport!!.statistics2!!.hitsTarget).toDouble()
        progressView.progress = matchReport!!.statistics2!!.hitsTarget.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPenalties1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.penalties + matchReport!!.statistics2!!.penalties).toDouble()
        progressView.progress = matchReport!!.statistics1!!.penalties.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPenalties2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.penalties + matchReport!!.statistics2!!.penalties).toDouble()
        progressView.progress = matchReport!!.statistics2!!.penalties.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressOffsides1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.offsides + matchReport!!.statistics2!!.offsides).toDouble()
        progressView.progress = matchReport!!.statistics1!!.offsides.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressOffsides2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.offsides + matchReport!!.statistics2!!.offsides).toDouble()
        progressView.progress = matchReport!!.statistics2!!.offsides.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressCorners1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.corners + matchReport!!.statistics2!!.corners).toDouble()
        progressView.progress = matchReport!!.statistics1!!.corners.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressCorners2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.corners + matchReport!!.statistics2!!.corners).toDouble()
        progressView.progress = matchReport!!.statistics2!!.corners.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressVolleys1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.volleys + matchReport!!.statistics2!!.volleys).toDouble()
        progressView.progress = matchReport!!.statistics1!!.volleys.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressVolleys2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.volleys + matchReport!!.statistics2!!.volleys).toDouble()
        progressView.progress = matchReport!!.statistics2!!.volleys.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPasses1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.passes + matchReport!!.statistics2!!.passes).toDouble()
        progressView.progress = matchReport!!.statistics1!!.passes.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPasses2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.passes + matchReport!!.statistics2!!.passes).toDouble()
        progressView.progress = matchReport!!.statistics2!!.passes.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressAccuratePasses1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.accuratePasses + matchReport!!.statistics2!!.accuratePasses).toDouble()
        progressView.progress = matchReport!!.statistics1!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressAccuratePasses2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.accuratePasses + matchReport!!.statistics2!!.accuratePasses).toDouble()
        progressView.progress = matchReport!!.statistics2!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPassesAccuracy1) as ProgressView
        // Accuracy is scaled against each side's own pass count, not the combined total. For
        // example, 40 passes with 30 accurate shows 30 of 40 here, whatever the other side did.
        progressView.max = matchReport!!.statistics1!!.passes.toDouble()
        progressView.progress = matchReport!!.statistics1!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPassesAccuracy2) as ProgressView
        // The second side is measured only against its own passes, so the two accuracy views do
        // not add up to a shared whole.
        progressView.max = matchReport!!.statistics2!!.passes.toDouble()
        progressView.progress = matchReport!!.statistics2!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressViolations1) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.violations + matchReport!!.statistics2!!.violations).toDouble()
        progressView.progress = matchReport!!.statistics1!!.violations.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressViolations2) as ProgressView
        progressView.max = (matchReport!!.statistics1!!.violations + matchReport!!.statistics2!!.violations).toDouble()
        progressView.progress = matchReport!!.statistics2!!.violations.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressBallHandling1) as ProgressView
        // Ball handling is shown against a fixed 100, so the stored value is read as a percentage
        // for each side. The two sides are not summed.
        progressView.max = 100.0
        progressView.progress = matchReport!!.statistics1!!.ballHandling.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressBallHandling2) as ProgressView
        progressView.max = 100.0
        progressView.progress = matchReport!!.statistics2!!.ballHandling.toDouble()
        // A null team sets the text to null, and a TextView displays that as empty text.
        var textView = rootView.findViewById<View>(R.id.textView1) as TextView
        textView.text = if (null == matchReport!!.team1) null else matchReport!!.team1!!.name
        textView = rootView.findViewById<View>(R.id.textView2) as TextView
        textView.text = if (null == matchReport!!.team2) null else matchReport!!.team2!!.name
        // The values are written once here. Later changes to matchReport are not reflected unless
        // the view is created again.
        return rootView
    }
}
