/*
 * Matches options by moraleBoost and cost, and also compares description to decide whether a
 * matched row needs rebinding.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.player.morale.MoraleBonusOption

class MoraleBonusOptionDiffCallback : DiffUtil.ItemCallback<MoraleBonusOption>() {

    override fun areItemsTheSame(
        oldItem: MoraleBonusOption,
        newItem: MoraleBonusOption
    ): Boolean {
        // If only the description changes, the option stays the same row and is rebound in place
        // rather than removed and reinserted.
        return oldItem.moraleBoost == newItem.moraleBoost && oldItem.cost == newItem.cost
    }

    override fun areContentsTheSame(
        oldItem: MoraleBonusOption,
        newItem: MoraleBonusOption
    ): Boolean {
        return oldItem.moraleBoost == newItem.moraleBoost &&
                oldItem.cost == newItem.cost &&
                oldItem.description == newItem.description
    }
}
