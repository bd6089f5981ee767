package ru.cydatra.android.data.model.transfer

/**
 * Исходящее предложение покупки
 */
data class OutgoingOffer(
    val id: Int,
    val playerNumber: Int,
    val playerId: Int,
    val playerName: String,
    val playerUrl: String,
    val nationality: String,
    val nationalityFlag: String,
    val sellerClub: String,
    val sellerClubId: Int,
    val sellerClubUrl: String,
    val talent: Int,
    val position: String,
    val age: Int,
    val ru: Double,
    val tru: Double,
    val myOffer: Long,
    val myOfferFormatted: String,
    val statusIconUrl: String,
    val offerPosition: Int,
    val daysRemaining: Int,
    val daysTotal: Int
)
