package ru.cydatra.android.presentation.model.comment

import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.team.Team

/**
 * Results of the author and club look-ups started from a comment row.
 */
sealed class CommentEvent {
    /**
     * Загруженный автор комментария
     */
    class ManagerResult(val manager: Manager) : CommentEvent()

    /**
     * Загруженный клуб автора
     */
    class TeamResult(val team: Team) : CommentEvent()

    /**
     * Ошибка выполнения
     */
    class Error(val exception: Exception) : CommentEvent()
}
