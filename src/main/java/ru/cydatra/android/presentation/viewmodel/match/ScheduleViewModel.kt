package ru.cydatra.android.presentation.viewmodel.match

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.presentation.model.match.ScheduleEvent

/**
 * ViewModel экрана расписания команды. Матчи сезона загружает MatchesListViewModel страницы
 * сезона, поэтому здесь только события экрана.
 */
@HiltViewModel
class ScheduleViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Rendezvous channel: each event goes to one collector, with nothing replayed.
     */
    private val mutableEvents = Channel<ScheduleEvent>()
    val events: Flow<ScheduleEvent> = mutableEvents.receiveAsFlow()
}
