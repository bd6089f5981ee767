package ru.cydatra.android.data.model

import java.io.Serializable

/**
 * Data class for player transfer history
 */
data class PlayerTransferHistory(
    val transfers: List<PlayerTransfer> = emptyList()
) : Serializable {
    companion object {
        /**
         * Fixed id; each listed PlayerTransfer must stay Serializable for serialization.
         */
        private const val serialVersionUID = 1L
    }
}
