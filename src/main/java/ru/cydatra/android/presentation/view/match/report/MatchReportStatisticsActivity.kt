/*
 * Shows a statistics screen for one MatchReport. The report comes from saved state or from the
 * launching intent. The screen is a vertical layout with a header above a scrollable inflated
 * layout, whose ProgressView bars are then filled. Bars come in team pairs: count statistics share
 * a max equal to both teams' total, pass accuracy uses each team's own passes, and ballHandling
 * and the player-level figures use a fixed scale of 100. The gameReport field is the only state;
 * it is read while the screen is built and written back under the same key in onSaveInstanceState.
 */
package ru.cydatra.android.presentation.view.match.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.views.HeaderView
import ru.cydatra.android.views.ProgressView

/**
 * Hilt supplies the Hilt_MatchReportStatisticsActivity base class, which extends the
 * CydatraActivity named in the annotation. This class builds its screen in
 * onCydatraActivityCreated rather than by overriding onCreate directly.
 */
@AndroidEntryPoint(CydatraActivity::class)
class MatchReportStatisticsActivity : Hilt_MatchReportStatisticsActivity() {

    /**
     * Set only at the start of onCydatraActivityCreated. Every bar below dereferences it with !!,
     * so the screen needs a non-null report with non-null statistics1, statistics2, realLevel1,
     * realLevel2, realLevelCurrent1 and realLevelCurrent2, or a NullPointerException is thrown
     * while it is built.
     */
    private var gameReport: MatchReport? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // Saved state is checked first, so a recreated activity uses the report that
        // onSaveInstanceState stored rather than going back to the intent. Both sources use
        // DATA_KEY_GAMEREPORT.
        if (savedInstanceState != null) {
            // The cast to MatchReport? lets a missing entry become null, but an entry of another
            // type throws ClassCastException.
            gameReport = savedInstanceState.getSerializable(DATA_KEY_GAMEREPORT) as MatchReport?
        } else {
            gameReport = intent.getSerializableExtra(DATA_KEY_GAMEREPORT) as MatchReport?
        }

        // The root is built in code so the header sits above the scroll area and stays in place
        // while the statistics scroll.
        val root = LinearLayout(this)
        with(root) {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.app_background_gradient)
        }

        val headerView = HeaderView(this)
        headerView.setText(getString(R.string.statistics))
        root.addView(headerView)

        // With a null parent, layout_* attributes on the inflated root are not applied. The view
        // then takes its layout params from the ScrollView it is added to.
        val content = LayoutInflater.from(this).inflate(R.layout.moon_match_report2, null)

        // Count statistics use a shared max of both teams' values. For example, with goals of 2
        // and 1, max is 3, so bar 1 fills 2 of 3 and bar 2 fills 1 of 3, and the pair reads as
        // each side's share. Views ending in 1 take statistics1 and views ending in 2 take
        // statistics2.
        with(content.findViewById<View>(R.id.roundProgressGoals1) as ProgressView) {
            max = (gameReport!!.statistics1!!.goals + gameReport!!.statistics2!!.goals).toDouble()
            progress = gameReport!!.statistics1!!.goals.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressGoals2) as ProgressView) {
            max = (gameReport!!.statistics1!!.goals + gameReport!!.statistics2!!.goals).toDouble()
            progress = gameReport!!.statistics2!!.goals.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressHits1) as ProgressView) {
            max = (gameReport!!.statistics1!!.hits + gameReport!!.statistics2!!.hits).toDouble()
            progress = gameReport!!.statistics1!!.hits.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressHits2) as ProgressView) {
            max = (gameReport!!.statistics1!!.hits + gameReport!!.statistics2!!.hits).toDouble()
            progress = gameReport!!.statistics2!!.hits.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressHitsTarget1) as ProgressView) {
            max = (gameReport!!.statistics1!!.hitsTarget + gameReport!!.statistics2!!.hitsTarget).toDouble()
            progress = gameReport!!.statistics1!!.hitsTarget.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressHitsTarget2) as ProgressView) {
            max = (gameReport!!.statistics1!!.hitsTarget + gameReport!!.statistics2!!.hitsTarget).toDouble()
            progress = gameReport!!.statistics2!!.hitsTarget.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressPenalties1) as ProgressView) {
            max = (gameReport!!.statistics1!!.penalties + gameReport!!.statistics2!!.penalties).toDouble()
            progress = gameReport!!.statistics1!!.penalties.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressPenalties2) as ProgressView) {
            max = (gameReport!!.statistics1!!.penalties + gameReport!!.statistics2!!.penalties).toDouble()
            progress = gameReport!!.statistics2!!.penalties.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressOffsides1) as ProgressView) {
            max = (gameReport!!.statistics1!!.offsides + gameReport!!.statistics2!!.offsides).toDouble()
            progress = gameReport!!.statistics1!!.offsides.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressOffsides2) as ProgressView) {
            max = (gameReport!!.statistics1!!.offsides + gameReport!!.statistics2!!.offsides).toDouble()
            progress = gameReport!!.statistics2!!.offsides.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressCorners1) as ProgressView) {
            max = (gameReport!!.statistics1!!.corners + gameReport!!.statistics2!!.corners).toDouble()
            progress = gameReport!!.statistics1!!.corners.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressCorners2) as ProgressView) {
            max = (gameReport!!.statistics1!!.corners + gameReport!!.statistics2!!.corners).toDouble()
            progress = gameReport!!.statistics2!!.corners.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressVolleys1) as ProgressView) {
            max = (gameReport!!.statistics1!!.volleys + gameReport!!.statistics2!!.volleys).toDouble()
            progress = gameReport!!.statistics1!!.volleys.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressVolleys2) as ProgressView) {
            max = (gameReport!!.statistics1!!.volleys + gameReport!!.statistics2!!.volleys).toDouble()
            progress = gameReport!!.statistics2!!.volleys.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressPasses1) as ProgressView) {
            max = (gameReport!!.statistics1!!.passes + gameReport!!.statistics2!!.passes).toDouble()
            progress = gameReport!!.statistics1!!.passes.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressPasses2) as ProgressView) {
            max = (gameReport!!.statistics1!!.passes + gameReport!!.statistics2!!.passes).toDouble()
            progress = gameReport!!.statistics2!!.passes.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAccuratePasses1) as ProgressView) {
            max = (gameReport!!.statistics1!!.accuratePasses + gameReport!!.statistics2!!.accuratePasses).toDouble()
            progress = gameReport!!.statistics1!!.accuratePasses.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAccuratePasses2) as ProgressView) {
            max = (gameReport!!.statistics1!!.accuratePasses + gameReport!!.statistics2!!.accuratePasses).toDouble()
            progress = gameReport!!.statistics2!!.accuratePasses.toDouble()
        }
        // Pass accuracy: accurate passes out of the team's own passes
        with(content.findViewById<View>(R.id.roundProgressPassesAccuracy1) as ProgressView) {
            // For example, 400 passes with 320 accurate fills 320 of 400. This does not depend on
            // the other team, unlike the accuratePasses pair above, which shares a combined max.
            max = gameReport!!.statistics1!!.passes.toDouble()
            progress = gameReport!!.statistics1!!.accuratePasses.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressPassesAccuracy2) as ProgressView) {
            max = gameReport!!.statistics2!!.passes.toDouble()
            progress = gameReport!!.statistics2!!.accuratePasses.toDouble()
        }
        // Violations return to the shared-total scaling used for the other counts.
        with(content.findViewById<View>(R.id.roundProgressViolations1) as ProgressView) {
            max = (gameReport!!.statistics1!!.violations + gameReport!!.statistics2!!.violations).toDouble()
            progress = gameReport!!.statistics1!!.violations.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressViolations2) as ProgressView) {
            max = (gameReport!!.statistics1!!.violations + gameReport!!.statistics2!!.violations).toDouble()
            progress = gameReport!!.statistics2!!.violations.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressBallHandling1) as ProgressView) {
            // ballHandling goes in against a fixed max of 100.0. For example, 55 fills 55 of 100.
            // The two teams' bars are not scaled against each other.
            max = 100.0
            progress = gameReport!!.statistics1!!.ballHandling.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressBallHandling2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.statistics2!!.ballHandling.toDouble()
        }
        // Player-level bars use the same fixed 100 scale as ballHandling. Views ending in 1 read
        // realLevel1 and views ending in 2 read realLevel2, each covering goalkeepers, defenedrs,
        // midfielders, forwards and average.
        with(content.findViewById<View>(R.id.roundProgressGoalkeepers1) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel1!!.goalkeepers.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressGoalkeepers2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel2!!.goalkeepers.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressDefenders1) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel1!!.defenedrs.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressDefenders2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel2!!.defenedrs.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressMidfielders1) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel1!!.midfielders.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressMidfielders2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel2!!.midfielders.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressForwards1) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel1!!.forwards.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressForwards2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel2!!.forwards.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAverageRealLevel1) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel1!!.average.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAverageRealLevel2) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevel2!!.average.toDouble()
        }
        // Views numbered 3 and 4 repeat the same five level fields from realLevelCurrent1 and
        // realLevelCurrent2. They sit on the same 100 scale, so a realLevel value and its
        // realLevelCurrent counterpart can be compared bar to bar.
        with(content.findViewById<View>(R.id.roundProgressGoalkeepers3) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent1!!.goalkeepers.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressGoalkeepers4) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent2!!.goalkeepers.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressDefenders3) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent1!!.defenedrs.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressDefenders4) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent2!!.defenedrs.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressMidfielders3) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent1!!.midfielders.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressMidfielders4) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent2!!.midfielders.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressForwards3) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent1!!.forwards.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressForwards4) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent2!!.forwards.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAverageRealLevel3) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent1!!.average.toDouble()
        }
        with(content.findViewById<View>(R.id.roundProgressAverageRealLevel4) as ProgressView) {
            max = 100.0
            progress = gameReport!!.realLevelCurrent2!!.average.toDouble()
        }

        // ScrollView accepts a single direct child, so all statistics go in as the one inflated
        // view.
        val scrollView = ScrollView(this)
        scrollView.addView(content)
        root.addView(scrollView)
        // Set only after every bar is filled, so the screen first appears with its values already
        // in place.
        setContentView(root)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Called first so the base class saves its own state, after which the report is added to
        // the same bundle.
        super.onSaveInstanceState(outState)
        // This is the entry that onCydatraActivityCreated reads when savedInstanceState is
        // non-null. A null gameReport is stored as null and comes back as null.
        outState.putSerializable(DATA_KEY_GAMEREPORT, gameReport)
    }

    companion object {

        /**
         * Serves as both the intent extra name and the saved-state key. Whatever starts this
         * activity must put a MatchReport under this key.
         */
        val DATA_KEY_GAMEREPORT = "EXTRA_NAME_GAMEREPORT"
    }
}
