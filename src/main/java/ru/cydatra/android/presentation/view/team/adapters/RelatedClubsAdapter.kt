/*
 * Lists RelatedClubs entries, each row pairing two teams and their managers for one season, using
 * the item_related_clubs layout. Four callbacks pass from the adapter into every holder, one for
 * each clickable text. Each callback gets the whole RelatedClubs entry, so the caller picks the
 * team or manager side. Lists are diffed with RelatedClubsDiffCallback.
 */
package ru.cydatra.android.presentation.view.team.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.model.team.RelatedClubs

/**
 * Adapter for displaying related clubs
 */
class RelatedClubsAdapter(
    private val onTeam1Click: (RelatedClubs) -> Unit,
    private val onTeam2Click: (RelatedClubs) -> Unit,
    private val onManager1Click: (RelatedClubs) -> Unit,
    private val onManager2Click: (RelatedClubs) -> Unit
) : ListAdapter<RelatedClubs, RelatedClubsAdapter.RelatedClubsViewHolder>(RelatedClubsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedClubsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_related_clubs, parent, false)
        // The arguments follow the holder's parameter order: team1, team2, manager1, manager2. All
        // four have the same type, so swapping two compiles but sends clicks to the wrong handler.
        return RelatedClubsViewHolder(view, onTeam1Click, onTeam2Click, onManager1Click, onManager2Click)
    }

    override fun onBindViewHolder(holder: RelatedClubsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class RelatedClubsViewHolder(
        itemView: View,
        private val onTeam1Click: (RelatedClubs) -> Unit,
        private val onTeam2Click: (RelatedClubs) -> Unit,
        private val onManager1Click: (RelatedClubs) -> Unit,
        private val onManager2Click: (RelatedClubs) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val team1Text: TextView = itemView.findViewById(R.id.team1Text)
        private val manager1Text: TextView = itemView.findViewById(R.id.manager1Text)
        private val team2Text: TextView = itemView.findViewById(R.id.team2Text)
        private val manager2Text: TextView = itemView.findViewById(R.id.manager2Text)
        private val seasonText: TextView = itemView.findViewById(R.id.seasonText)

        /**
         * Runs on every reuse of a recycled holder, and all four listeners are replaced so clicks
         * always report the entry now shown.
         */
        fun bind(clubs: RelatedClubs) {
            team1Text.text = clubs.team1Name
            manager1Text.text = clubs.manager1Name
            team2Text.text = clubs.team2Name
            manager2Text.text = clubs.manager2Name
            // season fills the placeholder of season_format, and that format decides how it is
            // shown.
            seasonText.text = itemView.context.getString(R.string.season_format, clubs.season)

            // Setup click listeners
            team1Text.setOnClickListener { onTeam1Click(clubs) }
            manager1Text.setOnClickListener { onManager1Click(clubs) }
            team2Text.setOnClickListener { onTeam2Click(clubs) }
            manager2Text.setOnClickListener { onManager2Click(clubs) }
        }
    }
}
