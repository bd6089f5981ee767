/*
 * Only failures reach the transfer list this way, as an exception.
 */
package ru.cydatra.android.presentation.model.player.transfers

/**
 * События списка трансферов
 */
sealed class TransferListEvent {

    class Error(val error: Exception) : TransferListEvent()
}
