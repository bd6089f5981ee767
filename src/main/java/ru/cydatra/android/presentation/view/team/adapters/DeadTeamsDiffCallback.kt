/*
 * Tells ListAdapter that two DeadTeam entries are the same row when their teamId matches, and that
 * the row must be rebound when the two objects are not equal.
 */
package ru.cydatra.android.presentation.view.team.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.team.DeadTeam

/**
 * DiffUtil callback for dead teams
 */
class DeadTeamsDiffCallback : DiffUtil.ItemCallback<DeadTeam>() {
    override fun areItemsTheSame(oldItem: DeadTeam, newItem: DeadTeam): Boolean {
        return oldItem.teamId == newItem.teamId
    }

    override fun areContentsTheSame(oldItem: DeadTeam, newItem: DeadTeam): Boolean {
        return oldItem == newItem
    }
}
