/*
 * Loads injured players for a team through the use case and hands them to the screen as two state
 * flows plus a one-shot event stream. init reads the team id and starts the first load, and retry
 * repeats it with the same id. Each load shows loading, runs the use case in modelScope, hides
 * loading on either outcome, then stores the result and sends one event: EmptyResult, DataLoaded
 * or Error. Click handlers only send navigation events.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.player.LoadPlayerInjuriesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.injury.PlayerInjury
import ru.cydatra.android.model.player.injury.TeamInjuries
import ru.cydatra.android.presentation.model.player.PlayerInjuriesEvent
import timber.log.Timber

/**
 * ViewModel для отображения списка травмированных футболистов.
 */
@HiltViewModel
class PlayerInjuriesViewModel @Inject constructor(
    private val loadPlayerInjuriesUseCase: LoadPlayerInjuriesUseCase,
) : BaseViewModel() {

    companion object {
        const val ARG_TEAM_ID = "team_id"
    }

    private var teamId: Int? = null

    /**
     * A Channel created with no capacity argument is rendezvous, so send suspends until the screen
     * collects, which is why every send runs inside a launched coroutine; receiveAsFlow hands each
     * event to a single collector.
     */
    private val mutableEvents = Channel<PlayerInjuriesEvent>()
    val events: Flow<PlayerInjuriesEvent> = mutableEvents.receiveAsFlow()

    // Состояние данных
    private val _teamInjuries = MutableStateFlow<TeamInjuries?>(null)
    val teamInjuries: StateFlow<TeamInjuries?> = _teamInjuries.asStateFlow()

    private val _injuries = MutableStateFlow<List<PlayerInjury>>(emptyList())
    val injuries: StateFlow<List<PlayerInjury>> = _injuries.asStateFlow()

    /**
     * Инициализация с аргументами
     */
    override fun init(args: Bundle) {
        super.init(args)
        // A missing key yields the default -1; takeIf turns it, 0 or any negative id into null, so
        // teamId is either positive or null.
        teamId = args.getInt(ARG_TEAM_ID, -1).takeIf { it > 0 }
        loadData()
    }

    /**
     * Загрузить данные
     */
    fun loadData() {
        Timber.d("PlayerInjuriesViewModel: loadData called, teamId=$teamId")
        showLoading()

        modelScope.launch {
            loadPlayerInjuriesUseCase(teamId)
                .onSuccess { teamInjuries ->
                    Timber.d("PlayerInjuriesViewModel: loaded ${teamInjuries.injuries.size} injuries")
                    hideLoading()
                    // Both state flows are updated before the event is sent, so a collector that
                    // reacts to the event already reads the new data.
                    _teamInjuries.value = teamInjuries
                    _injuries.value = teamInjuries.injuries

                    // An empty list is still a success: the state holds it, but the screen gets
                    // EmptyResult instead of DataLoaded.
                    if (teamInjuries.injuries.isEmpty()) {
                        mutableEvents.send(PlayerInjuriesEvent.EmptyResult)
                    } else {
                        mutableEvents.send(PlayerInjuriesEvent.DataLoaded(teamInjuries))
                    }
                }
                .onFailure { error ->
                    Timber.e(error, "PlayerInjuriesViewModel: loadData failed")
                    hideLoading()
                    mutableEvents.send(PlayerInjuriesEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Повторить загрузку
     */
    fun retry() {
        // Reuses the teamId stored by init; calling before init loads with null.
        loadData()
    }

    /**
     * Клик по игроку
     */
    fun onPlayerClicked(injury: PlayerInjury) {
        modelScope.launch {
            mutableEvents.send(PlayerInjuriesEvent.NavigateToPlayer(injury.playerId))
        }
    }

    /**
     * Клик по матчу
     */
    fun onMatchClicked(injury: PlayerInjury) {
        // Injuries without a matchId send no event, so the click does nothing.
        injury.matchId?.let { matchId ->
            modelScope.launch {
                mutableEvents.send(PlayerInjuriesEvent.NavigateToMatch(matchId))
            }
        }
    }
}
