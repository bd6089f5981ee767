package ru.cydatra.android.presentation.model.pressconference

import ru.cydatra.android.model.pressconference.PressConference

/**
 * Events of the single press-conference screen.
 */
sealed class PressConferenceActivityEvent {
    /**
     * Комментарий отправлен
     */
    object CommentResult : PressConferenceActivityEvent()

    /**
     * Заново загруженная пресс-конференция
     */
    class Conference(val conference: PressConference) : PressConferenceActivityEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val error: Exception) : PressConferenceActivityEvent()
}
