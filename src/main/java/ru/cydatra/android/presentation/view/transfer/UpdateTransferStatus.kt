/*
 * Suspending wrapper: sends the player's playerId and settings to apiService, returning its
 * string.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.TeamPolicyPlayer

/**
 * Status and startPrice pass through unchanged, so a call with openAuction true sends 1.
 */
internal suspend fun TransferPolicyActivity.updateStatus(
    player: TeamPolicyPlayer,
    status: Int,
    openAuction: Boolean,
    startPrice: Long
): String {
    // The API expects the auction flag as 1/0
    return apiService.updateTransferStatus(
        player.playerId,
        status,
        if (openAuction) 1 else 0,
        startPrice
    )
}
