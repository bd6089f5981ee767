/*
 * Delivers a player to the player screen, or an exception when the request failed.
 */
package ru.cydatra.android.presentation.model.player

import ru.cydatra.android.model.player.Player

/**
 * События экрана игрока
 */
sealed class PlayerEvent {

    class PlayerResult(val player: Player) : PlayerEvent()

    class Error(val error: Exception) : PlayerEvent()
}
