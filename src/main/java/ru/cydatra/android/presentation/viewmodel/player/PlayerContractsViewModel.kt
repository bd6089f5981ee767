/*
 * Runs player contract actions on modelScope and reports each outcome as a one-off
 * PlayerContractsEvent through a Channel exposed as a Flow. Each public method turns on the
 * loading indicator, calls its use case, turns loading off and sends either a result event or an
 * Error event. The channel is created with no capacity, so send suspends the coroutine until a
 * collector takes the event. Because the flow comes from receiveAsFlow, each event goes to only
 * one collector.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.FirePlayer2UseCase
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase
import ru.cydatra.android.domain.usecase.ViewPlayerContractUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.player.PlayerContractsEvent

/**
 * ViewModel для просмотра контрактов и увольнения игроков.
 */
@HiltViewModel
class PlayerContractsViewModel @Inject constructor(
    private val viewPlayerContractUseCase: ViewPlayerContractUseCase,
    private val firePlayer2UseCase: FirePlayer2UseCase,
    private val updateTeamPlayerUseCase: UpdateTeamPlayerUseCase
) : BaseViewModel() {

    /**
     * Переменная для событий.
     */
    private val mutableEvents = Channel<PlayerContractsEvent>()

    /**
     * Переменная для событий.
     */
    val events: Flow<PlayerContractsEvent> = mutableEvents.receiveAsFlow()

    /**
     * Загрузка контракта игрока.
     *
     * @param playerId id игрока.
     */
    fun showContract(playerId: Int) {
        // Loading is shown synchronously, before the coroutine starts, so the indicator is already
        // visible while the use case is suspended. Each result branch below turns it off before it
        // sends.
        showLoading()
        modelScope.launch {
            viewPlayerContractUseCase(playerId)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(PlayerContractsEvent.ContractResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(PlayerContractsEvent.Error(it.toException()))
                }
        }
    }

    /**
     * Увольнение игрока.
     *
     * @param team Команда игрока.
     * @param playerId id игрока для увольнения.
     */
    fun fire2(team: Team, playerId: Int) {
        showLoading()
        modelScope.launch {
            firePlayer2UseCase(playerId)
                .onSuccess { fireResult ->
                    hideLoading()
                    // The team update runs only after the fire call has succeeded. If the update
                    // fails, the fire call has already succeeded, but the collector receives only
                    // an Error event.
                    updateTeamPlayerUseCase(team, playerId)
                        .onSuccess {
                            hideLoading()
                            // The event carries fireResult from the first call, not the value
                            // returned by the team update.
                            mutableEvents.send(PlayerContractsEvent.Fire2Result(fireResult))
                        }
                        .onFailure {
                            hideLoading()
                            mutableEvents.send(PlayerContractsEvent.Error(it.toException()))
                        }
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(PlayerContractsEvent.Error(it.toException()))
                }
        }
    }
}
