/*
 * Serializable transfer record for one player; the offers list defaults to empty.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerTransferInfo(
    val playerId: Int,
    val status: Int,
    val offers: List<TransferOffer> = emptyList()
)
