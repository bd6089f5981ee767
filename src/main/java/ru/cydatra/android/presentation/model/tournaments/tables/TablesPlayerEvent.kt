package ru.cydatra.android.presentation.model.tournaments.tables

import ru.cydatra.android.model.player.Player

/**
 * События экрана бомбардиров и ассистентов
 */
sealed class TablesPlayerEvent {
    /**
     * Игрок
     */
    class PlayerResult(val player: Player) : TablesPlayerEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : TablesPlayerEvent()
}
