/*
 * Carries either the award result text or the failure as an exception.
 */
package ru.cydatra.android.presentation.model.player

/**
 * События экрана премии игроку
 */
sealed class PlayerAwardEvent {

    class AwardResult(val result: String) : PlayerAwardEvent()

    class Error(val error: Exception) : PlayerAwardEvent()
}
