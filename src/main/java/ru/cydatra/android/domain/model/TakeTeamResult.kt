package ru.cydatra.android.domain.model

/**
 * Outcome of taking a free club: error code (0 means success) and the server's message.
 */
data class TakeTeamResult(
    val error: Int,
    val message: String
) {
    val isSuccess: Boolean
        get() = error == 0
}
