package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория для работы с игровым годом
 */
interface GameYearRepository {
    
    /**
     * Загружает календарь игрового года
     */
    suspend fun getCalendar(year: Int): String
}
