/*
 * Reply to sending an order: an Int status and an optional list of error strings.
 */
package ru.cydatra.android.data.model.composition

import com.google.gson.annotations.SerializedName

data class SendOrderResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("errors") val errors: List<String>? = null
)
