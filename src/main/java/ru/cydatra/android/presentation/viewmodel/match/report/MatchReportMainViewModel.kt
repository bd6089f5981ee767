/*
 * Fetches a press conference for an id and a Nat through one use case, and turns the Result into a
 * one-shot event on an unbuffered channel that the screen collects through events. The loading
 * indicator is shown before the request starts and is hidden on both success and failure.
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
import ru.cydatra.android.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.presentation.model.match.report.MatchReportMainEvent

@HiltViewModel
class MatchReportMainViewModel @Inject constructor(
    private val loadPressConferenceUseCase: LoadPressConferenceUseCase
) : BaseViewModel() {

    private val mutableEvents = Channel<MatchReportMainEvent>()
    val events: Flow<MatchReportMainEvent> = mutableEvents.receiveAsFlow()

    fun loadPressConference(id: Int, nat: Nat) {
        showLoading()
        modelScope.launch {
            loadPressConferenceUseCase(id, nat)
                .onSuccess {
                    // The indicator is hidden before send because send suspends until a collector
                    // receives the event. A failure yields an Error event instead, carrying the
                    // exception converted with toException.
                    hideLoading()
                    mutableEvents.send(MatchReportMainEvent.PressConferenceResult(it))
                }
                .exceptionOrNull()?.let { exception ->
                    hideLoading()
                    mutableEvents.send(MatchReportMainEvent.Error(exception.toException()))
                }
        }
    }
}
