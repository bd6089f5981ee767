package ru.cydatra.android.presentation.model.tournaments.calendar

import ru.cydatra.android.model.tournament.GameYear

/**
 * События календаря игр
 */
sealed class CalendarEvent {
    /**
     * Игровой год
     */
    class GameYearResult(val year: GameYear) : CalendarEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : CalendarEvent()
}
