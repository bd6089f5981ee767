/*
 * Loads one player's data on request and passes the outcome to the screen as one-shot events. The
 * loading indicator is shown before the coroutine starts and hidden in both the success and
 * failure branches, just before the event is sent. Results go out through a Channel exposed as a
 * Flow, so each event reaches a single collector once.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.tables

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
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.tournaments.tables.TablesPlayerEvent

@HiltViewModel
class TablesPlayerViewModel @Inject constructor(
    private val loadPlayerUseCase: LoadPlayerUseCase
): BaseViewModel() {
    /**
     * With the default rendezvous Channel, send suspends until a collector receives, so events
     * sent while nobody collects wait rather than being dropped.
     */
    private val mutableEvents = Channel<TablesPlayerEvent>()
    val events: Flow<TablesPlayerEvent> = mutableEvents.receiveAsFlow()

    fun loadPlayer(id: Int) {
        showLoading()
        modelScope.launch {
            loadPlayerUseCase(id).onSuccess {
                hideLoading()
                mutableEvents.send(TablesPlayerEvent.PlayerResult(player = it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TablesPlayerEvent.Error(error = it.toException()))
            }
        }
    }
}
