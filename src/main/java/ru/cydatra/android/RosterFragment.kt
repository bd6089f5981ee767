/*
 * Runs a club's roster home screen, whose buttons open the schedule, training results, previous
 * match report, appointment and future-games flows, and shows a countdown that refreshes each
 * second. Some clicks start activities directly, while others ask RosterViewModel to load data.
 * Those results come back as RosterEvent values, collected while the fragment is started, and
 * consumeEvent routes each one to a handler that opens the matching activity. A java.util.Timer
 * task posts to the UI thread every second to redraw the timer and labels; it is stopped in
 * onDestroyView, or by the task itself when the host activity is gone or its data is no longer
 * persistent. A global layout listener shows the welcome tutorial once per fragment instance.
 */
package ru.cydatra.android

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import ru.cydatra.android.databinding.ActivityMainClubBinding
import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.presentation.model.common.RosterEvent
import ru.cydatra.android.presentation.view.appointment.AppointmentListActivity
import ru.cydatra.android.presentation.view.composition.CompositionManagerActivity
import ru.cydatra.android.presentation.view.match.MyTrainingMatchesActivity
import ru.cydatra.android.presentation.view.match.ScheduleActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.viewmodel.common.RosterViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber
import ru.cydatra.android.core.presentation.view.BaseFragment

/**
 * With the Hilt Gradle plugin, Hilt_RosterFragment is generated to extend BaseFragment, and its
 * two type arguments must agree with the classes returned by getViewModelType and
 * getViewBindingType.
 */
@AndroidEntryPoint(BaseFragment::class)
class RosterFragment : Hilt_RosterFragment<RosterViewModel, ActivityMainClubBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun getViewModelType(): Class<RosterViewModel> {
        return RosterViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityMainClubBinding> {
        return ActivityMainClubBinding::class.java
    }

    /**
     * Inflates with the fragment's layoutInflater and no parent container.
     */
    override fun getViewBinding(): ActivityMainClubBinding {
        return ActivityMainClubBinding.inflate(layoutInflater)
    }

    /**
     * A cancelled Timer cannot be rescheduled, so setUpViews creates a fresh one each time the
     * view is set up.
     */
    private var mCounterTimer: Timer? = null

    override fun setUpViews(view: View) {
        binding.btnSchedule.setOnClickListener { v ->
            v.animatePress {
                    val intent = Intent(activity, ScheduleActivity::class.java)
                    // The cast assumes the host is a CydatraActivity; any other host throws
                    // ClassCastException.
                    intent.putExtra(ScheduleActivity.DATA_KEY_TEAM, (activity as CydatraActivity).getTeam())
                    intent.putExtra(ScheduleActivity.DATA_KEY_TUTOR_HIDE, false)
                        activity?.let { it.startActivityWithFade(intent) }
            }
        }
        binding.btnRequest.setOnClickListener { v ->
            v.animatePress { viewModel.loadFutureGames(CydatraApplication.language.value) }
        }
        // The previous-match button is hidden when there is no generation or no previousMatch;
        // otherwise it is labelled with team2's name, or an empty name if team2 is null.
        val generation = requireCydatraActivity().getGeneration()
        generation?.let {
            val lastMatch = it.previousMatch
            lastMatch?.let { lastGame ->
                binding.btnPrevMatch.text = getString(R.string.prev_match, lastGame.team2?.name ?: "")
                binding.btnPrevMatch.setOnClickListener { v ->
                        v.animatePress { viewModel.loadGameReport(lastGame) }
                }
            } ?: run {
                binding.btnPrevMatch.visibility = View.GONE
            }
        } ?: run {
            binding.btnPrevMatch.visibility = View.GONE
        }
        binding.btnAppoint.setOnClickListener { v ->
            v.animatePress {
                // If the host activity is gone by the time the press animation finishes, the click
                // does nothing.
                val act = cydatraActivity() ?: return@animatePress
                // Two options are offered with index 0 preselected, and the dialog's result index
                // picks the request: 0 loads the friendly appointment and any other value loads
                // the training one.
                act.showSpinnerYesNoDialog(
                    arrayOf(
                        getString(R.string.appoint_friendly_match),
                        getString(R.string.appoint_training_match)
                    ),
                    0,
                    DialogInterface.OnClickListener { dialog, _ ->
                        val arg2 = (dialog as BlurredDialog).result
                        if (arg2 == 0)
                            viewModel.loadFriendlyAppointment()
                        else
                            viewModel.loadTrainingAppointment()
                    })
            }
        }
        binding.btnTrainingResults.setOnClickListener { v ->
            v.animatePress {
                val intent = Intent(activity, MyTrainingMatchesActivity::class.java)
                startActivity(intent)
            }
        }
        // The first run has no delay and later runs follow every 1000 ms on the timer's own
        // background thread, so the task must hop to the UI thread before touching views.
        mCounterTimer = Timer()
        mCounterTimer!!.schedule(LoadTimerTask(), 0, 1000)
        // A new listener is added every time setUpViews runs; mTutorialShown keeps the tutorial
        // from showing more than once.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
        currentFragmentLanguage = CydatraPreferences.getLanguage(activity)
    }

    override fun onResume() {
        super.onResume()
        // When the activity's data is not persistent, the session is restarted and the texts are
        // not refreshed.
        if (!requireCydatraActivity().isDataPersistent()) {
            requireCydatraActivity().restartCydatraSession()
        } else {
            updateText()
        }
    }

    private fun updateText() {
        val act = requireCydatraActivity()
        val gs = act.serverState
        val gen = act.getGeneration()
        binding.textTournament.text = getString(R.string.format_tournament_name_day, gs.tournament, gs.id)
        // A null status hides the status text; nothing here makes it visible again.
        gen?.status?.let {
            binding.textStatus.text = it
        } ?: run {
            binding.textStatus.visibility = View.GONE
        }
        // Only the label is refreshed here; visibility and the click listener stay as setUpViews
        // set them.
        gen?.previousMatch?.let {
            binding.btnPrevMatch.text = getString(R.string.prev_match, it.team2?.name ?: "")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val events = viewModel.events
        lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> consumeEvent(event) }
            }
        }
    }

    /**
     * Each RosterEvent subtype maps to exactly one handler below.
     */
    fun consumeEvent(event: RosterEvent) {
        when (event) {
            is RosterEvent.FriendlyAppointmentResult -> {
                onFriendlyAppointmentResultReceived(event.appointment)
            }

            is RosterEvent.TrainingAppointmentResult -> {
                onTrainingAppointmentResultReceived(event.appointment)
            }

            is RosterEvent.FutureGamesResult -> {
                onFutureGamesResultReceived(event.games)
            }

            is RosterEvent.ServerStateResult -> {
                // The handler is empty, so the reply to updateServerState has no visible effect in
                // this fragment.
                onServerStateResultReceived()
            }

            is RosterEvent.Error -> {
                onErrorReceived(event.error)
            }

            is RosterEvent.MatchReportResult -> {
                onMatchReportResultReceived(event.report)
            }
        }
    }

    /**
     * Uses the same "appointment" extra key and the same target activity as the training handler.
     */
    private fun onFriendlyAppointmentResultReceived(appointment: Appointments?) {
        val i = Intent(activity, AppointmentListActivity::class.java)
        i.putExtra("appointment", appointment)
        activity?.let { it.startActivityWithFade(i) }
    }

    private fun onTrainingAppointmentResultReceived(appointment: Appointments?) {
        val i = Intent(activity, AppointmentListActivity::class.java)
        i.putExtra("appointment", appointment)
        activity?.let { it.startActivityWithFade(i) }
    }

    private fun onFutureGamesResultReceived(games: List<MatchFuture?>) {
        // An empty list shows an error dialog instead of opening the composition manager.
        if (games.isEmpty()) {
            requireCydatraActivity().showSimpleMessageDialog(R.string.error, R.string.dialog_no_future_games, null)
        } else {
            val i = Intent(activity, CompositionManagerActivity::class.java)
            // Copied into an ArrayList, which is Serializable and matches a putExtra overload,
            // since List has none.
            i.putExtra(CompositionManagerActivity.DATA_KEY_FUTURE_GAMES, ArrayList(games))
            activity?.let { it.startActivityWithFade(i) }
        }
    }

    private fun onServerStateResultReceived() {
    }

    private fun onMatchReportResultReceived(report: MatchReport?) {
        val intent = Intent(activity, MatchReportActivity::class.java)
        intent.putExtra(MatchReportActivity.DATA_KEY_GAMEREPORT, report)
        activity?.let { it.startActivityWithFade(intent) }
    }

    // Refreshes the countdown timer and texts once a second
    private inner class LoadTimerTask : TimerTask() {
        override fun run() {
            // An IllegalStateException thrown in the background part of a tick is swallowed, and
            // that tick ends quietly.
            try {
                // With no host activity the task cancels itself; with no generation it only skips
                // this tick and keeps running.
                val act = cydatraActivity() ?: run {
                    cancel()
                    return
                }
                if (act.getGeneration() == null) {
                    return
                }
                act.runOnUiThread {
                    if (act.isDataPersistent()) {
                        try {
                            // getTimeLeft must return at least three numbers, and each is shown as
                            // two digits; for example [1, 5, 9] becomes "01:05:09". A null result
                            // throws, and the exception is logged below.
                            val timeLeft = act.serverState.getTimeLeft()!!
                            binding.textTimer.text = String.format("%02d:%02d:%02d", timeLeft[0], timeLeft[1], timeLeft[2])
                            updateText()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    } else {
                        // This cancels only the task, so later ticks stop while the Timer object
                        // stays alive until onDestroyView cancels it.
                        cancel()
                    }
                }
            } catch (e: IllegalStateException) {
            }
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before super so that no further ticks reach the binding after the
        // view is destroyed.
        if (mCounterTimer != null) {
            mCounterTimer!!.cancel()
        }
        super.onDestroyView()
    }

    override fun updateFragmentLanguage() {
        super.updateFragmentLanguage()
        // Reloads the server state in the current language; the reply arrives as
        // ServerStateResult.
        viewModel.updateServerState(CydatraApplication.language.value)
    }

    private var mTutorialShown = false
    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            // onGlobalLayout fires on every layout pass, so the flag limits the welcome tutorial
            // to the first pass.
            Tutorial.WELCOME.showTutorialDialog(requireCydatraActivity())
            mTutorialShown = true
        }
    }
}
