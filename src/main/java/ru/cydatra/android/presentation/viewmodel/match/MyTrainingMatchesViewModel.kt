/*
 * Loads a team's training matches and a single match's report through two use cases, and turns
 * each outcome into a one-shot event that the screen reads from events. Both loaders unwrap a
 * Result. A success becomes a result event. A failure becomes an Error event carrying the
 * exception converted with toException. Only the report loader shows the loading indicator, and it
 * hides it again on either outcome.
 */
package ru.cydatra.android.presentation.viewmodel.match

import androidx.lifecycle.viewModelScope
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
import ru.cydatra.android.domain.usecase.LoadMyTrainingMatchesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.match.MyTrainingMatchesEvent
import timber.log.Timber

@HiltViewModel
class MyTrainingMatchesViewModel @Inject constructor(
    private val loadMyTrainingMatchesUseCase: LoadMyTrainingMatchesUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase
) : BaseViewModel() {

    /**
     * The channel is created with no buffer, so each send suspends until a collector takes the
     * event. receiveAsFlow hands each event to just one collector and never replays it.
     */
    private val mutableEvents = Channel<MyTrainingMatchesEvent>()
    val events: Flow<MyTrainingMatchesEvent> = mutableEvents.receiveAsFlow()

    fun loadTrainingResults(team: Team) {
        viewModelScope.launch {
            loadMyTrainingMatchesUseCase.invoke(team)
                .onSuccess { mutableEvents.send(MyTrainingMatchesEvent.GamesResult(it)) }
                .exceptionOrNull()?.let { exception ->
                    Timber.e(exception)
                    mutableEvents.send(MyTrainingMatchesEvent.Error(exception.toException()))
                }
        }
    }

    fun loadGameReport(match: Match) {
        showLoading()
        modelScope.launch {
            loadMatchReportUseCase(match.reportId, match.reportNat!!, match.mode)
                .onSuccess {
                    // The indicator is hidden before send because send may wait for a collector,
                    // and the indicator would stay up during that wait.
                    hideLoading()
                    mutableEvents.send(MyTrainingMatchesEvent.MatchReportResult(it))
                }
                .exceptionOrNull()?.let { exception ->
                    hideLoading()
                    mutableEvents.send(MyTrainingMatchesEvent.Error(exception.toException()))
                }
        }
    }
}
