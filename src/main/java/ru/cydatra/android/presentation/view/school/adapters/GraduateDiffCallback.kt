package ru.cydatra.android.presentation.view.school.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.school.Graduate

class GraduateDiffCallback : DiffUtil.ItemCallback<Graduate>() {

    override fun areItemsTheSame(oldItem: Graduate, newItem: Graduate): Boolean {
        // A graduate is the same row when it is the same player.
        return oldItem.playerId == newItem.playerId
    }

    override fun areContentsTheSame(oldItem: Graduate, newItem: Graduate): Boolean {
        // Relies on Graduate's data-class equals, so any differing field triggers a rebind.
        return oldItem == newItem
    }
}
