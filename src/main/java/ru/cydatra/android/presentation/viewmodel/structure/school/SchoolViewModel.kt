/*
 * Adds a youth player by id and then loads the player list and the player selections, reporting
 * the outcome to the UI as one-shot SchoolEvent values. The loading indicator is shown before work
 * starts and hidden on every path that sends an event. Events pass through a channel exposed as a
 * flow, so a screen must collect events to receive them.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.structure.school.SchoolEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SchoolViewModel @Inject constructor(
    private val loadYouthPlayersUseCase: LoadYouthPlayersUseCase,
    private val loadYouthPlayerSelectionsUseCase: LoadYouthPlayerSelectionsUseCase,
    private val addYouthPlayerUseCase: AddYouthPlayerUseCase,
) : BaseViewModel() {

    /**
     * A default Channel is rendezvous, so send suspends until a collector of events takes the
     * value; receiveAsFlow gives each event to only one collector.
     */
    private val mutableEvents = Channel<SchoolEvent>()
    val events = mutableEvents.receiveAsFlow()

    fun loadSchoolInfo(playerId: Int) {
        showLoading()
        modelScope.launch {
            addYouthPlayerUseCase(playerId).also { addResult ->
                if (addResult.isSuccess) {
                    val addPlayerResult = addResult.getOrThrow()
                    // Both loads start only after the add succeeded and run concurrently, so the
                    // wait is set by the slower of the two.
                    val players = async {
                        loadYouthPlayersUseCase()
                    }
                    val playerSelections = async {
                        loadYouthPlayerSelectionsUseCase()
                    }
                    val playersResult = players.await()
                    val playerSelectionsResult = playerSelections.await()
                    // Both loads must succeed before anything is sent; a single failure means no
                    // partial result reaches the UI.
                    if (playersResult.isSuccess && playerSelectionsResult.isSuccess) {
                        hideLoading()
                        mutableEvents.send(
                            SchoolEvent.SchoolInfoResult(
                                addPlayerResult,
                                playersResult.getOrNull(),
                                playerSelectionsResult.getOrNull()
                            )
                        )
                    } else {
                        // If both loads fail, only the players exception is reported, because the
                        // elvis operator checks it first.
                        hideLoading()
                        (playersResult.exceptionOrNull()
                            ?: playerSelectionsResult.exceptionOrNull())
                            ?.let { mutableEvents.send(SchoolEvent.Error(it.toException())) }
                    }
                }
                // This also runs after a successful add, where exceptionOrNull is null and nothing
                // happens.
                addResult.exceptionOrNull()?.let {
                    hideLoading()
                    mutableEvents.send(SchoolEvent.Error(it.toException()))
                }
            }
        }
    }
}
