/*
 * Signs players to contracts and releases them through use cases, reporting each outcome to the
 * screen as one-shot events. Each action shows the loading state before launching in modelScope,
 * hides it on both outcomes, then sends a result or Error event into one shared channel read
 * through events. fire2 chains two use cases: the player is released first, and only if that
 * succeeds is the team updated.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.FirePlayer2UseCase
import ru.cydatra.android.domain.usecase.FirePlayerUseCase
import ru.cydatra.android.domain.usecase.SignPlayerContractUseCase
import ru.cydatra.android.domain.usecase.UpdateTeamPlayerUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.player.PlayerContractEvent

@HiltViewModel
class PlayerContractViewModel @Inject constructor(
    private val signPlayerContractUseCase: SignPlayerContractUseCase,
    private val firePlayerUseCase: FirePlayerUseCase,
    private val firePlayer2UseCase: FirePlayer2UseCase,
    private val updateTeamPlayerUseCase: UpdateTeamPlayerUseCase,
) : BaseViewModel() {

    /**
     * This zero-capacity channel is shared by all three actions, so send suspends until a
     * collector takes the event, and each event reaches only one collector.
     */
    private val mutableEvents = Channel<PlayerContractEvent>()
    val events: Flow<PlayerContractEvent> = mutableEvents.receiveAsFlow()

    fun signContract(playerId: Int, term: Int, salary: Int) {
        showLoading()
        modelScope.launch {
            val result = signPlayerContractUseCase(playerId, term, salary)
            result.onSuccess {
                hideLoading()
                mutableEvents.send(PlayerContractEvent.SignResult(it))
            }
            result.onFailure {
                hideLoading()
                mutableEvents.send(PlayerContractEvent.Error(it.toException()))
            }
        }
    }

    fun fire(playerId: Int) {
        showLoading()
        modelScope.launch {
            val result = firePlayerUseCase(playerId)
            result.onSuccess {
                hideLoading()
                mutableEvents.send(PlayerContractEvent.FireResult(it))
            }
            result.onFailure {
                hideLoading()
                mutableEvents.send(PlayerContractEvent.Error(it.toException()))
            }
        }
    }

    fun fire2(team: Team, playerId: Int) {
        showLoading()
        modelScope.launch {
            val result = firePlayer2UseCase(playerId)
            // The team update runs only after a successful release; if the release fails, the team
            // is not touched and only the Error below is sent.
            result.onSuccess { fireResult ->
                hideLoading()
                val resultUpdate = updateTeamPlayerUseCase(team, playerId)
                resultUpdate.onSuccess {
                    hideLoading()
                    // Fire2Result wraps the release outcome from the first use case; the update
                    // result only decides between this event and Error.
                    mutableEvents.send(PlayerContractEvent.Fire2Result(fireResult))
                }
                resultUpdate.onFailure {
                    hideLoading()
                    mutableEvents.send(PlayerContractEvent.Error(it.toException()))
                }
            }
            result.onFailure {
                hideLoading()
                mutableEvents.send(PlayerContractEvent.Error(it.toException()))
            }
        }
    }
}
