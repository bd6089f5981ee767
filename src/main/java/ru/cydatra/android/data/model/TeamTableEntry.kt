/*
 * Holds one team's row of a table of games, results, points and goals, read from JSON by Gson.
 * Each SerializedName repeats the property name, so a property can be renamed without changing its
 * JSON key.
 */
package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

data class TeamTableEntry(
    @SerializedName("teamId")
    val teamId: Int,
    
    @SerializedName("teamName")
    val teamName: String,
    
    @SerializedName("games")
    val games: Int,
    
    @SerializedName("wins")
    val wins: Int,
    
    @SerializedName("draws")
    val draws: Int,
    
    @SerializedName("losses")
    val losses: Int,
    
    @SerializedName("points")
    val points: Int,
    
    @SerializedName("goalsFor")
    val goalsFor: Int,
    
    @SerializedName("goalsAgainst")
    val goalsAgainst: Int,
    
    @SerializedName("difference")
    val difference: Int
)
