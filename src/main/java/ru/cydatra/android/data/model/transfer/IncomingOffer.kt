package ru.cydatra.android.data.model.transfer

/**
 * Входящее предложение о покупке
 */
data class IncomingOffer(
    val id: Int,
    val playerNumber: Int,
    val playerId: Int,             // ID игрока
    val playerName: String,
    val playerUrl: String,         // URL на страницу игрока
    val nationality: String,
    val nationalityFlag: String,
    val buyerClub: String,         // Покупающий клуб
    val buyerClubId: Int,
    val buyerClubUrl: String,
    val talent: Int,
    val position: String,
    val age: Int,
    val ru: Double,
    val tru: Double,
    val offeredPrice: Long,        // Предлагаемая цена
    val offeredPriceFormatted: String,
    val statusIconUrl: String,     // URL иконки статуса
    val offersCount: Int,
    val daysRemaining: Int,
    val daysTotal: Int
)
