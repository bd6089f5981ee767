package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Authentication metadata from API response
 *
 * Contains authentication status and session information
 */
data class AuthMetadata(
    /**
     * Error code
     */
    @SerializedName("error")
    val error: Int,

    /**
     * User ID
     */
    @SerializedName("user")
    val user: Int,

    /**
     * Session identifier
     */
    @SerializedName("session")
    val session: String
)
