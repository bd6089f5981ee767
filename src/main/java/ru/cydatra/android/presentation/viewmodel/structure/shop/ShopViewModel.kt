/*
 * Runs a shop purchase through the injected use case and reports the result as one-off events.
 * buy() shows loading and launches in modelScope. On either outcome it hides loading first, then
 * sends a ShopResult or an Error event into the channel that the events flow exposes.
 */
package ru.cydatra.android.presentation.viewmodel.structure.shop

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.BuyInShopUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.structure.shop.ShopEvent

@HiltViewModel
class ShopViewModel @Inject constructor(
    private val buyInShopUseCase: BuyInShopUseCase
) : BaseViewModel() {

    /**
     * A channel made with no capacity argument is a rendezvous channel, so send waits until a
     * collector takes the event. Events are not dropped while nobody collects, but each event
     * reaches only one collector.
     */
    private val mutableEvents = Channel<ShopEvent>()

    val events = mutableEvents.receiveAsFlow()

    fun buy(amount: Int, cost: Int) {

        showLoading()
        modelScope.launch {
            buyInShopUseCase.invoke(amount, cost).run {

                onSuccess {
                    hideLoading()
                    mutableEvents.send(ShopEvent.ShopResult)
                }

                onFailure {
                    hideLoading()
                    mutableEvents.send(ShopEvent.Error(it.toException()))
                }
            }
        }

    }

}
