package ru.cydatra.shared.core.session

import kotlinx.serialization.Serializable

/**
 * Session represents authenticated user session data.
 */
@Serializable
data class UserSession(
    val managerId: Int,
    val managerName: String,
    val teamId: Int? = null,
    val teamName: String? = null,
    val language: String = "ru",
    val cookies: Map<String, String> = emptyMap(),
    val loginTimestamp: Long = 0,
    val expiresAt: Long? = null
) {
    /**
     * Check if the session is still valid.
     */
    val isValid: Boolean
        get() = expiresAt == null || expiresAt > System.currentTimeMillis()

    /**
     * Check if user has a team.
     */
    fun hasTeam(): Boolean = teamId != null && teamId > 0

    /**
     * The empty session has no expiresAt, so isValid still returns true; its managerId of -1 and
     * null teamId are what tell it apart, and hasTeam returns false.
     */
    companion object {
        /**
         * Empty session for initialization.
         */
        fun empty() = UserSession(
            managerId = -1,
            managerName = ""
        )
    }
}
