/*
 * Requests the report of a match picked from the qualifying list and reports the outcome back to
 * the screen as single events. The loading indicator is shown, the use case is awaited in a
 * coroutine, and then one of two events goes into the private channel that backs events. The event
 * is MatchReportResult on success or Error on failure.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.qualify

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
import ru.cydatra.android.presentation.model.tournaments.qualify.MatchQualifyListEvent

@HiltViewModel
class MatchQualifyListViewModel @Inject constructor(
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
) : BaseViewModel() {

    private val mutableEvents = Channel<MatchQualifyListEvent>()
    /**
     * receiveAsFlow hands each event to only one collector and removes it from the channel, so an
     * event is never replayed to a collector that starts later.
     */
    val events: Flow<MatchQualifyListEvent> = mutableEvents.receiveAsFlow()

    fun loadGameReport(match: Match) {
        // Turned on outside the coroutine, before launch, and turned off in each result branch, so
        // the indicator spans the whole request.
        showLoading()
        modelScope.launch {
            loadMatchReportUseCase(
                id = match.reportId,
                nat = match.reportNat!!,
                mode = match.mode,
            )
                .onSuccess { matchReport: MatchReport ->
                    hideLoading()
                    mutableEvents.send(MatchQualifyListEvent.MatchReportResult(report = matchReport))
                }.onFailure { error: Throwable ->
                    hideLoading()
                    // The Throwable from the failed result passes through toException before it is
                    // wrapped, because the event carries that value rather than the raw Throwable.
                    mutableEvents.send(MatchQualifyListEvent.Error(error.toException()))
                }
        }
    }
}
