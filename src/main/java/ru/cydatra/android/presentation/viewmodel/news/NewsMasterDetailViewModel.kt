/*
 * Backs a news master-detail screen: it builds a pager for the list, reloads news on demand and
 * fetches the full content of a chosen item. Refreshing and content loading share one pattern.
 * Each shows the loading indicator, runs a use case in the view model's scope, hides the indicator
 * in both branches and then sends a result or Error event to the single-collector events flow.
 */
package ru.cydatra.android.presentation.viewmodel.news

import androidx.paging.Pager
import androidx.paging.PagingConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.NewsPagingSource
import ru.cydatra.android.data.mapper.NewsMapper
import ru.cydatra.android.data.mapper.NewsModeMapper
import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.usecase.LoadNewsContentUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.news.News
import ru.cydatra.android.presentation.model.news.NewsMasterDetailEvent
import ru.cydatra.shared.domain.model.NewsMode
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase

@HiltViewModel
class NewsMasterDetailViewModel @Inject constructor(
        private val newsRepository: NewsRepository,
        private val newsListModelParser: NewsListModelParser,
        private val loadNewsUseCase: LoadNewsUseCase,
        private val loadNewsContentUseCase: LoadNewsContentUseCase
) : BaseViewModel() {

    private val mutableEvents = Channel<NewsMasterDetailEvent>()
    val events = mutableEvents.receiveAsFlow()

    fun getPager(mode: NewsMode): Pager<Int, News> {
        // NewsPagingSource takes the older mode type, so the shared NewsMode is mapped first.
        val oldMode = NewsModeMapper.toOldMode(mode)
        // The factory lambda builds a new NewsPagingSource whenever the pager needs one, for
        // example after invalidation. Pages hold 20 items with no null placeholders.
        return Pager(PagingConfig(pageSize = 20, enablePlaceholders = false), pagingSourceFactory = {
            NewsPagingSource(newsRepository, newsListModelParser, oldMode)
        })
    }

    fun refreshNews(mode: NewsMode) {
        showLoading()
        modelScope.launch {
            // Passes 0 as the first argument. The loaded items are mapped to the older News model
            // before they are sent.
            loadNewsUseCase(0, mode).onSuccess { news ->
                val oldNews = NewsMapper.toOldModels(news)
                hideLoading()
                mutableEvents.send(NewsMasterDetailEvent.NewsList(oldNews))
            }.onFailure {
                hideLoading()
                mutableEvents.send(NewsMasterDetailEvent.Error(it.toException()))
            }
        }
    }

    fun loadFullContent(n: News) {
        showLoading()
        modelScope.launch {
            // Requires n.target to be non-null, because !! throws before the use case is called.
            loadNewsContentUseCase(n, n.target!!).onSuccess { news ->
                hideLoading()
                mutableEvents.send(NewsMasterDetailEvent.NewsLoaded(news))
            }.onFailure {
                hideLoading()
                mutableEvents.send(NewsMasterDetailEvent.Error(it.toException()))
            }
        }
    }
}
