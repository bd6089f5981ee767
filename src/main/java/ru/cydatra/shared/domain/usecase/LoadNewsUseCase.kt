/*
 * Picks one of three repository news queries by mode, passes the paging offset through and returns
 * that query's Result unchanged.
 */
package ru.cydatra.shared.domain.usecase

import ru.cydatra.shared.domain.model.News
import ru.cydatra.shared.domain.model.NewsMode
import ru.cydatra.shared.domain.repository.NewsRepository

class LoadNewsUseCase(
    private val newsRepository: NewsRepository,
) {
    /**
     * The when has no else branch, so a new NewsMode value will not compile until it is mapped
     * here.
     */
    suspend operator fun invoke(start: Int, mode: NewsMode): Result<List<News>> = when (mode) {
        NewsMode.NEWS_PROJECT     -> newsRepository.getProjectNews(start)
        NewsMode.NEWS_FEDERATIONS -> newsRepository.getFederationNews(start)
        NewsMode.NEWS_NEWSPAPERS  -> newsRepository.getNewspapers(start)
    }
}
