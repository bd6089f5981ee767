/*
 * Matches RiskTeam rows by teamId, and rebinds a matched row, including its colour and manager
 * state, when the old and new objects differ by equals.
 */
package ru.cydatra.android.presentation.view.team.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.team.RiskTeam

/**
 * DiffUtil callback for risk teams
 */
class RiskTeamsDiffCallback : DiffUtil.ItemCallback<RiskTeam>() {
    override fun areItemsTheSame(oldItem: RiskTeam, newItem: RiskTeam): Boolean {
        return oldItem.teamId == newItem.teamId
    }

    override fun areContentsTheSame(oldItem: RiskTeam, newItem: RiskTeam): Boolean {
        return oldItem == newItem
    }
}
