/*
 * Shows a team's profile screen: a header with a menu, a sideways-scrollable player roster and an
 * info block with stadium, money and squad averages. The team comes from saved state, an intent
 * extra, a numeric id (intent extra or deep-link path) loaded through TeamViewModel, or getTeam().
 * Loads by id show a loading layout until a TeamResult event arrives. Menu taps call TeamViewModel
 * loaders, and their results come back as TeamEvent values that consumeEvent routes to handlers,
 * which open the matching screen or show a message. mTeam is the shared state that setTeam fills
 * and the handlers read, so handlers using mTeam!! depend on setTeam having run first.
 */
package ru.cydatra.android.presentation.view.team

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.team.TeamEvent
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.manager.ManagerView
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.adapters.PlayerArrayAdapter
import ru.cydatra.android.presentation.view.player.training.TrainingActivity
import ru.cydatra.android.presentation.view.sponsor.SponsorHistoryActivity
import ru.cydatra.android.presentation.view.staff.StaffActivity
import ru.cydatra.android.presentation.view.structure.StructureActivity
import ru.cydatra.android.presentation.view.tournaments.tables.TablesActivity
import ru.cydatra.android.presentation.viewmodel.team.TeamViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(BaseActivity::class)
class TeamActivity : Hilt_TeamActivity<TeamViewModel, ViewBinding>(), ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Stays null until setTeam runs, and is written to saved state even while null.
	 */
	private var mTeam: Team? = null
	/**
	 * True only for the session's own club. It adds the sponsor and training menu entries, starts
	 * the tutorial and sets the DATA_KEY_TUTOR_HIDE extras.
	 */
	private var mMyTeam = false
	/**
	 * Keeps the tutorial to one showing per activity instance, because onGlobalLayout fires on
	 * every layout pass.
	 */
	private var mTutorialShown = false

	/**
	 * Kept so that onUpdatePlayersResultReceived can refresh the averages after the players
	 * arrive.
	 */
	private var mTeamInfoHeader: View? = null
	private var playersAdapter: PlayerArrayAdapter? = null

	/**
	 * Supplies the current language used to pick the emblem image path.
	 */
	@Inject lateinit var languageProvider: LanguageProvider

	override fun getViewModelType(): Class<TeamViewModel> {
		return TeamViewModel::class.java
	}

	/**
	 * No binding is supplied; every layout is passed to setContentView directly.
	 */
	override fun getViewBindingType(): Class<ViewBinding> {
		return ViewBinding::class.java
	}

	override fun getViewBinding(): ViewBinding? {
		return null
	}

	public override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
		super.onCydatraActivityCreated(savedInstanceState)
		// A deep link takes the team id from the URI path. The `!!` requires the intent to carry
		// data.
		if (isActionView) {
			val data = intent.data
			val path = data!!.pathSegments
			// The second path segment loses its first three characters and the rest must parse
			// as an Int: "abc42" gives 42. A missing, short or non-numeric segment shows an error
			// and closes the screen.
			val id = path.getOrNull(1)?.drop(3)?.toIntOrNull()
			if (id != null) {
				setContentView(R.layout.moon_loading_url)
				viewModel.loadTeamInfo(id)
			} else {
				showExceptionDialog(IllegalStateException("Team not found")) { _, _ -> finish() }
			}
		} else {
			var team: Team? = null
			// Saved state is checked first so that recreation keeps a team that was already shown,
			// including one that was loaded by id.
			if (savedInstanceState?.getSerializable(DATA_KEY_TEAM) != null) {
				team = savedInstanceState.getSerializable(DATA_KEY_TEAM) as Team?
			} else {
				team = intent.getSerializableExtra(DATA_KEY_TEAM) as Team?
				if (team == null) {
					// A missing extra gives -1. Only positive ids start a load, so 0 or a negative
					// id falls through to getTeam(), the same team that mMyTeam is checked
					// against.
					val teamId = intent.getIntExtra(DATA_KEY_TEAM_ID, -1)
					if (teamId > 0) {
						setContentView(R.layout.moon_loading_url)
						viewModel.loadTeamInfo(teamId)
						// setTeam runs later from onTeamResultReceived, once the load finishes.
						return
					} else {
						team = getTeam()
					}
				}
			}
			// Saved state may hold null if the activity was recreated before the load finished; the
			// intent is then read again, as on first creation.
			val teamToUse = team ?: getTeam()
			if (teamToUse != null) {
				setTeam(teamToUse)
			} else {
				showExceptionDialog(IllegalStateException("Team not found")) { _, _ -> finish() }
			}
		}
	}

	private fun setTeam(team: Team) {
		mTeam = team

		// The roster is requested when it is empty. onUpdatePlayersResultReceived then rereads
		// mTeam.players rather than reading the event, so it depends on mTeam holding the updated
		// players.
		if (mTeam!!.players.isEmpty()) {
			viewModel.updatePlayers(team)
		}

		// The screen is built in code and set at the end, which replaces the loading layout when
		// the team was loaded by id.
		val rv = LinearLayout(this)
		rv.orientation = LinearLayout.VERTICAL
		rv.setBackgroundResource(R.drawable.app_background_gradient)
		val headerView = HeaderView(this)
		headerView.setText(mTeam?.name ?: "")
		// проверка на отображение кнопок и прочих необходимых механизмов для управления командой
		mMyTeam = getSessionData() != null && getManager() != null && getTeam() != null && getTeam()?.id == team.id
		// Table, cup, staff and structures open for any club; the sponsor history and the trainings
		// are loaded without a club id, so only the own club offers them.
		val menuTitles = mutableListOf(R.string.table, R.string.cup, R.string.staff, R.string.structure)
		// Both lists grow in step, so each action sits at the same index as its title.
		val menuActions = mutableListOf(
			View.OnClickListener { viewModel.loadTableByTeam(team) },
			View.OnClickListener { viewModel.loadCupInfo(team, serverState.season) },
			View.OnClickListener { viewModel.loadStaffList(team.id) },
			View.OnClickListener { viewModel.loadStructures(team.id) }
		)
		if (mMyTeam) {
			menuTitles += listOf(R.string.sponsors, R.string.trainings)
			menuActions += listOf(View.OnClickListener { viewModel.loadSponsorHistory() }, View.OnClickListener { viewModel.loadPlayerTraining(team) })
		}
		headerView.setMenu(menuTitles.toIntArray(), menuActions.toTypedArray())
		if (mMyTeam) {
			// The listener is not removed, so onGlobalLayout keeps firing; mTutorialShown stops
			// repeat dialogs.
			rv.getViewTreeObserver().addOnGlobalLayoutListener(this)
		}

		rv.addView(headerView)
		// The roster table can be wider than the screen, so the header row and the list scroll
		// sideways together while the RecyclerView scrolls vertically.
		val horizontalScroll = HorizontalScrollView(this)
		horizontalScroll.isHorizontalScrollBarEnabled = false
		horizontalScroll.isFillViewport = false
		val llTable = LinearLayout(this)
		llTable.orientation = LinearLayout.VERTICAL
		llTable.addView(
			LayoutInflater.from(this).inflate(R.layout.roster_table_header, null)
		)
		val recyclerView = RecyclerView(this)
		recyclerView.layoutManager =
			LinearLayoutManager(
				this,
				LinearLayoutManager.VERTICAL,
				false
			)
		recyclerView.setFadeInAnimator()
		llTable.addView(recyclerView)
		horizontalScroll.addView(llTable)
		rv.addView(horizontalScroll)

		// The info block is added after the scroll view, so it appears below the roster in the
		// vertical layout.
		val header = LayoutInflater
			.from(this)
			.inflate(R.layout.moon_team_info, null)

		val teamEmblem: ImageView = header.findViewById(R.id.imageView1)
		ImageLoader
			.get()
			.load(mTeam!!.getImagePath(languageProvider.currentLanguage()))
			.into(teamEmblem)

		val country = header.findViewById<TextView>(R.id.tv_team_country)
		country.setText(ObjectResourceMapper.getString(mTeam!!.country))

		val manager = header.findViewById<ManagerView>(R.id.tv_team_manager)
		manager.manager = mTeam!!.manager
		val city = header.findViewById<TextView>(R.id.tv_team_city)
		city.text = mTeam!!.city
		val stadium = header.findViewById<TextView>(R.id.tv_team_stadium)
		stadium.text = mTeam!!.stadium
		val capacity = header.findViewById<TextView>(R.id.tv_team_capacity)
		// The format string receives the current capacity and the maximum capacity, both grouped
		// by decimalFormat.
		capacity.text = String.format(
			getString(R.string.team_stadium_capacity),
			AndroidUtils.decimalFormat.format(mTeam!!.stadiumCapacity),
			AndroidUtils.decimalFormat.format(mTeam!!.stadiumMaxCapacity)
		)
		val money = header.findViewById<TextView>(R.id.tv_team_money)
		money.text = AndroidUtils.decimalFormat.format(mTeam!!.money) + "$"
		val cost = header.findViewById<TextView>(R.id.tv_team_cost)
		cost.text = AndroidUtils.decimalFormat.format(mTeam!!.cost) + "$"
		val rating = header.findViewById<TextView>(R.id.tv_team_rating)
		rating.text = mTeam!!.rating.toString()
		val averageReallevel = header.findViewById<TextView>(R.id.tv_team_average_real_level)
		// With no players, "0.0" is shown instead of the computed average.
		// onUpdatePlayersResultReceived applies the same rule, so change both together.
		averageReallevel.text = if (mTeam!!.players.isNotEmpty()) mTeam!!.averageRealLevel.toString() else "0.0"
		val averageRealLevel11 = header.findViewById<TextView>(R.id.tv_team_average_real_level11)
		averageRealLevel11.text = if (mTeam!!.players.isNotEmpty()) mTeam!!.averageRealLevel11.toString() else "0.0"
		val averageTalent = header.findViewById<TextView>(R.id.tv_team_average_talent)
		averageTalent.text = if (mTeam!!.players.isNotEmpty()) mTeam!!.averageTalent.toString() else "0.0"
		val averageAge = header.findViewById<TextView>(R.id.tv_team_average_age)
		averageAge.text = if (mTeam!!.players.isNotEmpty()) mTeam!!.averageAge.toString() else "0.0"

		mTeamInfoHeader = header
		rv.addView(header)

		// A tap on a player opens PlayerActivity with the player under the "player" extra.
		playersAdapter = PlayerArrayAdapter(mTeam!!.players, 0) { player ->
			val i = Intent(this, PlayerActivity::class.java)
			i.putExtra("player", player)
			startActivityWithFade(i)
		}
		recyclerView.adapter = playersAdapter

		setContentView(rv)
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Read back in onCydatraActivityCreated. A null value there makes it fall back to the
		// intent.
		outState.putSerializable(DATA_KEY_TEAM, mTeam)
	}

	override fun onGlobalLayout() {
		if (!mTutorialShown) {
			Tutorial.TEAM.showTutorialDialog(this)
			mTutorialShown = true
		}
	}

	/**
	 * repeatOnLifecycle cancels collection when the activity stops and restarts it when it starts
	 * again. lifecycleScope runs on the main thread, which the view changes in the handlers need.
	 */
	override fun observeViewModel() {
		super.observeViewModel()
		val events = viewModel.events
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				events.collect(TeamEventCollector(this@TeamActivity))
			}
		}
	}

	/**
	 * internal so that TeamEventCollector can call it. Event types not matched here are ignored.
	 */
	internal fun consumeEvent(event: TeamEvent) {
		if (event is TeamEvent.StaffResult) {
			onStaffResultReceived(event.staff)
		} else if (event is TeamEvent.Error) {
			onErrorReceived(event.error)
		} else if (event is TeamEvent.PlayerTrainingResult) {
			onPlayerTrainingResultReceived(event.playerTraining)
		} else if (event is TeamEvent.SponsorHistoryResult) {
			onSponsorHistoryResultReceived(event.sponsorHistory)
		} else if (event is TeamEvent.TableResult) {
			onTableResultReceived(event.table)
		} else if (event is TeamEvent.CupInfoResult) {
			onCupInfoResultReceived(event.cupInfo)
		} else if (event is TeamEvent.StructureListResult) {
			onStructureListResultReceived(event.structures)
		} else if (event is TeamEvent.TeamResult) {
			onTeamResultReceived(event.team)
		} else if (event is TeamEvent.TeamError) {
			onTeamErrorReceived(event.error)
		} else if (event is TeamEvent.UpdatePlayersResult) {
			onUpdatePlayersResultReceived()
		}
	}

	private fun onStaffResultReceived(staff: List<Staff>) {
		val i = Intent(this, StaffActivity::class.java)
		// Uses literal keys rather than constants. The list is copied into an ArrayList so it can
		// go into the intent as a Serializable.
		i.putExtra("DATA_KEY_STAFF", ArrayList(staff))
		i.putExtra("DATA_KEY_TEAM", mTeam)
		i.putExtra("DATA_KEY_TUTOR_HIDE", !mMyTeam)

		startActivityWithFade(i)
	}

	private fun onPlayerTrainingResultReceived(playerTraining: PlayerTraining) {
		val target = Intent(this, TrainingActivity::class.java)
		target.putExtra("DATA_KEY_TRAININGS", playerTraining)

		startActivityWithFade(target)
	}

	/**
	 * The map is split into two lists in its key iteration order, so index i of the seasons
	 * matches index i of the sponsors, including null sponsors.
	 */
	private fun onSponsorHistoryResultReceived(sponsors: Map<Int, Sponsor?>) {
		if (sponsors.size == 0) {
			showSimpleMessageDialog(R.string.error, R.string.sponsor_history_empty, null)
		} else {
			val intent = Intent(this, SponsorHistoryActivity::class.java)
			val sponsorsSeasons: ArrayList<Int> = ArrayList(sponsors.size)
			val sponsorsList: ArrayList<Sponsor?> = ArrayList(sponsors.size)
			for (key in sponsors.keys) {
				sponsorsSeasons.add(key)
				sponsorsList.add(sponsors[key])
			}

			intent.putExtra("DATA_KEY_SPONSORS", sponsorsList)
			intent.putExtra("DATA_KEY_SEASONS", sponsorsSeasons)
			startActivityWithFade(intent)
		}
	}

	/**
	 * A null table means no table was found; a message is shown and no screen opens.
	 */
	private fun onTableResultReceived(table: Table?) {
		if (table == null) {
			showSimpleMessageDialog(R.string.table, R.string.table_error_message, null)
		} else {
			val i = Intent(this, TablesActivity::class.java)
			i.putExtra(TablesActivity.DATA_KEY_TABLE, table)
			i.putExtra(TablesActivity.DATA_KEY_TUTOR_HIDE, !mMyTeam)
			i.putExtra(TablesActivity.DATA_KEY_TEAM_NAME, mTeam!!.name)

			startActivityWithFade(i)
		}

	}

	/**
	 * A null cupInfo gives a message instead of opening CupsActivity.
	 */
	private fun onCupInfoResultReceived(cupInfo: CupInfo?) {
		if (cupInfo == null) {
			showSimpleMessageDialog(R.string.table, R.string.cup_error_message, null)
		} else {
			val i = Intent(this, CupsActivity::class.java)
			i.putExtra(CupsActivity.DATA_KEY_TABLE, cupInfo)
			// The team's country name is sent as the federation name.
			i.putExtra(CupsActivity.DATA_KEY_FEDERATION_NAME, mTeam!!.country.name)
			i.putExtra(CupsActivity.DATA_SHOW_IN_HEADER_STRING, mTeam!!.name)

			startActivityWithFade(i)
		}
	}

	private fun onStructureListResultReceived(structures: List<Structure>) {
		val i = Intent(this, StructureActivity::class.java)
		i.putExtra(StructureActivity.DATA_KEY_STRUCTURES, ArrayList(structures))
		i.putExtra(StructureActivity.DATA_KEY_TEAM_TITLE, mTeam)
		i.putExtra(StructureActivity.DATA_KEY_TUTOR_HIDE, !mMyTeam)

		startActivityWithFade(i)
	}

	/**
	 * This is the end of the load by id: setTeam replaces the loading layout with the full screen.
	 */
	private fun onTeamResultReceived(team: Team) {
		setTeam(team)
	}

	/**
	 * Dismissing the error dialog and interrupting the progress dialog both close the screen,
	 * since the team cannot be shown.
	 */
	private fun onTeamErrorReceived(error: Exception) {
		setProgressDialogOnInterruptListener(object : BlurredDialog.OnInterruptListener {
			override fun onInterrupt() {
				finish()
			}
		})

		showExceptionDialog(error) { _, _ -> finish() }
	}

	private fun onUpdatePlayersResultReceived() {
		// Without a team there is nothing to refresh.
		val team = mTeam ?: return
		playersAdapter?.updatePlayers(team.players)
		mTeamInfoHeader?.also { header ->
			(header.findViewById<View>(R.id.tv_team_average_real_level) as? TextView)?.text =
				if (team.players.isNotEmpty()) team.averageRealLevel.toString() else "0.0"
			(header.findViewById<View>(R.id.tv_team_average_real_level11) as? TextView)?.text =
				if (team.players.isNotEmpty()) team.averageRealLevel11.toString() else "0.0"
			(header.findViewById<View>(R.id.tv_team_average_talent) as? TextView)?.text =
				if (team.players.isNotEmpty()) team.averageTalent.toString() else "0.0"
			(header.findViewById<View>(R.id.tv_team_average_age) as? TextView)?.text =
				if (team.players.isNotEmpty()) team.averageAge.toString() else "0.0"
		}
	}

	companion object {
		const val DATA_KEY_TEAM = "team"
		const val DATA_KEY_TEAM_ID = "TEAM_ID"
		const val YEAR_OF_START = 1996

		/**
		 * Computed again on each read, as the current calendar year minus YEAR_OF_START.
		 */
		val seasonNumber: Int
			get() = Calendar.getInstance()[Calendar.YEAR] - YEAR_OF_START
	}
}
