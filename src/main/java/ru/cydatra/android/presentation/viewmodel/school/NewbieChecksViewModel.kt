/*
 * Loads the newbie checks once through a use case and exposes them as state flows, with one-off
 * outcomes and navigation requests sent through an event channel. loadChecks shows a loading
 * indicator and runs the use case in modelScope. On success it stores the list, marks the data
 * loaded, then emits Empty or ChecksLoaded. On failure it emits Error. retry clears the loaded
 * flag so that loadChecks runs again.
 */
package ru.cydatra.android.presentation.viewmodel.school

import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.school.LoadNewbieChecksUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.school.NewbieCheck
import ru.cydatra.android.presentation.model.school.NewbieChecksEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class NewbieChecksViewModel @Inject constructor(
    private val loadNewbieChecksUseCase: LoadNewbieChecksUseCase
) : BaseViewModel() {

    /**
     * A default Channel() has no buffer, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents: Channel<NewbieChecksEvent> = Channel()
    val events: Flow<NewbieChecksEvent> = mutableEvents.receiveAsFlow()

    private val _checks: MutableStateFlow<List<NewbieCheck>> = MutableStateFlow(emptyList())
    val checks: StateFlow<List<NewbieCheck>> = _checks.asStateFlow()

    private val _isDataLoaded = MutableStateFlow(false)
    val isDataLoaded: StateFlow<Boolean> = _isDataLoaded.asStateFlow()

    fun loadChecks() {
        // Once a load succeeds, later calls do nothing; after a failure the flag stays false, so
        // another call loads again.
        if (_isDataLoaded.value) return

        showLoading()
        modelScope.launch {
            val result = loadNewbieChecksUseCase()

            result.onSuccess { checkList ->
                hideLoading()
                _checks.value = checkList
                _isDataLoaded.value = true

                if (checkList.isEmpty()) {
                    mutableEvents.send(NewbieChecksEvent.Empty)
                } else {
                    mutableEvents.send(NewbieChecksEvent.ChecksLoaded(checkList))
                }
            }

            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(
                    NewbieChecksEvent.Error(error.toException())
                )

            }
        }
    }

    fun retry() {
        // Clearing the flag first is required, because loadChecks returns at once while it is
        // true.
        _isDataLoaded.value = false
        loadChecks()
    }

    fun onTeamClicked(check: NewbieCheck) {
        modelScope.launch {
            mutableEvents.send(
                NewbieChecksEvent.NavigateToTeam(
                    teamId = check.teamId,
                    teamName = check.teamName
                )
            )
        }
    }
}
