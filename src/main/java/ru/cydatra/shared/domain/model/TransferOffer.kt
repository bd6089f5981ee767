/*
 * Serializable record of a transfer offer: manager, comment and money.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TransferOffer(
    val managerId: Int,
    val managerName: String,
    val comment: String,
    val money: Int
)
