/*
 * Holds one combination entry of an order's JSON: a minute, goal-difference and goal-count bounds,
 * ifPause and GKStyle integers, and its player orders.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

/**
 * Gson fills it by the serialized keys, so the JSON key GKStyle maps to gkStyle.
 */
data class CombinationJson(
    @SerializedName("minute") val minute: Int,
    @SerializedName("minGoalDiff") val minGoalDiff: Int,
    @SerializedName("maxGoalDiff") val maxGoalDiff: Int,
    @SerializedName("minGoals") val minGoals: Int,
    @SerializedName("maxGoals") val maxGoals: Int,
    @SerializedName("ifPause") val ifPause: Int,
    @SerializedName("GKStyle") val gkStyle: Int,
    @SerializedName("playersInfo") val playersInfo: List<PlayerOrderJson>,
)
