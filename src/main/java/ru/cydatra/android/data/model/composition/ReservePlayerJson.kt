/*
 * Wraps one reserve player's id as a JSON object.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

data class ReservePlayerJson(
    @SerializedName("playerId") val playerId: Int
)
