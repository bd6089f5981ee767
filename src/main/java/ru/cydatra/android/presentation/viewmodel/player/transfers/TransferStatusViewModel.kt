/*
 * Sends a transfer offer for a player and reports the outcome as one-off events. sendOffer shows
 * the loading indicator synchronously, then runs the use case in modelScope. On success or failure
 * it hides the indicator before emitting an OfferResult or Error event through a rendezvous
 * channel exposed as a flow.
 */
package ru.cydatra.android.presentation.viewmodel.player.transfers

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.SendPlayerOfferUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.player.transfers.TransferStatusEvent
import javax.inject.Inject

@HiltViewModel
class TransferStatusViewModel @Inject constructor(
    private val sendPlayerOfferUseCase: SendPlayerOfferUseCase
) : BaseViewModel() {

    private val mutableEvents: Channel<TransferStatusEvent> = Channel()
    val events: Flow<TransferStatusEvent> = mutableEvents.receiveAsFlow()

    fun sendOffer(playerId: Int, comment: String, money: Int) {
        showLoading()
        modelScope.launch {
            sendPlayerOfferUseCase.invoke(playerId, comment, money)
                .onSuccess {
                    hideLoading()
                    // send suspends until a collector receives the event, so this coroutine waits
                    // while nothing is collecting events.
                    mutableEvents.send(TransferStatusEvent.OfferResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(TransferStatusEvent.Error(it.toException()))
                }
        }
    }
}
