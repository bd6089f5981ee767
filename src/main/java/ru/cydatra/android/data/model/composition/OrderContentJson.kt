/*
 * Top-level shape of an order's JSON content, grouping metadata entries, main and reserve players,
 * standards players, substitutes and combinations into one Gson-mapped record.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave a field null when its key is absent, despite the non-null types.
 */
data class OrderContentJson(
    @SerializedName("metadata") val metadata: List<OrderMetadata>,
    @SerializedName("mainPlayers") val mainPlayers: List<PlayerOrderJson>,
    @SerializedName("reservePlayers") val reservePlayers: List<ReservePlayerJson>,
    @SerializedName("standardsPlayers") val standardsPlayers: StandardsPlayersJson,
    @SerializedName("substitutes") val substitutes: List<SubstituteJson>,
    @SerializedName("combinations") val combinations: List<CombinationJson>,
)
