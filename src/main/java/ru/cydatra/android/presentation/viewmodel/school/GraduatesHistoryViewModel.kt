/*
 * Loads the school's graduates history once and keeps the list in a StateFlow, alongside a flag
 * that blocks repeat loads. Outcomes and navigation requests go out as one-shot
 * GraduatesHistoryEvent values through an unbuffered channel. retry clears the flag before it
 * calls loadGraduates again.
 */
package ru.cydatra.android.presentation.viewmodel.school

import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.school.LoadGraduatesHistoryUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.school.Graduate
import ru.cydatra.android.presentation.model.school.GraduatesHistoryEvent
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * ViewModel экрана истории выпускников школы.
 */
@HiltViewModel
class GraduatesHistoryViewModel @Inject constructor(
    private val loadGraduatesHistoryUseCase: LoadGraduatesHistoryUseCase
) : BaseViewModel() {

    private val mutableEvents = Channel<GraduatesHistoryEvent>()
    val events = mutableEvents.receiveAsFlow()

    private val _graduates = MutableStateFlow<List<Graduate>>(emptyList())
    val graduates: StateFlow<List<Graduate>> = _graduates.asStateFlow()

    /**
     * Becomes true only after a successful load; a failure leaves it false, so the next
     * loadGraduates call tries again.
     */
    private val _isDataLoaded = MutableStateFlow(false)
    val isDataLoaded: StateFlow<Boolean> = _isDataLoaded.asStateFlow()

    /**
     * Загружает историю выпускников.
     */
    fun loadGraduates() {
        // The flag is set only when a request succeeds, so calls made while a load is still
        // running are not stopped here.
        if (_isDataLoaded.value) return // данные уже получены — повторно не загружаем

        showLoading()

        modelScope.launch {
            loadGraduatesHistoryUseCase()
                .onSuccess { graduateList ->
                    hideLoading()
                    // State is updated before the event is sent, so observers of graduates see the
                    // list even while send waits for a collector.
                    _graduates.value = graduateList
                    _isDataLoaded.value = true
                    
                    // For example, an empty result sends Empty, leaves graduates as an empty list
                    // and still sets the flag, so later loadGraduates calls do nothing until
                    // retry.
                    if (graduateList.isEmpty()) {
                        mutableEvents.send(GraduatesHistoryEvent.Empty)
                    } else {
                        mutableEvents.send(GraduatesHistoryEvent.GraduatesLoaded(graduateList))
                    }
                }
                .onFailure { error ->
                    hideLoading()
                    // On failure the graduates list keeps whatever value it held before.
                    mutableEvents.send(GraduatesHistoryEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Сбрасывает признак загрузки и загружает данные заново.
     */
    fun retry() {
        // This must come first, because loadGraduates returns at once while the flag is true.
        _isDataLoaded.value = false
        loadGraduates()
    }

    /**
     * Переход к игроку.
     */
    fun onPlayerClicked(graduate: Graduate) {
        // send suspends, so it runs in a coroutine that waits until a collector receives the
        // event.
        modelScope.launch {
            mutableEvents.send(
                GraduatesHistoryEvent.NavigateToPlayer(
                    playerId = graduate.playerId,
                    playerName = graduate.playerName
                )
            )
        }
    }

    /**
     * Переход к текущей команде игрока, если она известна.
     */
    fun onTeamClicked(graduate: Graduate) {
        // The event is sent only when both the team id and the team name are known; the bare
        // return leaves onTeamClicked itself, since let is inline.
        graduate.currentTeamId?.let { teamId ->
            val teamName = graduate.currentTeamName ?: return
            modelScope.launch {
                mutableEvents.send(
                    GraduatesHistoryEvent.NavigateToTeam(
                        teamId = teamId,
                        teamName = teamName
                    )
                )
            }
        }
    }
}
