/*
 * Gives the direction of a transfer: the team either buys or sells.
 */
package ru.cydatra.android.data.model

enum class TransferType {
    BUY, SELL
}
