/*
 * Outcome of a transfer offer: its result text, or an exception if it failed.
 */
package ru.cydatra.android.presentation.model.player.transfers

/**
 * События экрана трансферного предложения
 */
sealed class TransferStatusEvent {

    class OfferResult(val result: String) : TransferStatusEvent()

    class Error(val error: Exception) : TransferStatusEvent()
}
