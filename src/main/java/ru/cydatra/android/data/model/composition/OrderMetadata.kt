/*
 * Describes one metadata entry of an order: app, order and team names, ticket price, schema, a
 * GKStyle value and an IMEI string.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys GKStyle and IMEI map to gkStyle and imei.
 */
data class OrderMetadata(
    @SerializedName("app") val app: String,
    @SerializedName("orderName") val orderName: String,
    @SerializedName("teamName") val teamName: String,
    @SerializedName("ticketPrice") val ticketPrice: Int,
    @SerializedName("schema") val schema: String,
    @SerializedName("GKStyle") val gkStyle: Int,
    @SerializedName("IMEI") val imei: String,
)
