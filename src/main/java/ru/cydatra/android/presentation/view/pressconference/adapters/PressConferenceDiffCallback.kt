/*
 * Matches press conferences by id and nat together, and redraws a row only when its title or
 * subTitle changes.
 */
package ru.cydatra.android.presentation.view.pressconference.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.pressconference.PressConference

class PressConferenceDiffCallback : DiffUtil.ItemCallback<PressConference>() {
    /**
     * A conference is identified by its id together with its nat.
     */
    override fun areItemsTheSame(oldItem: PressConference, newItem: PressConference): Boolean {
        return oldItem.id == newItem.id && oldItem.nat == newItem.nat
    }

    override fun areContentsTheSame(oldItem: PressConference, newItem: PressConference): Boolean {
        // Only title and subTitle are compared, matching the two texts the view holder shows.
        return oldItem.title == newItem.title && oldItem.subTitle == newItem.subTitle
    }
}
