/*
 * Loads one player by id and turns the outcome into a one-time event: PlayerResult on success or
 * Error on failure. Loading is shown before the request and hidden on both branches. Events pass
 * through a rendezvous channel exposed as a flow, so each send waits for a collector.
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
import ru.cydatra.android.domain.usecase.LoadPlayerUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.player.PlayerEvent
import timber.log.Timber

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val loadPlayerUseCase: LoadPlayerUseCase,
) : BaseViewModel() {
    // Event channel for one-time events (navigation, results, errors)
    private val mutableEvents = Channel<PlayerEvent>()
    val events: Flow<PlayerEvent> = mutableEvents.receiveAsFlow()

    /**
     * Load player details by ID
     */
    fun loadPlayer(id: Int) {
        Timber.d("PlayerViewModel: loadPlayer called with id=$id")
        showLoading()
        // Earlier calls are not cancelled, so overlapping calls each send their own event, in the
        // order they finish.
        modelScope.launch {
            loadPlayerUseCase(id).apply {
                onSuccess { player ->
                    Timber.d("PlayerViewModel: Player loaded successfully: ${player.name}")
                    // hideLoading runs before send because send can suspend until the event is
                    // collected.
                    hideLoading()
                    mutableEvents.send(PlayerEvent.PlayerResult(player))
                }
                onFailure { throwable ->
                    Timber.e(throwable, "PlayerViewModel: Failed to load player with id=$id")
                    // The failure branch mirrors success: it hides loading first, then sends
                    // Error.
                    hideLoading()
                    mutableEvents.send(PlayerEvent.Error(throwable.toException()))
                }
            }
        }
    }
}
