/*
 * Shows DeadTeam entries in a RecyclerView, inflating each row from item_dead_team and filling it
 * in DeadTeamViewHolder.bind. Lists are diffed with DeadTeamsDiffCallback, so rows match by teamId
 * and are rebound only when an entry changes. The one onTeamClick callback is passed from the
 * adapter into every holder and is called with the bound team.
 */
package ru.cydatra.android.presentation.view.team.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.model.team.DeadTeam

/**
 * Adapter for displaying dead teams
 */
class DeadTeamsAdapter(
    private val onTeamClick: (DeadTeam) -> Unit
) : ListAdapter<DeadTeam, DeadTeamsAdapter.DeadTeamViewHolder>(DeadTeamsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeadTeamViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dead_team, parent, false)
        return DeadTeamViewHolder(view, onTeamClick)
    }

    override fun onBindViewHolder(holder: DeadTeamViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DeadTeamViewHolder(
        itemView: View,
        private val onTeamClick: (DeadTeam) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val teamText: TextView = itemView.findViewById(R.id.teamText)
        private val lastManagerText: TextView = itemView.findViewById(R.id.lastManagerText)
        private val federationText: TextView = itemView.findViewById(R.id.federationText)
        private val deathDateText: TextView = itemView.findViewById(R.id.deathDateText)
        private val reasonText: TextView = itemView.findViewById(R.id.reasonText)

        /**
         * Runs again each time a recycled holder is reused for another position, so every text and
         * both listeners are overwritten here to drop the previous team.
         */
        fun bind(team: DeadTeam) {
            val context = itemView.context

            teamText.text = team.teamName
            federationText.text = team.federation
            // A null manager name or death date shows the unknown string instead.
            lastManagerText.text = team.lastManagerName ?: context.getString(R.string.unknown)
            deathDateText.text = team.deathDate ?: context.getString(R.string.unknown)

            // Format reason
            val reasonText = when (team.reason) {
                "inactivity" -> R.string.reason_inactivity
                "bankruptcy" -> R.string.reason_bankruptcy
                "manager_left" -> R.string.reason_manager_left
                else -> R.string.reason_unknown
            }
            // The local reasonText holds a string resource id and shadows the TextView field, so
            // this.reasonText is needed here; any reason other than the three listed maps to
            // reason_unknown.
            this.reasonText.text = context.getString(reasonText)

            teamText.setOnClickListener {
                onTeamClick(team)
            }

            itemView.setOnClickListener {
                onTeamClick(team)
            }
        }
    }
}
