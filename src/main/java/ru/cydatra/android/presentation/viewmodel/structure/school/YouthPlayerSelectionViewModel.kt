/*
 * Runs the actions of a youth player selection screen and reports each outcome as a
 * YouthPlayerSelectionEvent on one channel, which the screen reads through events. cancel, save
 * and loadSchoolInfo call showLoading, run their use cases in modelScope and call hideLoading on
 * every branch before sending. cancel and save turn a Result into a result event or an Error
 * event. loadSchoolInfo merges two loads into one event. searchDuplicates never shows loading and
 * keeps at most one search running through searchJob.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school

import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.AddYouthPlayerSelectionUseCase
import ru.cydatra.android.domain.usecase.CancelYouthPlayerSelectionUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.domain.usecase.SearchYouthPlayerDuplicatesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.presentation.model.structure.school.YouthPlayerSelectionEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class YouthPlayerSelectionViewModel @Inject constructor(
    private val cancelYouthPlayerSelectionUseCase: CancelYouthPlayerSelectionUseCase,
    private val saveYouthPlayerSelectionUseCase: AddYouthPlayerSelectionUseCase,
    private val loadYouthPlayersUseCase: LoadYouthPlayersUseCase,
    private val loadYouthPlayerSelectionsUseCase: LoadYouthPlayerSelectionsUseCase,
    private val searchDuplicatesUseCase: SearchYouthPlayerDuplicatesUseCase,
) : BaseViewModel() {

    /**
     * No capacity is given, so this is a rendezvous channel: each send suspends its coroutine
     * until a collector of events takes the event.
     */
    private val mutableEvents = Channel<YouthPlayerSelectionEvent>()

    /**
     * receiveAsFlow lets several collectors share the channel, but each event goes to only one of
     * them.
     */
    val events: Flow<YouthPlayerSelectionEvent> = mutableEvents.receiveAsFlow()

    /**
     * Holds the last duplicate search so that a newer call can cancel it. The short-name branch
     * does not store its job here.
     */
    private var searchJob: Job? = null

    /**
     * Sends CancelResult with the use case's value on success and Error otherwise. hideLoading
     * runs before send because send can suspend until the screen collects.
     */
    fun cancel(
        id: Int,
    ) {
        showLoading()
        modelScope.launch {
            cancelYouthPlayerSelectionUseCase(id).onSuccess {
                hideLoading()
                mutableEvents.send(YouthPlayerSelectionEvent.CancelResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(YouthPlayerSelectionEvent.Error(it.toException()))
            }
        }
    }

    fun save(
        id: Int,
        manualPlayer: Boolean,
        name: String,
        link: String,
        country: Country,
        position: Position,
    ) {
        // Country and position are logged as their enum ordinals, not their names.
        Log.d(
            "YouthPlayerSelectionVM",
            "save() called: id=$id, manual=$manualPlayer, name=$name, country=${country.ordinal}, position=${position.ordinal}"
        )
        showLoading()
        modelScope.launch {
            // On success, SaveResult carries whatever value the use case returned.
            saveYouthPlayerSelectionUseCase(
                id,
                manualPlayer,
                name,
                link,
                country,
                position,
            ).onSuccess {
                Log.d("YouthPlayerSelectionVM", "save() success: $it")
                hideLoading()
                mutableEvents.send(YouthPlayerSelectionEvent.SaveResult(it))
            }.onFailure {
                Log.e("YouthPlayerSelectionVM", "save() failure: ${it.message}", it)
                hideLoading()
                mutableEvents.send(YouthPlayerSelectionEvent.Error(it.toException()))
            }
        }
    }

    fun loadSchoolInfo() {
        showLoading()
        modelScope.launch {
            // Both loads start before either is awaited, so they run concurrently and the wait is
            // about the longer of the two.
            val players = async { loadYouthPlayersUseCase() }
            val playerSelections = async { loadYouthPlayerSelectionsUseCase() }

            val playersResult = players.await()
            val playerSelectionsResult = playerSelections.await()

            // SchoolInfoResult is sent only when both loads succeed. A single failure discards the
            // other load's data.
            if (playersResult.isSuccess && playerSelectionsResult.isSuccess) {
                hideLoading()

                mutableEvents.send(
                    YouthPlayerSelectionEvent.SchoolInfoResult(
                        playersResult.getOrNull(),
                        playerSelectionsResult.getOrNull(),
                    )
                )
            } else {
                hideLoading()

                // When both loads fail, only the players error is reported, because it is checked
                // first.
                val exception = playersResult.exceptionOrNull() ?: playerSelectionsResult.exceptionOrNull()

                exception?.let { mutableEvents.send(YouthPlayerSelectionEvent.Error(it.toException())) }
            }
        }
    }

    fun searchDuplicates(playerName: String) {
        // Cancelling first keeps an older, slower search from sending after a newer one. For
        // example, typing "Ann" and then "Anna" leaves only the "Anna" search running.
        searchJob?.cancel()
        // Too short a name: clear the duplicates list without searching
        if (playerName.length < 3) {
            // "Al" (length 2) ends up here and gets an empty list with count 0. This launch is not
            // kept in searchJob, so a later call cannot cancel it.
            modelScope.launch {
                mutableEvents.send(YouthPlayerSelectionEvent.DuplicatesResult(emptyList(), 0))
            }
            return
        }

        searchJob = modelScope.launch {
            searchDuplicatesUseCase(playerName).onSuccess { searchResult ->
                mutableEvents.send(
                    YouthPlayerSelectionEvent.DuplicatesResult(
                        searchResult.duplicates,
                        searchResult.totalCount,
                    )
                )
            }.onFailure {
                // A failed search looks the same to the screen as a search with no matches: an
                // empty list and a count of 0.
                mutableEvents.send(YouthPlayerSelectionEvent.DuplicatesResult(emptyList(), 0))
            }
        }
    }
}
