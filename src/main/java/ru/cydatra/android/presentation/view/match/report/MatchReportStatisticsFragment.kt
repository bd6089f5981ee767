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

/**
 * Shows the statistics of both teams from one MatchReport side by side. Every statistic has a pair
 * of ProgressViews, where ids ending in 1 belong to team 1 (getStatistics1) and ids ending in 2
 * belong to team 2 (getStatistics2).
 */
class MatchReportStatisticsFragment : Fragment() {
    private var matchReport: MatchReport? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // When there is no activity or it is finishing, the statistics are not inflated or bound,
        // and the base implementation's view is returned instead.
        if (activity == null || requireActivity().isFinishing) return super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without a parent, so the root's layout attributes are not applied
        // from XML. The padding below is set in code instead.
        val rootView = inflater.inflate(R.layout.fragment_game_statistics, null)
        // The activity_margin dimension, converted to pixels, is used as padding on all four
        // sides.
        val dp10 = resources.getDimensionPixelSize(R.dimen.activity_margin)
        rootView.setPadding(dp10, dp10, dp10, dp10)
        // The arguments must hold a MatchReport under DATA_KEY_GAMEREPORT with both statistics
        // set, because every binding below dereferences the report and both statistics with !!.
        matchReport = requireArguments().getSerializable(MatchReportActivity.DATA_KEY_GAMEREPORT) as MatchReport?
        var progressView = rootView.findViewById<View>(R.id.roundProgressGoals1) as ProgressView
        // Both views of a pair share the combined total as their max, so the two bars split one
        // whole. For example, with goals 2 and 1 the max is 3 and the bars show 2 of 3 and 1 of 3.
        // The same rule holds for every paired statistic down to violations.
        progressView.max = (matchReport!!.getStatistics1()!!.goals + matchReport!!.getStatistics2()!!.goals).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.goals.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressGoals2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.goals + matchReport!!.getStatistics2()!!.goals).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.goals.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHits1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.hits + matchReport!!.getStatistics2()!!.hits).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.hits.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHits2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.hits + matchReport!!.getStatistics2()!!.hits).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.hits.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHitsTarget1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.hitsTarget + matchReport!!.getStatistics2()!!.hitsTarget).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.hitsTarget.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressHitsTarget2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.hitsTarget + matchReport!!.getStatistics2()!!.hitsTarget).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.hitsTarget.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPenalties1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.penalties + matchReport!!.getStatistics2()!!.penalties).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.penalties.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPenalties2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.penalties + matchReport!!.getStatistics2()!!.penalties).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.penalties.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressOffsides1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.offsides + matchReport!!.getStatistics2()!!.offsides).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.offsides.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressOffsides2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.offsides + matchReport!!.getStatistics2()!!.offsides).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.offsides.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressCorners1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.corners + matchReport!!.getStatistics2()!!.corners).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.corners.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressCorners2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.corners + matchReport!!.getStatistics2()!!.corners).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.corners.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressVolleys1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.volleys + matchReport!!.getStatistics2()!!.volleys).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.volleys.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressVolleys2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.volleys + matchReport!!.getStatistics2()!!.volleys).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.volleys.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPasses1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.passes + matchReport!!.getStatistics2()!!.passes).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.passes.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPasses2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.passes + matchReport!!.getStatistics2()!!.passes).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.passes.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressAccuratePasses1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.accuratePasses + matchReport!!.getStatistics2()!!.accuratePasses).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressAccuratePasses2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.accuratePasses + matchReport!!.getStatistics2()!!.accuratePasses).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPassesAccuracy1) as ProgressView
        // Accuracy is the one pair that does not share a total. Each team's accurate passes are
        // measured against its own passes, so 30 accurate out of 40 passes shows 30 of 40 whatever
        // the other team did.
        progressView.max = matchReport!!.getStatistics1()!!.passes.toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressPassesAccuracy2) as ProgressView
        progressView.max = matchReport!!.getStatistics2()!!.passes.toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.accuratePasses.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressViolations1) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.violations + matchReport!!.getStatistics2()!!.violations).toDouble()
        progressView.progress = matchReport!!.getStatistics1()!!.violations.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressViolations2) as ProgressView
        progressView.max = (matchReport!!.getStatistics1()!!.violations + matchReport!!.getStatistics2()!!.violations).toDouble()
        progressView.progress = matchReport!!.getStatistics2()!!.violations.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressBallHandling1) as ProgressView
        // Ball handling is shown on a fixed scale of 100 rather than against the two teams' sum.
        progressView.max = 100.0
        progressView.progress = matchReport!!.getStatistics1()!!.ballHandling.toDouble()
        progressView = rootView.findViewById<View>(R.id.roundProgressBallHandling2) as ProgressView
        progressView.max = 100.0
        progressView.progress = matchReport!!.getStatistics2()!!.ballHandling.toDouble()
        var textView = rootView.findViewById<View>(R.id.textView1) as TextView
        // A team that is missing from the report leaves its name label empty.
        textView.text = if (null == matchReport!!.getTeam1()) null else matchReport!!.getTeam1()!!.name
        textView = rootView.findViewById<View>(R.id.textView2) as TextView
        textView.text = if (null == matchReport!!.getTeam2()) null else matchReport!!.getTeam2()!!.name
        return rootView
    }
}
