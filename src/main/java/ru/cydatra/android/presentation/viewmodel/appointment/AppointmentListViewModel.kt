/*
 * Keeps the appointment for an appointment-list screen and turns two kinds of accept request into
 * events. Friendly matches go through the apply use case. Training proposals go through the
 * proposal's own applyMatch on the IO dispatcher. Both feed sendApplyResult, which shows loading,
 * runs the request in modelScope and sends an ApplyResult or an Error.
 */
package ru.cydatra.android.presentation.viewmodel.appointment

import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.RunAppointmentApplyFriendlyUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.model.appointment.ProposalWaitingTraining
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.model.appointment.AppointmentListEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class AppointmentListViewModel @Inject constructor(
    private val runAppointmentApplyFriendlyUseCase: RunAppointmentApplyFriendlyUseCase,
) : BaseViewModel() {
    /**
     * Only init sets this, so reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var appointment: Appointments

    override fun init(args: Bundle) {
        // The cast throws if the key is missing or holds another type, so callers must put an
        // Appointments under "appointment".
        appointment = args.getSerializable("appointment") as Appointments
    }

    override fun saveInstanceState(outState: Bundle) {
        // Writes under the same key that init reads, so a recreated screen gets the same
        // appointment back.
        outState.putSerializable("appointment", appointment)
    }

    /**
     * This is a rendezvous channel: send suspends until a collector takes the event, and
     * receiveAsFlow gives each event to one collector only.
     */
    private val mutableEvents = Channel<AppointmentListEvent>()
    val events = mutableEvents.receiveAsFlow()

    fun applyMatch(team1: TeamTitle, team2: TeamTitle, sessionTeam: TeamTitle) =
        sendApplyResult { runAppointmentApplyFriendlyUseCase.invoke(team1, team2, sessionTeam) }

    /**
     * A training proposal is accepted by its own applyMatch: the online endpoint with the
     * proposal's time, under the friendly ownership rules and refused without a time id.
     */
    fun applyTrainingMatch(proposal: ProposalWaitingTraining, sessionData: SessionData) =
        sendApplyResult { runCatching { withContext(AppDispatchers.io) { proposal.applyMatch(sessionData) } } }

    /**
     * Exactly one of onSuccess and onFailure runs for a given Result, so each request sends
     * exactly one event.
     */
    private fun sendApplyResult(apply: suspend () -> Result<String>) {
        // Loading stays shown until the reply comes, on success or failure alike.
        showLoading()
        modelScope.launch {
            apply().run {
                this.onSuccess {
                    hideLoading()
                    mutableEvents.send(AppointmentListEvent.ApplyResult(it))
                }
                this.onFailure {
                    hideLoading()
                    mutableEvents.send(AppointmentListEvent.Error(it.toException()))
                }
            }
        }
    }
}
