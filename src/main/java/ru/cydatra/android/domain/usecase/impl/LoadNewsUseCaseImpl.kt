/*
 * Loads one page of news for the chosen section. The raw HTML comes from the repository call that
 * matches the mode, run on the IO dispatcher. It is then handed to the injected parser, after the
 * parser's mode has been set to the same section, so the page is parsed for that section.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.NewsListModelParser
import ru.cydatra.android.domain.repository.NewsRepository
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News

class LoadNewsUseCaseImpl @Inject constructor(
    private val repo: NewsRepository,
    private val newsListModelParser: NewsListModelParser,
    private val dispatchers: AppDispatchers,
) : LoadNewsUseCase {

    override suspend fun invoke(
        start: Int,
        mode: LoadNewsUseCase.Mode
    ): Result<List<News>> {
        return try {
            val html = withContext(dispatchers.io) {
                when (mode) {
                    LoadNewsUseCase.Mode.NEWS_PROJECT -> repo.getProjectNews(start)
                    LoadNewsUseCase.Mode.NEWS_FEDERATIONS -> repo.getFederationNews(start)
                    LoadNewsUseCase.Mode.NEWS_NEWSPAPERS -> repo.getNewspapers(start)
                }
            }
            // The parser holds the mode as state rather than taking it as a parse argument, so it
            // must be assigned before parse is called.
            newsListModelParser.mode = mode
            Result.success(newsListModelParser.parse(html))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
