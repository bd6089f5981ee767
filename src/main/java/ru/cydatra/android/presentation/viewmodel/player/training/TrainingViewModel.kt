/*
 * Sends a player's training update through the use case and reports the outcome as one-off events.
 * updateTrainings shows the loading indicator, runs the use case in modelScope, then hides the
 * indicator in either branch before sending UpdateTrainingsResult or Error into the channel behind
 * events.
 */
package ru.cydatra.android.presentation.viewmodel.player.training

import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.UpdatePlayerTrainingsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.presentation.model.player.training.TrainingEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class TrainingViewModel @Inject constructor(
    private val updatePlayerTrainingsUseCase: UpdatePlayerTrainingsUseCase
) : BaseViewModel() {

    /**
     * Created with no capacity, so this is a rendezvous channel: send suspends until something
     * collecting events takes the item, and receiveAsFlow gives each event to just one collector.
     */
    private val mutableEvents = Channel<TrainingEvent>()
    val events: Flow<TrainingEvent> = mutableEvents.receiveAsFlow()

    fun updateTrainings(playerTrainings: PlayerTraining) {
        showLoading()
        modelScope.launch {
            updatePlayerTrainingsUseCase.invoke(playerTrainings).onSuccess {
                // hideLoading runs before send in both branches, so the indicator clears even
                // while send is still waiting for a collector.
                hideLoading()
                mutableEvents.send(
                    TrainingEvent.UpdateTrainingsResult(
                        result = it
                    )
                )
            }.onFailure {
                hideLoading()
                val exception = it.toException()
                mutableEvents.send(
                    TrainingEvent.Error(
                        error = exception
                    )
                )
            }
        }
    }

}
