package ru.cydatra.android.presentation.model.news

import ru.cydatra.android.model.manager.Manager

/**
 * Events of the news article screen.
 */
sealed class NewsArticleEvent {
    /**
     * Загруженный автор новости
     */
    class ManagerResult(val manager: Manager) : NewsArticleEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : NewsArticleEvent()
}
