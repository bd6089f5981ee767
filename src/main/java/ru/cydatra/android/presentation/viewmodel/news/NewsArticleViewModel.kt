/*
 * Loads a manager by id for a news article screen. It shows the shared loading indicator, calls
 * the use case in the view model's scope, hides the indicator on either outcome and then emits the
 * manager or the error as an event.
 */
package ru.cydatra.android.presentation.viewmodel.news

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadManagerUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.news.NewsArticleEvent

@HiltViewModel
class NewsArticleViewModel @Inject constructor(
        private val loadManagerUseCase: LoadManagerUseCase
) : BaseViewModel() {
    private val mutableEvents = Channel<NewsArticleEvent>()
    val events = mutableEvents.receiveAsFlow()

    fun loadManager(id: Int) {
        // Runs before launch so the indicator appears at once. Each branch hides it before send,
        // because send may suspend until the screen collects the event.
        showLoading()
        modelScope.launch {
            loadManagerUseCase(id).onSuccess { manager ->
                hideLoading()
                mutableEvents.send(NewsArticleEvent.ManagerResult(manager))
            }.onFailure {
                hideLoading()
                mutableEvents.send(NewsArticleEvent.Error(it.toException()))
            }
        }
    }
}
