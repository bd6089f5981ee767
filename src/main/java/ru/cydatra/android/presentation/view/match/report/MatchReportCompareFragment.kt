/*
 * Shows a side-by-side comparison of two teams from a MatchReport passed in the fragment
 * arguments. onCreateView reads the report, then fills twenty ProgressView bars, each with a
 * maximum of 100.0. Bars ending in 1 and 2 take realLevel1 and realLevel2, and bars ending in 3
 * and 4 take realLevelCurrent1 and realLevelCurrent2. Each pair covers goalkeepers, defenders,
 * midfielders, forwards and average. Two labels then show the team names. The report is kept in
 * mMatchReport but is only read inside onCreateView.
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

class MatchReportCompareFragment : Fragment() {
    // отчет матча
    private var mMatchReport: MatchReport? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view is built only while a host activity is attached and not finishing; otherwise the
        // base implementation's result is returned and no report is read.
        return if (activity != null && !requireActivity().isFinishing) {
            val rootView = inflater.inflate(R.layout.fragment_game_compare, null)
            // Padding of activity_margin is applied on all four sides in code rather than in the
            // layout.
            val dp = resources.getDimensionPixelSize(R.dimen.activity_margin)
            rootView.setPadding(dp, dp, dp, dp)
            // requireArguments throws if the fragment was created without arguments. A null
            // report, or a null realLevel1, realLevel2, realLevelCurrent1 or realLevelCurrent2,
            // makes a !! below throw, so the caller must supply all four level objects.
            mMatchReport = requireArguments()
                .getSerializable(MatchReportActivity.Companion.DATA_KEY_GAMEREPORT) as MatchReport?
            var bar: ProgressView?
            bar = rootView.findViewById<View>(R.id.roundProgressGoalkeepers1) as ProgressView
            bar.setMax(100.0)
            // For each line, team1's value goes to the bar numbered 1 and team2's value to the bar
            // numbered 2, converted with toInt() against the 100.0 maximum.
            bar.setProgress(mMatchReport!!.realLevel1!!.goalkeepers.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressGoalkeepers2) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel2!!.goalkeepers.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressDefenders1) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel1!!.defenedrs.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressDefenders2) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel2!!.defenedrs.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressMidfielders1) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel1!!.midfielders.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressMidfielders2) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel2!!.midfielders.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressForwards1) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel1!!.forwards.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressForwards2) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel2!!.forwards.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressAverageRealLevel1) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel1!!.average.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressAverageRealLevel2) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevel2!!.average.toInt())
            // From here the same five lines repeat, with realLevelCurrent1 on bars numbered 3 and
            // realLevelCurrent2 on bars numbered 4.
            bar = rootView.findViewById<View>(R.id.roundProgressGoalkeepers3) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent1!!.goalkeepers.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressGoalkeepers4) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent2!!.goalkeepers.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressDefenders3) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent1!!.defenedrs.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressDefenders4) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent2!!.defenedrs.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressMidfielders3) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent1!!.midfielders.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressMidfielders4) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent2!!.midfielders.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressForwards3) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent1!!.forwards.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressForwards4) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent2!!.forwards.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressAverageRealLevel3) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent1!!.average.toInt())
            bar = rootView.findViewById<View>(R.id.roundProgressAverageRealLevel4) as ProgressView
            bar.setMax(100.0)
            bar.setProgress(mMatchReport!!.realLevelCurrent2!!.average.toInt())
            // A null team1 or team2 leaves the matching label with null text instead of throwing;
            // both names come from the stored report.
            var textView1 = rootView.findViewById<View>(R.id.textView1) as TextView
            textView1.text = mMatchReport!!.team1?.name
            textView1 = rootView.findViewById<View>(R.id.textView2) as TextView
            textView1.text = if (mMatchReport!!.team2 != null) mMatchReport!!.team2!!
                .name else null
            rootView
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }
}
