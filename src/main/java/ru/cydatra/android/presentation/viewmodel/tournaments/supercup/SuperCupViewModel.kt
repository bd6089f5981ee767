/*
 * Loads a match report for the super cup screen and sends the result to the UI through a channel
 * of SuperCupEvent. Each loadGameReport call starts its own coroutine, and calls are not
 * deduplicated. Two quick taps therefore run two requests and emit two events in completion order.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.supercup

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.presentation.model.tournaments.supercup.SuperCupEvent

@HiltViewModel
class SuperCupViewModel @Inject constructor(
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
) : BaseViewModel() {

    private val mutableEvents = Channel<SuperCupEvent>()
    /**
     * The UI collects this flow to receive MatchReportResult and Error events.
     */
    val events: Flow<SuperCupEvent> = mutableEvents.receiveAsFlow()

    fun loadGameReport(match: Match) {
        showLoading()
        modelScope.launch {
            loadMatchReportUseCase(
                id = match.reportId,
                nat = match.reportNat!!,
                mode = match.mode,
            )
                .onSuccess { matchReport: MatchReport ->
                    hideLoading()
                    // hideLoading runs before send because send may suspend until the UI collects.
                    // Hiding the indicator first keeps it from staying visible while the event
                    // waits.
                    mutableEvents.send(SuperCupEvent.MatchReportResult(report = matchReport))
                }.onFailure { error: Throwable ->
                    hideLoading()
                    // Failures become an Error event instead of being thrown, so the coroutine
                    // finishes normally after the event is delivered.
                    mutableEvents.send(SuperCupEvent.Error(error.toException()))
                }
        }
    }
}
