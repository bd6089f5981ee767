/*
 * Results of signing or firing a player: one text result per action, with two firing variants, or
 * an exception.
 */
package ru.cydatra.android.presentation.model.player

/**
 * События экрана контракта игрока
 */
sealed class PlayerContractEvent {

    class SignResult(val result: String) : PlayerContractEvent()

    class FireResult(val result: String) : PlayerContractEvent()

    class Fire2Result(val result: String) : PlayerContractEvent()

    class Error(val error: Exception) : PlayerContractEvent()
}
