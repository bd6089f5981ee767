package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Модель статистики турнира
 */
data class TournamentStatistics(
    @SerializedName("games")
    val games: Int,

    @SerializedName("goalsTotal")
    val goalsTotal: Int,

    @SerializedName("goalsHosts")
    val goalsHosts: Int? = null,

    @SerializedName("goalsGuests")
    val goalsGuests: Int? = null,

    @SerializedName("winsHosts")
    val winsHosts: Int? = null,

    @SerializedName("winsGuests")
    val winsGuests: Int? = null,

    @SerializedName("draws")
    val draws: Int? = null,

    @SerializedName("avgGoals")
    val avgGoals: Float,

    @SerializedName("withGoals")
    val withGoals: Int? = null,

    @SerializedName("withoutGoals")
    val withoutGoals: Int? = null,

    @SerializedName("totalAudience")
    val totalAudience: Int? = null,

    @SerializedName("avgAudience")
    val avgAudience: Int
)
