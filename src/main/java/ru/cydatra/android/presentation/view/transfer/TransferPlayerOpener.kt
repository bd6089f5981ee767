/*
 * Function object that, given a market player, asks TransferMarketActivity to open that player's
 * profile.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.TransferPlayer

class TransferPlayerOpener(
    private val activity: TransferMarketActivity
) : (TransferPlayer) -> Unit {

    override fun invoke(player: TransferPlayer) {
        activity.openPlayerProfile(player)
    }
}
