/*
 * Function object that, given a transfer, asks the history activity to open that transfer's player
 * profile.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.GlobalTransfer

class GlobalTransferPlayerOpener(
    private val activity: GlobalTransferHistoryActivity
) : (GlobalTransfer) -> Unit {

    override fun invoke(transfer: GlobalTransfer) {
        activity.openPlayerProfile(transfer)
    }
}
