/*
 * Tells ListAdapter how to diff shortlist players: rows are matched by id, and a matched row is
 * rebound only when one of the compared fields differs.
 */
package ru.cydatra.android.presentation.view.shortlist.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.shortlist.ShortListPlayer

class ShortListPlayerDiffCallback : DiffUtil.ItemCallback<ShortListPlayer>() {
    override fun areItemsTheSame(oldItem: ShortListPlayer, newItem: ShortListPlayer): Boolean {
        // Equal ids mark the same row even when other fields changed, so DiffUtil reports a change
        // instead of a removal plus an insertion.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ShortListPlayer, newItem: ShortListPlayer): Boolean {
        // isSelectedForCompare is compared too, so a new list that only toggles a player's
        // selection still rebinds that row and updates its checkbox.
        return oldItem.name == newItem.name &&
                oldItem.teamName == newItem.teamName &&
                oldItem.position == newItem.position &&
                oldItem.age == newItem.age &&
                oldItem.talent == newItem.talent &&
                oldItem.realLevel == newItem.realLevel &&
                oldItem.contract == newItem.contract &&
                oldItem.price == newItem.price &&
                oldItem.transferStatus == newItem.transferStatus &&
                oldItem.bidsCount == newItem.bidsCount &&
                oldItem.daysOnTransfer == newItem.daysOnTransfer &&
                oldItem.isSelectedForCompare == newItem.isSelectedForCompare
    }
}
