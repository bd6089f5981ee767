package ru.cydatra.android.presentation.model.manager

import ru.cydatra.android.data.model.ManagerProfile
import ru.cydatra.android.model.manager.Manager

/**
 * Closed set of events. A new subclass makes every exhaustive when over ManagerEvent fail to
 * compile.
 */
sealed class ManagerEvent {
    /**
     * Основные данные профиля загружены
     */
    class ProfileLoaded(val profile: ManagerProfile) : ManagerEvent()

    /**
     * Основной результат - отображение Manager
     */
    class Result(val manager: Manager) : ManagerEvent()

    /**
     * Ошибка выполнения операции
     */
    class Error(val error: Exception) : ManagerEvent()
}
