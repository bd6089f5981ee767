/*
 * Hosts the special players list as a full activity: a vertical layout with a gradient background,
 * a header showing the special players title, and an ExpandableListView below it backed by
 * MatchReportSpecialPlayersAdapter. The report comes from the intent on first launch and from the
 * saved state after recreation.
 */
package ru.cydatra.android.presentation.view.match.report

import android.os.Bundle
import android.widget.ExpandableListView
import android.widget.LinearLayout
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class MatchReportSpecialPlayersActivity : Hilt_MatchReportSpecialPlayersActivity() {

	companion object {
		val DATA_KEY_MATCH_REPORT = "DATA_KEY_MATCH_REPORT"
	}

	private var mMatchReport: MatchReport? = null

	override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
		// Saved state takes precedence over the launching intent, so a recreated activity uses the
		// report stored in onSaveInstanceState rather than the original extra.
		if (savedInstanceState != null) {
			mMatchReport = savedInstanceState.getSerializable(DATA_KEY_MATCH_REPORT) as MatchReport?
		} else {
			mMatchReport = intent.getSerializableExtra(DATA_KEY_MATCH_REPORT) as MatchReport?
		}

		val linearLayout = LinearLayout(this)
		linearLayout.setOrientation(LinearLayout.VERTICAL)
		linearLayout.setBackgroundResource(R.drawable.app_background_gradient)

		val headerView = HeaderView(this)
		headerView.setText(getString(R.string.special_players))
		linearLayout.addView(headerView)

		val listView = ExpandableListView(this)
		listView.setAdapter(MatchReportSpecialPlayersAdapter(mMatchReport, this))
		linearLayout.addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

		setContentView(linearLayout)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		// The report is saved under the same key as the intent extra, so both branches above read
		// it the same way.
		outState.putSerializable(DATA_KEY_MATCH_REPORT, mMatchReport as Serializable?)
	}
}
