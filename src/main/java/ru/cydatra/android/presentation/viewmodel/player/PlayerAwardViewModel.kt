/*
 * Gives a player an award and reports the outcome to the screen as one-shot events. giveAward
 * shows the loading state before launching, runs the use case in modelScope, hides loading on
 * either outcome, then sends AwardResult or Error to the channel read through events.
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
import ru.cydatra.android.domain.usecase.GivePlayerAwardUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.player.PlayerAwardEvent

@HiltViewModel
class PlayerAwardViewModel @Inject constructor(
    private val givePlayerAwardUseCase: GivePlayerAwardUseCase
) : BaseViewModel() {

    /**
     * The default capacity is zero, so send suspends until a collector of events takes the value,
     * and each event reaches only one collector.
     */
    private val mutableEvents = Channel<PlayerAwardEvent>()
    val events: Flow<PlayerAwardEvent> = mutableEvents.receiveAsFlow()

    fun giveAward(playerId: Int, moral: Int) {
        showLoading()
        modelScope.launch {
            val result = givePlayerAwardUseCase(playerId, moral)
            // onSuccess and onFailure are inline, which lets the suspending send be called inside
            // them.
            result.onSuccess {
                hideLoading()
                mutableEvents.send(PlayerAwardEvent.AwardResult(it))
            }
            result.onFailure {
                hideLoading()
                mutableEvents.send(PlayerAwardEvent.Error(it.toException()))
            }
        }
    }
}
