/*
 * Function object that, given a transfer, asks the history activity to open the profile of its
 * fromTeamId.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.GlobalTransfer

class GlobalTransferFromTeamOpener(
    private val activity: GlobalTransferHistoryActivity
) : (GlobalTransfer) -> Unit {

    override fun invoke(transfer: GlobalTransfer) {
        activity.openTeamProfile(transfer.fromTeamId)
    }
}
