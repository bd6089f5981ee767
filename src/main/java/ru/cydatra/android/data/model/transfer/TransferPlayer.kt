/*
 * Holds one transfer-market listing: player identity, nationality, club, ratings, the price both
 * as a number and preformatted text, status, bid count, and days remaining out of total.
 */
package ru.cydatra.android.data.model.transfer

data class TransferPlayer(
    val id: Int,
    val number: Int,
    val name: String,
    val hasNationalTeam: Boolean,
    val nationality: String,
    val club: String,
    val clubId: Int,
    val talent: Int,
    val position: String,
    val age: Int,
    val ru: Double,
    val tru: Double,
    val price: Long,
    val priceFormatted: String,
    val status: TransferStatus,
    val bidsCount: Int,
    val daysRemaining: Int,
    val daysTotal: Int
)
