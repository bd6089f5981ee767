/*
 * Lists RiskTeam entries in rows from item_risk_team, showing team, manager, federation, last
 * activity and days inactive. Two callbacks, one for the team and one for its manager, go from the
 * adapter into every holder, and bind wires them to the current team on each reuse. Diffing uses
 * RiskTeamsDiffCallback, which matches rows by teamId.
 */
package ru.cydatra.android.presentation.view.team.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.model.team.RiskTeam

/**
 * Adapter for displaying risk teams
 */
class RiskTeamsAdapter(
    private val onTeamClick: (RiskTeam) -> Unit,
    private val onManagerClick: (RiskTeam) -> Unit
) : ListAdapter<RiskTeam, RiskTeamsAdapter.RiskTeamViewHolder>(RiskTeamsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RiskTeamViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_risk_team, parent, false)
        return RiskTeamViewHolder(view, onTeamClick, onManagerClick)
    }

    override fun onBindViewHolder(holder: RiskTeamViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RiskTeamViewHolder(
        itemView: View,
        private val onTeamClick: (RiskTeam) -> Unit,
        private val onManagerClick: (RiskTeam) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val teamText: TextView = itemView.findViewById(R.id.teamText)
        private val managerText: TextView = itemView.findViewById(R.id.managerText)
        private val federationText: TextView = itemView.findViewById(R.id.federationText)
        private val lastActivityText: TextView = itemView.findViewById(R.id.lastActivityText)
        private val daysInactiveText: TextView = itemView.findViewById(R.id.daysInactiveText)

        fun bind(team: RiskTeam) {
            val context = itemView.context

            teamText.text = team.teamName
            federationText.text = team.federation

            // Manager info
            if (team.hasManager) {
                managerText.text = team.managerName
                managerText.visibility = View.VISIBLE
                managerText.setOnClickListener {
                    onManagerClick(team)
                }
            } else {
                managerText.text = context.getString(R.string.no_manager)
                managerText.visibility = View.VISIBLE
                // With the listener cleared, a no_manager row never calls onManagerClick.
                managerText.setOnClickListener(null)
            }

            lastActivityText.text = team.lastActivity ?: context.getString(R.string.unknown)
            // daysInactive fills the placeholder of days_inactive_format.
            daysInactiveText.text = context.getString(R.string.days_inactive_format, team.daysInactive)

            // Color code based on criticality
            val textColor = if (team.isCritical) {
                ContextCompat.getColor(context, R.color.glass_accent_error)
            } else {
                ContextCompat.getColor(context, R.color.glass_accent_warning)
            }
            daysInactiveText.setTextColor(textColor)

            // The team text and the whole row both call onTeamClick.
            teamText.setOnClickListener {
                onTeamClick(team)
            }

            itemView.setOnClickListener {
                onTeamClick(team)
            }
        }
    }
}
