package ru.cydatra.android.data.model

/**
 * Transfer operation
 */
data class Transfer(
    val playerId: Int,
    val playerName: String,
    val nationality: String,
    val position: String,
    val age: Int,
    val talent: Int,
    val ruAtTransfer: Double,
    val ruCurrent: Double,
    val transferType: TransferType,
    val counterpartyTeamId: Int,
    val counterpartyTeamName: String,
    val season: Int,
    val gameDay: Int,
    val date: String,
    val price: Long,
    val priceFormatted: String,
    val priceWithTaxInfo: String
)
