/*
 * Names one player id per role: the captain and the penalty, free kick, indirect kick and corner
 * takers.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

data class StandardsPlayersJson(
    @SerializedName("captainId") val captainId: Int,
    @SerializedName("penaltyId") val penaltyId: Int,
    @SerializedName("freekickId") val freekickId: Int,
    @SerializedName("indirectkickId") val indirectkickId: Int,
    @SerializedName("cornerkickId") val cornerkickId: Int
)
