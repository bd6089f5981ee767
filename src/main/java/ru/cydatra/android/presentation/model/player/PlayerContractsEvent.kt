package ru.cydatra.android.presentation.model.player

/**
 * События экрана контрактов игроков
 */
sealed class PlayerContractsEvent {

    /**
     * Условия нового контракта: [срок, зарплата]
     */
    class ContractResult(val result: IntArray) : PlayerContractsEvent()

    class Fire2Result(val result: String) : PlayerContractsEvent()

    class Error(val error: Exception) : PlayerContractsEvent()
}
