package ru.cydatra.android.presentation.model.staff

/**
 * События экрана сотрудника; результаты - ответы сервера
 */
sealed class StaffInfoEvent {
    /**
     * Настройки скаута сохранены
     */
    class UpdateScoutResult(val result: String) : StaffInfoEvent()

    /**
     * Игрок отправлен к врачу
     */
    class SendPlayerResult(val result: String) : StaffInfoEvent()

    /**
     * Сотрудник нанят
     */
    class HireStaffResult(val result: String) : StaffInfoEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : StaffInfoEvent()
}
