package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.news.News

/**
 * Use Case для загрузки полного контента новости
 */
interface LoadNewsContentUseCase {
    /**
     * Takes the existing News plus a url and returns a News in the Result.
     */
    suspend operator fun invoke(news: News, url: String): Result<News>
}
