/*
 * Loads one page of news from the repository endpoint that the mode selects and parses the
 * response into News items.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News

internal suspend fun loadNewsPage(
    mode: LoadNewsUseCase.Mode,
    newsRepository: NewsRepository,
    newsListModelParser: NewsListModelParser,
    page: Int
): List<News> {
    val response = when (mode) {
        LoadNewsUseCase.Mode.NEWS_PROJECT -> newsRepository.getProjectNews(page = page)
        LoadNewsUseCase.Mode.NEWS_FEDERATIONS -> newsRepository.getFederationNews(page = page)
        LoadNewsUseCase.Mode.NEWS_NEWSPAPERS -> newsRepository.getNewspapers(page = page)
    }

    // The mode is written onto the parser before parse, so parsing sees the mode matching the
    // endpoint just called.
    newsListModelParser.mode = mode
    return newsListModelParser.parse(response)
}
