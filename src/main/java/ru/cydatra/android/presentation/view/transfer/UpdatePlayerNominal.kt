/*
 * Suspending wrapper: sends only the player's playerId plus the nominal to apiService, returning
 * its string.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.TeamPolicyPlayer

internal suspend fun TransferPolicyActivity.updateNominal(player: TeamPolicyPlayer, nominal: Long): String =
    apiService.updatePlayerNominal(player.playerId, nominal)
