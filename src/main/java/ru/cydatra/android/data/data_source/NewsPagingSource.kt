/*
 * News items of one mode, page by page: each page number given to the lambda goes to loadNewsPage
 * together with the mode, repository and parser fixed at construction.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News
import ru.cydatra.android.presentation.paging.BasePagingSource

class NewsPagingSource(
    private val newsRepository: NewsRepository,
    private val newsListModelParser: NewsListModelParser,
    private val mode: LoadNewsUseCase.Mode,
) : BasePagingSource<News>(
    { page -> loadNewsPage(mode, newsRepository, newsListModelParser, page) },
)
