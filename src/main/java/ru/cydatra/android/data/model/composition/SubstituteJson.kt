/*
 * One substitution pairs outgoing and incoming player ids with Int conditions: minute,
 * goal-difference and goal-count bounds, yellow-card and physics values. Serializing it also
 * writes the outgoing player's nested order.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

data class SubstituteJson(
    @SerializedName("minute") val minute: Int,
    @SerializedName("minGoalDiff") val minGoalDiff: Int,
    @SerializedName("maxGoalDiff") val maxGoalDiff: Int,
    @SerializedName("minGoals") val minGoals: Int,
    @SerializedName("maxGoals") val maxGoals: Int,
    @SerializedName("ifYellowCard") val ifYellowCard: Int,
    @SerializedName("physics") val physics: Int,
    @SerializedName("playerOutId") val playerOutId: Int,
    @SerializedName("playerInId") val playerInId: Int,
    @SerializedName("playerOutInfo") val playerOutInfo: PlayerOrderJson
)
