/*
 * Gson maps JSON keys to a tournament name and an optional tour number that defaults to null.
 */
package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

data class TournamentTableMetadata(
    @SerializedName("tournamentName") val tournamentName: String,
    @SerializedName("tour") val tour: Int? = null
)
