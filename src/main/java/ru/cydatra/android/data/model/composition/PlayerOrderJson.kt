/*
 * Gson maps one player's order to and from JSON, with @SerializedName keys equal to the property
 * names. Defence and attack coordinates are Doubles, and each tactical setting is a plain Int.
 * SubstituteJson embeds this type as playerOutInfo.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

/**
 * No value is range-checked here, so every setting passes through Gson exactly as the JSON or
 * caller supplies it.
 */
data class PlayerOrderJson(
    @SerializedName("playerId") val playerId: Int,
    @SerializedName("playerPosition") val playerPosition: String,
    @SerializedName("defenceCoordX") val defenceCoordX: Double,
    @SerializedName("defenceCoordY") val defenceCoordY: Double,
    @SerializedName("attackCoordX") val attackCoordX: Double,
    @SerializedName("attackCoordY") val attackCoordY: Double,
    @SerializedName("playCenter") val playCenter: Int,
    @SerializedName("playLeft") val playLeft: Int,
    @SerializedName("playRight") val playRight: Int,
    @SerializedName("shortPass") val shortPass: Int,
    @SerializedName("longPass") val longPass: Int,
    @SerializedName("longShots") val longShots: Int,
    @SerializedName("crosses") val crosses: Int,
    @SerializedName("standardsBack") val standardsBack: Int,
    @SerializedName("standardsForward") val standardsForward: Int,
    @SerializedName("markPlayer") val markPlayer: Int,
    @SerializedName("holdBall") val holdBall: Int,
    @SerializedName("freeAreas") val freeAreas: Int,
    @SerializedName("pressure") val pressure: Int,
    @SerializedName("aggressionLevel") val aggressionLevel: Int,
    @SerializedName("gameStyle") val gameStyle: Int
)
