/*
 * Describes one player's move between two teams, with season, game day and price.
 */
package ru.cydatra.android.data.model

/**
 * The price is kept both raw and as preformatted text, and ruAtTransfer and ruCurrent are separate
 * fields.
 */
data class GlobalTransfer(
    val playerId: Int,
    val playerName: String,
    val nationality: String,
    val position: String,
    val age: Int,
    val talent: Int,
    val ruAtTransfer: Double,
    val ruCurrent: Double,
    val fromTeamId: Int,
    val fromTeamName: String,
    val toTeamId: Int,
    val toTeamName: String,
    val season: Int,
    val gameDay: Int,
    val date: String,
    val price: Long,
    val priceFormatted: String
)
