/*
 * Fetches a match report for the playoff screen and delivers the outcome to the UI as one-shot
 * events. loadGameReport turns the loading indicator on and runs the injected use case in a
 * modelScope coroutine. It then turns the indicator off and sends either a report event or an
 * error event into a channel that the UI reads through events.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.playoff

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
import ru.cydatra.android.presentation.model.tournaments.playoff.PlayoffEvent

@HiltViewModel
class PlayoffViewModel @Inject constructor(
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
) : BaseViewModel() {

    /**
     * Channel() with no arguments has no buffer, so each send suspends until a collector of events
     * takes the value.
     */
    private val mutableEvents = Channel<PlayoffEvent>()
    val events: Flow<PlayoffEvent> = mutableEvents.receiveAsFlow()

    fun loadGameReport(match: Match) {
        showLoading()
        modelScope.launch {
            // match.reportNat must be non-null when this is called; the !! throws before the use
            // case runs.
            loadMatchReportUseCase(
                id = match.reportId,
                nat = match.reportNat!!,
                mode = match.mode,
            )
                .onSuccess { matchReport: MatchReport ->
                    hideLoading()
                    mutableEvents.send(PlayoffEvent.MatchReportResult(report = matchReport))
                }.onFailure { error: Throwable ->
                    hideLoading()
                    mutableEvents.send(PlayoffEvent.Error(error.toException()))
                }
        }
    }
}
