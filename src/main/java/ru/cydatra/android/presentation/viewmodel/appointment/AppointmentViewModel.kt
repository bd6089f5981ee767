/*
 * Sends a friendly or a training appointment request for a team and reports the outcome as events.
 * Each run method shows loading, calls its use case in modelScope, then hides loading and sends
 * either a result or an Error. On success it also reloads the session team's generation into the
 * shared SessionData.
 */
package ru.cydatra.android.presentation.viewmodel.appointment

import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.domain.usecase.RunAppointmentFriendlyMatchUseCase
import ru.cydatra.android.domain.usecase.RunAppointmentTrainingMatchUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.appointment.Appointments
import ru.cydatra.android.presentation.model.appointment.AppointmentEvent

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class AppointmentViewModel @Inject constructor(
    private val runAppointmentFriendlyMatchUseCase: RunAppointmentFriendlyMatchUseCase,
    private val runAppointmentTrainingMatchUseCase: RunAppointmentTrainingMatchUseCase,
    private val loadGenerationUseCase: LoadGenerationUseCase,
    private val sessionData: SessionData,
) : BaseViewModel() {
    /**
     * Only init sets this, so reading it earlier throws.
     */
    lateinit var appointment: Appointments

    override fun init(args: Bundle) {
        appointment = args.getSerializable("appointment") as Appointments
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable("appointment", appointment)
    }

    /**
     * This is a rendezvous channel, so each send waits until a collector takes the event, and each
     * event goes to one collector.
     */
    private val mutableEvents = Channel<AppointmentEvent>()
    val events = mutableEvents.receiveAsFlow()

    fun runAppointmentFriendlyMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        text: String,
    ) {
        showLoading()
        // Both result branches hide loading first, so the indicator does not outlive the request.
        modelScope.launch {
            runAppointmentFriendlyMatchUseCase.invoke(
                teamId,
                restrictionType,
                restrictionMin,
                restrictionMax,
                text,
            ).run {
                this.onSuccess {
                    hideLoading()
                    mutableEvents.send(AppointmentEvent.AppointmentFriendlyMatchResult(it))
                    // This runs after send returns, so the generation reload starts only once a
                    // collector has taken the result event.
                    onRunAppointmentMatchReceived()
                }
                this.onFailure {
                    hideLoading()
                    mutableEvents.send(AppointmentEvent.Error(it.toException()))
                }
            }
        }
    }

    fun runAppointmentTrainingMatch(
        teamId: Int,
        restrictionType: Int,
        restrictionMin: Int,
        restrictionMax: Int,
        text: String,
        time: Int,
    ) {
        showLoading()
        modelScope.launch {
            runAppointmentTrainingMatchUseCase.invoke(
                teamId,
                restrictionType,
                restrictionMin,
                restrictionMax,
                text,
                time,
            ).run {
                this.onSuccess {
                    hideLoading()
                    mutableEvents.send(AppointmentEvent.AppointmentTrainingMatchResult(it))
                    onRunAppointmentMatchReceived()
                }
                this.onFailure {
                    hideLoading()
                    mutableEvents.send(AppointmentEvent.Error(it.toException()))
                }
            }
        }
    }

    /**
     * Refreshes sessionData.generation in place after a successful run. It launches its own
     * coroutine, so the caller does not wait for it.
     */
    private fun onRunAppointmentMatchReceived() {
        modelScope.launch {
            // serverState must be set by now, because the !! throws on null. The reload uses the
            // session's current team.
            loadGenerationUseCase.invoke(sessionData.serverState!!, sessionData.team).run {
                // If the session holds no generation yet, the loaded one is dropped rather than
                // stored.
                this.onSuccess { generation ->
                    sessionData.generation?.updateFrom(generation)
                }

                // A failed reload is only logged, and no Error event is sent.
                this.onFailure {
                    Timber.e(it)
                }
            }
        }
    }
}
