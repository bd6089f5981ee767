/*
 * Loads the list of dead teams and exposes it as state flows plus one-off events. init() triggers
 * loadTeams(), which shows loading and calls the use case in modelScope. On success it stores the
 * list, derives the empty flag and sends TeamsLoaded. On failure it sets the empty flag and sends
 * Error. Team clicks become NavigateToTeam events on the same channel.
 */
package ru.cydatra.android.presentation.viewmodel.team

import android.os.Bundle

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadDeadTeamsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.DeadTeam
import ru.cydatra.android.presentation.model.team.DeadTeamsEvent

@HiltViewModel
class DeadTeamsViewModel @Inject constructor(
    private val loadDeadTeamsUseCase: LoadDeadTeamsUseCase
) : BaseViewModel() {

    private val mutableEvents = Channel<DeadTeamsEvent>()
    val events = mutableEvents.receiveAsFlow()

    private val _teams = MutableStateFlow<List<DeadTeam>>(emptyList())
    val teams = _teams.asStateFlow()

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty = _isEmpty.asStateFlow()

    override fun init(args: Bundle) {
        super.init(args)
        loadTeams()
    }

    fun loadTeams() {
        showLoading()
        modelScope.launch {
            loadDeadTeamsUseCase.invoke().run {
                onSuccess { list ->
                    hideLoading()
                    _teams.value = list
                    // An empty result and a failed load both end with isEmpty true. Only a failure
                    // leaves the previous teams list in place.
                    _isEmpty.value = list.isEmpty()
                    mutableEvents.send(DeadTeamsEvent.TeamsLoaded(list))
                }

                onFailure {
                    hideLoading()
                    _isEmpty.value = true
                    mutableEvents.send(DeadTeamsEvent.Error(it.toException()))
                }
            }
        }
    }

    fun onTeamClicked(teamId: Int) {
        // This is launched because send waits on the rendezvous channel until the events flow is
        // collected.
        modelScope.launch {
            mutableEvents.send(DeadTeamsEvent.NavigateToTeam(teamId))
        }
    }
}
