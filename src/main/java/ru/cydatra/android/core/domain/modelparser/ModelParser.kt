package ru.cydatra.android.core.domain.modelparser

/**
 * Базовый контракт парсера: превращает тело ответа сервера в модель.
 */
interface ModelParser<T> {

    /**
     * Разбирает текст ответа. parse suspends, so call it from a coroutine.
     */
    suspend fun parse(content: String): T
}
