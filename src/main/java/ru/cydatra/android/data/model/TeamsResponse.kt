/*
 * Holds a parsed teams list, where the JSON "list" array becomes teams.
 */
package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Модель команды
 */
data class TeamsResponse(
    @SerializedName("list")
    val teams: List<Team>
) {
    /**
     * Id and name are read from the "teams_id" and "teams_name" keys.
     */
    data class Team(
        @SerializedName("teams_id")
        val id: Int,
        @SerializedName("teams_name")
        val name: String
    )
}
