/*
 * Loads federation comments, cup info, a federation table and a manager on request, and reports
 * each outcome as a one-off event. Every loader follows the same path: it shows the loading state
 * and launches a coroutine in modelScope. The coroutine calls one use case and folds its result.
 * On both success and failure it hides the loading state, then sends either a typed event or an
 * Error event. Screens collect these events from the events flow.
 */
package ru.cydatra.android.presentation.viewmodel.federation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.mapper.ManagerMapper
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.federation.FederationInfoEvent
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase

@HiltViewModel
class FederationInfoViewModel @Inject constructor(
    private val loadCupInfoUseCase: LoadCupInfoUseCase,
    private val loadFederationCommentsUseCase: LoadFederationCommentsUseCase,
    private val loadTableByFederationUseCase: LoadTableByFederationUseCase,
    private val loadManagerUseCase: LoadManagerUseCase
) : BaseViewModel() {

    /**
     * Channel() with no capacity is a rendezvous channel. Each send suspends its coroutine until a
     * collector takes the event, so events wait instead of being dropped while no one collects.
     */
    private val mutableEvents = Channel<FederationInfoEvent>()
    /**
     * receiveAsFlow consumes each element once. With two collectors, each event reaches only one
     * of them.
     */
    val events: Flow<FederationInfoEvent> = mutableEvents.receiveAsFlow()

    fun loadFederationComments(part: Int) {
        // Loading is shown synchronously before the coroutine starts, so the indicator is already
        // on when the request begins.
        showLoading()
        modelScope.launch {
            // Only part varies between calls; start is always 0, so each call fetches from the
            // beginning.
            loadFederationCommentsUseCase(start = 0, part = part).fold(
                onSuccess = { comments ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.CommentsEvent(comments))
                },
                onFailure = { error ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.Error(error.toException()))
                }
            )
        }
    }

    fun loadCup(federationId: Int, season: Int) {
        showLoading()
        modelScope.launch {
            loadCupInfoUseCase(
                federationId = federationId,
                season = season
            ).fold(
                onSuccess = { cupInfo ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.CupInfoEvent(cupInfo))
                },
                onFailure = { error ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.Error(error.toException()))
                }
            )
        }
    }

    fun loadTable(federationId: Int) {
        showLoading()
        modelScope.launch {
            loadTableByFederationUseCase(federationId).fold(
                onSuccess = { table ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.TableEvent(table))
                },
                onFailure = { error ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.Error(error.toException()))
                }
            )
        }
    }

    fun loadManager(managerId: Int) {
        showLoading()
        modelScope.launch {
            // ManagerEvent receives the result of ManagerMapper.toOldModel, not the manager object
            // the shared use case returns.
            loadManagerUseCase(managerId).fold(
                onSuccess = { sharedManager ->
                    val oldManager = ManagerMapper.toOldModel(sharedManager)
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.ManagerEvent(oldManager))
                },
                onFailure = { error ->
                    hideLoading()
                    mutableEvents.send(FederationInfoEvent.Error(error.toException()))
                }
            )
        }
    }
}
