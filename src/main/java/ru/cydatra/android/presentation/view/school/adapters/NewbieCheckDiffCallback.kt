/*
 * Tells DiffUtil that two NewbieCheck entries are the same row when team id and player name match,
 * and that the row must be redrawn whenever the objects are not equal.
 */
package ru.cydatra.android.presentation.view.school.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.school.NewbieCheck

class NewbieCheckDiffCallback : DiffUtil.ItemCallback<NewbieCheck>() {

    override fun areItemsTheSame(oldItem: NewbieCheck, newItem: NewbieCheck): Boolean {
        return oldItem.teamId == newItem.teamId &&
                oldItem.playerName == newItem.playerName
    }

    override fun areContentsTheSame(oldItem: NewbieCheck, newItem: NewbieCheck): Boolean {
        return oldItem == newItem
    }
}
