/*
 * Runs one-off loads for a roster screen and reports each outcome as a RosterEvent. Each public
 * method shows the loading indicator, then launches a coroutine in modelScope that calls one use
 * case. Success and failure both hide the indicator before sending either a result event or an
 * Error event. updateServerState chains two requests and writes their results into the shared
 * SessionData.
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
import ru.cydatra.android.data.mapper.SharedModelMapper
import ru.cydatra.android.domain.usecase.LoadFriendlyAppointmentUseCase
import ru.cydatra.android.domain.usecase.LoadFutureGamesUseCase
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.domain.usecase.LoadTrainingAppointmentUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.presentation.model.common.RosterEvent
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase

@HiltViewModel
class RosterViewModel @Inject constructor(
    private val loadFriendlyAppointmentUseCase: LoadFriendlyAppointmentUseCase,
    private val loadTrainingAppointmentUseCase: LoadTrainingAppointmentUseCase,
    private val loadFutureGamesUseCase: LoadFutureGamesUseCase,
    private val loadServerStateUseCase: LoadServerStateUseCase,
    private val loadGenerationUseCase: LoadGenerationUseCase,
    private val loadMatchReportUseCase: LoadMatchReportUseCase,
    private val sessionData: SessionData,
) : BaseViewModel() {

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector takes
     * the event. receiveAsFlow hands each event to only one collector and keeps no copy for later
     * subscribers.
     */
    private val mutableEvents: Channel<RosterEvent> = Channel()
    val events: Flow<RosterEvent> = mutableEvents.receiveAsFlow()

    fun loadFriendlyAppointment() {
        showLoading()

        modelScope.launch {
            val result = loadFriendlyAppointmentUseCase()

            // hideLoading runs before send in both branches, so the indicator clears even while
            // send waits for a collector.
            result.onSuccess {
                hideLoading()
                mutableEvents.send(RosterEvent.FriendlyAppointmentResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(RosterEvent.Error(it.toException()))
            }
        }
    }

    fun loadTrainingAppointment() {
        showLoading()

        modelScope.launch {
            val result = loadTrainingAppointmentUseCase()

            result.onSuccess {
                hideLoading()
                mutableEvents.send(RosterEvent.TrainingAppointmentResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(RosterEvent.Error(it.toException()))
            }
        }
    }

    /**
     * The language value is passed to the use case unchanged.
     */
    fun loadFutureGames(language: String) {
        showLoading()

        modelScope.launch {
            val result = loadFutureGamesUseCase(language)

            result.onSuccess {
                hideLoading()
                mutableEvents.send(RosterEvent.FutureGamesResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(RosterEvent.Error(it.toException()))
            }
        }
    }

    fun updateServerState(language: String) {
        showLoading()

        modelScope.launch {
            // Refresh the generation first, then reload the server state.
            val generationResult = loadGenerationUseCase(sessionData.serverState!!, sessionData.team)

            generationResult.onSuccess {
                // If sessionData.generation is null, the fetched generation is dropped, but the
                // server-state reload below still runs.
                sessionData.generation?.updateFrom(it)

                // Reached only after the generation call succeeds, so a generation failure sends a
                // single Error and skips the reload.
                val serverResult = loadServerStateUseCase(language)

                serverResult.onSuccess {
                    // Maps the loaded state through SharedModelMapper into the type that
                    // sessionData.serverState holds.
                    val param = SharedModelMapper.toOldModel(it)
                    hideLoading()
                    sessionData.serverState = param
                    // ServerStateResult carries no data, so observers read
                    // sessionData.serverState, which is assigned before this send.
                    mutableEvents.send(RosterEvent.ServerStateResult)
                }.onFailure {
                    hideLoading()
                    mutableEvents.send(RosterEvent.Error(it.toException()))
                }
            }.onFailure {
                // A failure in the first step ends the chain here with one Error event.
                hideLoading()
                mutableEvents.send(RosterEvent.Error(it.toException()))
            }
        }
    }

    fun loadGameReport(match: Match) {
        showLoading()

        modelScope.launch {
            // Expects match.reportNat to be non-null and passes reportId and mode along with it.
            val result = loadMatchReportUseCase(match.reportId, match.reportNat!!, match.mode)

            result.onSuccess {
                hideLoading()
                mutableEvents.send(RosterEvent.MatchReportResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(RosterEvent.Error(it.toException()))
            }
        }
    }
}
