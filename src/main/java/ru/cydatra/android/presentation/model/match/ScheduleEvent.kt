package ru.cydatra.android.presentation.model.match

/**
 * События экрана расписания команды
 */
sealed class ScheduleEvent {
    /**
     * Ошибка
     */
    class Error(val error: Exception) : ScheduleEvent()
}
