/*
 * Loads match reports and press conferences through three injected use cases and hands each
 * outcome to the screen as a one-shot event. Every load method shows the loading indicator,
 * launches a coroutine in modelScope, awaits its use case result, hides the indicator, and then
 * sends either a success event or an Error event into one shared channel. The channel is exposed
 * as a Flow.
 */
package ru.cydatra.android.presentation.viewmodel.match.report

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadMatchReportForCupsUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.presentation.model.match.report.MatchReportEvent

@HiltViewModel
class MatchReportViewModel @Inject constructor(
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val loadMatchReportForCupsUseCase: LoadMatchReportForCupsUseCase,
    private val loadPressConferenceUseCase: LoadPressConferenceUseCase
): BaseViewModel() {

    /**
     * Channel() with no capacity is rendezvous, so each send suspends until a collector receives
     * it. hideLoading is therefore called before send, so the indicator clears even while no one
     * is collecting.
     */
    private val mutableEvents = Channel<MatchReportEvent>()
    /**
     * receiveAsFlow delivers each event to only one collector; several collectors would split the
     * events between them instead of each seeing all of them.
     */
    val events: Flow<MatchReportEvent> = mutableEvents.receiveAsFlow()

    /**
     * Calls the same use case with the same arguments as loadGameReport and differs only in
     * emitting GameReportResult2.
     */
    fun loadGameReport2(
        id: Int,
        nat: Nat,
        mode: Int
    ) {
        // Shown before the coroutine starts, so the indicator is already up when this call
        // returns.
        showLoading()
        modelScope.launch {
            loadMatchReportUseCase(
                id = id,
                nat = nat,
                mode = mode
            ).let {
                // A Result either succeeds or fails, so only one of this branch and the next runs,
                // and each call sends one event.
                it.onSuccess { report ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.GameReportResult2(report))
                }
                it.exceptionOrNull()?.let { error ->
                    hideLoading()
                    // The failure is passed through toException before it is wrapped in the event.
                    mutableEvents.send(MatchReportEvent.Error(error.toException()))
                }
            }
        }
    }

    /**
     * Unlike the other report loaders, this one takes no nat argument.
     */
    fun loadGameReportForCups(
        id: Int,
        mode: Int
    ) {
        showLoading()
        modelScope.launch {
            loadMatchReportForCupsUseCase(
                id = id,
                mode = mode
            ).let {
                it.onSuccess { report ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.GameReportForCupsResult(report))
                }
                it.exceptionOrNull()?.let { error ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.Error(error.toException()))
                }
            }
        }
    }

    fun loadGameReport(
        id: Int,
        nat: Nat,
        mode: Int
    ) {
        showLoading()
        modelScope.launch {
            loadMatchReportUseCase(
                id = id,
                nat = nat,
                mode = mode
            ).let {
                it.onSuccess { report ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.GameReportResult(report))
                }
                it.exceptionOrNull()?.let { error ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.Error(error.toException()))
                }
            }
        }
    }

    /**
     * Follows the same show, load, hide, send sequence but emits PressConferenceResult on success.
     */
    fun loadPressConference(
        id: Int,
        nat: Nat,
    ) {
        showLoading()
        modelScope.launch {
            loadPressConferenceUseCase(
                id = id,
                nat = nat
            ).let {
                it.onSuccess { result ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.PressConferenceResult(result))
                }
                it.exceptionOrNull()?.let { error ->
                    hideLoading()
                    mutableEvents.send(MatchReportEvent.Error(error.toException()))
                }
            }
        }
    }

}
