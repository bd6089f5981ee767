/*
 * Loads supercups, a federation table or a team's cup info and reports each outcome as a one-off
 * event. Every public call shows the loading indicator, runs its use case in modelScope, hides the
 * indicator on success or failure, then sends a result or Error event. Calls don't wait on one
 * another, so overlapping loads each hide the indicator when they finish.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.domain.usecase.LoadSupercupsUseCase
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.tournaments.TournamentEvent

@HiltViewModel
class TournamentViewModel @Inject constructor(
    private val loadTableUseCase: LoadTableByFederationUseCase,
    private val loadCupInfoUseCase: LoadCupInfoUseCase,
    private val loadSupercupsUseCase: LoadSupercupsUseCase
) : BaseViewModel() {

    /**
     * The channel has no buffer, so each send suspends its coroutine until a collector of events
     * takes the event.
     */
    private val mutableEvents = Channel<TournamentEvent>()
    /**
     * receiveAsFlow gives each event to only one collector, so two collectors would split the
     * events rather than both get copies.
     */
    val events: Flow<TournamentEvent> = mutableEvents.receiveAsFlow()

    fun loadSupercups() {
        showLoading()
        modelScope.launch {
            loadSupercupsUseCase()
                .onSuccess {
                    // Hiding comes before send so the indicator doesn't stay up while send waits
                    // for a collector.
                    hideLoading()
                    mutableEvents.send(TournamentEvent.SupercupResult(it))
                }.onFailure {
                    hideLoading()
                    mutableEvents.send(TournamentEvent.Error(it.toException()))
                }
        }
    }

    fun loadTable(federationId: Int) {
        showLoading()
        modelScope.launch {
            loadTableUseCase(federationId).onSuccess {
                hideLoading()
                mutableEvents.send(TournamentEvent.TableResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TournamentEvent.Error(it.toException()))
            }
        }
    }

    fun loadCupInfo(team: Team, season: Int) {
        showLoading()
        modelScope.launch {
            // The country goes to the use case as its enum ordinal, so reordering that enum's
            // constants changes the id sent.
            loadCupInfoUseCase(team.country.ordinal, season).onSuccess {
                hideLoading()
                mutableEvents.send(TournamentEvent.CupInfoResult(it))
            }.onFailure {
                hideLoading()
                mutableEvents.send(TournamentEvent.Error(it.toException()))
            }
        }
    }
}
