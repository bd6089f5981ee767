/*
 * Outcomes of the news flow: a News list, one detailed News, or an Error.
 */
package ru.cydatra.android.presentation.model.news

import ru.cydatra.android.model.news.News

/**
 * Match on the subclass to tell a list result from a single-item result.
 */
sealed class NewsMasterDetailEvent {
    /**
     * Загруженный список новостей
     */
    class NewsList(val news: List<News>) : NewsMasterDetailEvent()

    /**
     * Загруженная подробная новость
     */
    class NewsLoaded(val news: News) : NewsMasterDetailEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : NewsMasterDetailEvent()
}
