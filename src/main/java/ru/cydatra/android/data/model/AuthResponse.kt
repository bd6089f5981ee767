package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Authentication response from API
 */
data class AuthResponse(
    /**
     * Authentication metadata
     */
    @SerializedName("metadata")
    val metadata: List<AuthMetadata>
)
