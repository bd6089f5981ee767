/*
 * Loads one game year on request and reports the outcome as one-shot events. Loading is shown
 * before the coroutine starts and hidden in both the success and failure branches before the
 * result or error event is sent.
 */
package ru.cydatra.android.presentation.viewmodel.tournaments.calendar

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadGameYearUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.tournaments.calendar.CalendarEvent

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val loadGameYearUseCase: LoadGameYearUseCase,
) : BaseViewModel() {
    /**
     * A default Channel has no buffer, so send suspends the launched coroutine until something
     * collecting events takes the item.
     */
    private val mutableEvents = Channel<CalendarEvent>()
    /**
     * receiveAsFlow delivers each event to only one collector and does not replay it to later
     * collectors.
     */
    val events: Flow<CalendarEvent> = mutableEvents.receiveAsFlow()

    fun loadGameYear(year: Int) {
        showLoading()
        modelScope.launch {
            loadGameYearUseCase(year = year)
                .onSuccess { gameYear ->
                    hideLoading()
                    mutableEvents.send(CalendarEvent.GameYearResult(year = gameYear))
                }
                .onFailure { throwable ->
                    hideLoading()
                    mutableEvents.send(CalendarEvent.Error(error = throwable.toException()))
                }
        }
    }
}
