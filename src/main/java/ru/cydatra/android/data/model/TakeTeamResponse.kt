package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of api/take_free_club.php: error 0 means the club was taken; message is the server's
 * text, if any.
 */
data class TakeTeamResponse(
    @SerializedName("error")
    val error: Int,
    @SerializedName("message")
    val message: String?
)
