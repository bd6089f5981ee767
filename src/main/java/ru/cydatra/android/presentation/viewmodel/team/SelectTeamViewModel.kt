/*
 * Backs the screen for choosing a free team. It offers a paged stream of free teams for the list
 * and two one-shot actions: take a team, or reload one page of free teams. Each action shows the
 * loading indicator, runs its use case in modelScope, and hides the indicator on success or
 * failure. It then sends exactly one event, which the screen collects through events.
 */
package ru.cydatra.android.presentation.viewmodel.team

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.FreeTeamsPagingSource
import ru.cydatra.android.data.mapper.TakeTeamResultMapper
import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.repository.TeamRepository
import ru.cydatra.android.domain.usecase.LoadFreeTeamsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.team.SelectTeamEvent
import ru.cydatra.shared.domain.usecase.TakeTeamUseCase

/**
 * ViewModel экрана выбора свободной команды
 */
@HiltViewModel
class SelectTeamViewModel @Inject constructor(
    private val teamRepository: TeamRepository,
    private val teamListModelParser: TeamListModelParser,
    private val takeTeamUseCase: TakeTeamUseCase,
    private val loadFreeTeamsUseCase: LoadFreeTeamsUseCase
) : BaseViewModel() {

    /**
     * The default channel has no buffer, so send suspends until the screen collects. receiveAsFlow
     * hands each event to only one collector, once.
     */
    private val mutableEvents = Channel<SelectTeamEvent>()
    val events: Flow<SelectTeamEvent> = mutableEvents.receiveAsFlow()

    /**
     * Loads pages of 10 with placeholders. The factory builds a fresh paging source for every new
     * generation. The flow is not cached here, so each new collection starts paging again.
     */
    val freeTeams: Flow<PagingData<Team>> = Pager(PagingConfig(10, enablePlaceholders = true)) {
        FreeTeamsPagingSource(teamRepository, teamListModelParser)
    }.flow

    /**
     * Попытаться взять команду под управление
     */
    fun takeTeam(teamId: Int) {
        showLoading()
        modelScope.launch {
            takeTeamUseCase(teamId).onSuccess { result ->
                val oldResult = TakeTeamResultMapper.toOldModel(result)
                // Hidden before send, because send may suspend until a collector arrives.
                hideLoading()
                mutableEvents.send(SelectTeamEvent.TakeTeamResult(oldResult))
            }
            .onFailure {
                hideLoading()
                mutableEvents.send(SelectTeamEvent.Error(it.toException()))
            }
        }
    }

    /**
     * Обновить список доступных команд
     */
    fun updateAllTeams(page: Int) {
        showLoading()
        modelScope.launch {
            // Runs separately from the freeTeams pager. The page goes straight to the use case,
            // and the result comes back as an event.
            loadFreeTeamsUseCase(page).onSuccess {
                hideLoading()
                mutableEvents.send(SelectTeamEvent.FreeTeamsResult(it))
            }
            .onFailure {
                hideLoading()
                mutableEvents.send(SelectTeamEvent.Error(it.toException()))
            }
        }
    }
}
