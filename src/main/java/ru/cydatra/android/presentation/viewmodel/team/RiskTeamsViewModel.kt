package ru.cydatra.android.presentation.viewmodel.team

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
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
import ru.cydatra.android.domain.usecase.LoadRiskTeamsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.RiskTeam
import ru.cydatra.android.presentation.model.team.RiskTeamsEvent

/**
 * ViewModel для экрана "Группа риска".
 *
 * Обрабатывает:
 * - Загрузка списка команд группы риска
 * - Сортировка по дням без матчей (убывающий порядок)
 * - Обработка навигации к команде и менеджеру
 *
 * @property loadRiskTeamsUseCase UseCase для загрузки команд группы риска
 */
@HiltViewModel
class RiskTeamsViewModel @Inject constructor(
    private val loadRiskTeamsUseCase: LoadRiskTeamsUseCase
) : BaseViewModel() {

    // region Navigation

    private val mutableEvents = Channel<RiskTeamsEvent>()
    /**
     * The channel is unbuffered: send waits for a collector, and each event reaches one collector
     * only and is not replayed.
     */
    val events: Flow<RiskTeamsEvent> = mutableEvents.receiveAsFlow()

    // endregion

    // region UI State

    private val _teams = MutableStateFlow<List<RiskTeam>>(emptyList())
    val teams: StateFlow<List<RiskTeam>> = _teams.asStateFlow()

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    /**
     * Количество критических команд.
     */
    val criticalTeamsCount: Int
        get() = _teams.value.count { it.isCritical }

    // endregion

    // region BaseViewModel

    override fun init(args: Bundle) {
        super.init(args)
        loadTeams()
    }

    // endregion

    // region Data Loading

    /**
     * Загружает список команд группы риска.
     *
     * Логика:
     * 1. Показывает loading
     * 2. Загружает команды
     * 3. Сортирует по дням без матчей (убывающий порядок)
     * 4. Скрывает loading
     */
    fun loadTeams() {
        showLoading()
        modelScope.launch {
            loadRiskTeamsUseCase()
                .onSuccess { teams ->
                    hideLoading()
                    // Sort by days inactive in descending order
                    val sortedTeams = teams.sortedByDescending { it.daysInactive }
                    // sortedByDescending is stable, so teams with equal daysInactive keep the use
                    // case order. For example, daysInactive 3, 10, 7 becomes 10, 7, 3.
                    // criticalTeamsCount reads this value on each access and emits nothing when it
                    // changes.
                    _teams.value = sortedTeams
                    // Sorting keeps the element count, so the unsorted list gives the same
                    // emptiness as sortedTeams.
                    _isEmpty.value = teams.isEmpty()
                    mutableEvents.send(RiskTeamsEvent.TeamsLoaded(sortedTeams))
                }
                .onFailure { exception ->
                    hideLoading()
                    // On failure the screen shows as empty, but teams, and so criticalTeamsCount,
                    // keep the last successful result.
                    _isEmpty.value = true
                    mutableEvents.send(RiskTeamsEvent.Error(exception.toException()))
                }
        }
    }

    // endregion

    // region User Actions

    /**
     * Обрабатывает клик по команде.
     *
     * @param teamId ID команды для навигации
     */
    fun onTeamClicked(teamId: Int) {
        // send may suspend until a collector takes the event, so it runs in a coroutine rather
        // than inside the click call.
        modelScope.launch {
            mutableEvents.send(RiskTeamsEvent.NavigateToTeam(teamId))
        }
    }

    /**
     * Обрабатывает клик по менеджеру.
     *
     * @param managerId ID менеджера для навигации
     */
    fun onManagerClicked(managerId: Int) {
        modelScope.launch {
            mutableEvents.send(RiskTeamsEvent.NavigateToManager(managerId))
        }
    }

    // endregion
}
