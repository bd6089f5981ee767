/*
 * Holds a tournament table reply: metadata and table are non-nullable lists, while matches,
 * statistics and goals are nullable, and matches and goals keep their items as untyped Any.
 */
package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

data class TournamentTableResponse(
    @SerializedName("metadata") val metadata: List<TournamentTableMetadata>,
    @SerializedName("table") val table: List<TeamTableEntry>,
    @SerializedName("matches") val matches: List<Any>? = null,
    @SerializedName("statistics") val statistics: List<TournamentStatistics>? = null,
    @SerializedName("goals") val goals: List<Any>? = null
)
