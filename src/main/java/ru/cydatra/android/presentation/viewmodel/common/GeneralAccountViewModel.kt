/*
 * Fetches messages via the injected use case and delivers them as GeneralAccountEvent values. Each
 * loadMessages call pairs showLoading with a hideLoading in whichever branch runs, then sends
 * Messages or a wrapped Error through a rendezvous channel exposed as events.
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
import ru.cydatra.android.presentation.model.common.GeneralAccountEvent

@HiltViewModel
class GeneralAccountViewModel @Inject constructor(
    private val loadMessagesUseCase: LoadMessagesUseCase
) : BaseViewModel() {

    private val mutableEvents = Channel<GeneralAccountEvent>()
    /**
     * receiveAsFlow gives each event to only one collector, and an event already received is not
     * replayed to later collectors.
     */
    val events: Flow<GeneralAccountEvent> = mutableEvents.receiveAsFlow()

    fun loadMessages(mode: Int, language: String) {
        showLoading()
        modelScope.launch {
            // The first argument is fixed at 0; mode and language are passed on unchanged.
            loadMessagesUseCase(0, mode, language)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(GeneralAccountEvent.Messages(it))
                }
                .onFailure {
                    hideLoading()
                    // The failure's Throwable is converted with toException before being wrapped
                    // in the Error event.
                    mutableEvents.send(GeneralAccountEvent.Error(it.toException()))
                }
        }
    }
}
