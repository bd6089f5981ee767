/*
 * Loads a player or a team by id through injected use cases and reports each outcome as a one-shot
 * event. Each load shows the loading indicator before launching a coroutine in modelScope, then
 * hides it on success or failure before sending a result or error event into a shared channel that
 * the screen collects through events.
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
import ru.cydatra.android.domain.usecase.LoadPlayerUseCase
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.match.report.MatchReportPlayersSpecialEvent

@HiltViewModel
class MatchReportPlayersSpecialViewModel @Inject constructor(
    private val loadPlayerUseCase: LoadPlayerUseCase,
    private val loadTeamUseCase: LoadTeamUseCase
) : BaseViewModel() {

    /**
     * Unbuffered channel, so send suspends until a collector receives, and receiveAsFlow hands
     * each event to a single collector rather than replaying it.
     */
    private val mutableEvents: Channel<MatchReportPlayersSpecialEvent> = Channel()
    val events: Flow<MatchReportPlayersSpecialEvent> = mutableEvents.receiveAsFlow()

    fun loadPlayer(id: Int) {
        showLoading()
        modelScope.launch {
            loadPlayerUseCase(id)
                .onSuccess {
                    // Hiding before sending clears the indicator even while send is still
                    // suspended waiting for a collector.
                    hideLoading()
                    mutableEvents.send(MatchReportPlayersSpecialEvent.PlayerResult(it))
                }
                .onFailure {
                    hideLoading()
                    // Failures become an Error event instead of escaping the coroutine.
                    mutableEvents.send(MatchReportPlayersSpecialEvent.Error(it.toException()))
                }
        }
    }

    fun loadTeam(id: Int, language: String) {
        showLoading()
        modelScope.launch {
            loadTeamUseCase(id)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(MatchReportPlayersSpecialEvent.TeamResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(MatchReportPlayersSpecialEvent.Error(it.toException()))
                }
        }
    }

}
