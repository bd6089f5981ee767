/*
 * Declares a suspending news loader that takes a start value and one of three modes.
 */
package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.news.News

/**
 * Use Case для загрузки новостей
 */
interface LoadNewsUseCase {
    enum class Mode(val value: Int) {
        NEWS_PROJECT(0),
        NEWS_FEDERATIONS(2),
        NEWS_NEWSPAPERS(3);

        companion object {
            /**
             * A value with no matching mode, such as 1, throws NoSuchElementException, since first
             * has no fallback.
             */
            fun forValue(value: Int): Mode = entries.first { it.value == value }
        }
    }

    suspend operator fun invoke(start: Int, mode: Mode): Result<List<News>>
}
