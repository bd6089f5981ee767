/*
 * Shows a match report's special players in an ExpandableListView and turns player or team clicks
 * into view-model requests whose results open the matching screen. onCreateView reads the
 * MatchReport argument, builds the list with MatchReportSpecialPlayersAdapter and registers this
 * fragment as its item click listener. A click calls loadPlayer or loadTeam on the view model.
 * observeViewModel collects the view model's events while the fragment is at least STARTED, and
 * consumeEvent routes each result to PlayerActivity, TeamActivity or the error handler.
 */
package ru.cydatra.android.presentation.view.match.report

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.model.match.report.MatchReportPlayersSpecialEvent
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.match.report.MatchReportPlayersSpecialViewModel

/**
 * Shows special match players top.
 */
@AndroidEntryPoint(BaseFragment::class)
class MatchReportPlayersSpecialFragment : Hilt_MatchReportPlayersSpecialFragment<MatchReportPlayersSpecialViewModel, ViewBinding>(), MatchReportSpecialPlayersAdapter.OnItemClickListener {

	private var mMatchReport: MatchReport? = null
	private var mExpandableListView: ExpandableListView? = null

	public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// With no host, or a finishing one, this falls back to the base class view without
		// building the list.
		if (activity == null || requireActivity().isFinishing) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		val padding = this.resources.getDimension(R.dimen.activity_margin).toInt()

		// The report is read under MatchReportActivity's key; if the argument is absent, null
		// reaches the adapter.
		mMatchReport = requireArguments().getSerializable(MatchReportActivity.DATA_KEY_GAMEREPORT) as MatchReport?

		mExpandableListView = ExpandableListView(activity)
		mExpandableListView!!.setPadding(padding, padding, padding, padding)
		val adapter = MatchReportSpecialPlayersAdapter(mMatchReport, activity)
		adapter.setmOnItemClickListener(this)
		mExpandableListView!!.setAdapter(adapter)

		return mExpandableListView
	}

	override fun getViewModelType(): Class<MatchReportPlayersSpecialViewModel> {
		return MatchReportPlayersSpecialViewModel::class.java
	}

	override fun getViewBindingType(): Class<ViewBinding> {
		return ViewBinding::class.java
	}

	/**
	 * No binding is supplied, so the whole view comes from onCreateView.
	 */
	override fun getViewBinding(): ViewBinding? {
		return null
	}

	override fun onPlayerClick(p: Player) {
	    viewModel.loadPlayer(p.id)
	}

	override fun onTeamClick(t: TeamTitle) {
		// The team is requested in the application's current language.
		viewModel.loadTeam(t.id, CydatraApplication.language.value)
	}

	override fun observeViewModel() {
	    super.observeViewModel()

		val events = viewModel.events
		lifecycleScope.launch {
			// Collection is cancelled when the lifecycle drops below STARTED and relaunched when
			// it returns, so startActivity is only reached from a started fragment.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				events.collect {
					consumeEvent(it)
				}
			}
		}
	}

	private fun consumeEvent(event: MatchReportPlayersSpecialEvent) {
		when(event) {
			is MatchReportPlayersSpecialEvent.PlayerResult -> onPlayerResultReceived(event.player)
			is MatchReportPlayersSpecialEvent.TeamResult -> onTeamResultReceived(event.team)
			is MatchReportPlayersSpecialEvent.Error -> onErrorReceived(event.error)
		}
	}

	/**
	 * Both result handlers put the loaded object into the intent as a Serializable, under "player"
	 * or "team".
	 */
	private fun onPlayerResultReceived(player: Player) {
		val i = Intent(activity, PlayerActivity::class.java)
		i.putExtra("player", player as Serializable)
		startActivity(i)
	}

	private fun onTeamResultReceived(team: Team) {
		val intent = Intent(activity, TeamActivity::class.java)
		intent.putExtra("team", team as Serializable)
		startActivity(intent)
	}
}
