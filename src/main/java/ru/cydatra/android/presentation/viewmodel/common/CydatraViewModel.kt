/*
 * Loads messages through the injected use case and reports the result to the screen as one-shot
 * CydatraEvent values. loadMessages shows loading, runs the use case in modelScope, hides loading
 * on either outcome and sends Messages or Error into a channel read through events.
 */
package ru.cydatra.android.presentation.viewmodel.common

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadMessagesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.common.CydatraEvent

@HiltViewModel
class CydatraViewModel @Inject constructor(
    private val loadMessagesUseCase: LoadMessagesUseCase
) : BaseViewModel() {

    /**
     * With no capacity given this is a rendezvous channel, so send suspends until a collector of
     * events takes the value.
     */
    private val mutableEvents = Channel<CydatraEvent>()
    val events: Flow<CydatraEvent> = mutableEvents.receiveAsFlow()

    fun loadMessages(mode: Int, language: String) {
        showLoading()
        modelScope.launch {
            loadMessagesUseCase(0, mode, language)
                .onSuccess {
                    // Loading is hidden before send because send may wait for a collector.
                    hideLoading()
                    mutableEvents.send(CydatraEvent.Messages(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(CydatraEvent.Error(it.toException()))
                }
        }
    }
}
