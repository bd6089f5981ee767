/*
 * Identifies a RelatedClubs row by the ordered pair team1Id, team2Id plus season. Teams A,B in one
 * season, B,A, and A,B in another season are three distinct rows. Contents are compared with
 * equals.
 */
package ru.cydatra.android.presentation.view.team.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.team.RelatedClubs

/**
 * DiffUtil callback for related clubs
 */
class RelatedClubsDiffCallback : DiffUtil.ItemCallback<RelatedClubs>() {
    override fun areItemsTheSame(oldItem: RelatedClubs, newItem: RelatedClubs): Boolean {
        return oldItem.team1Id == newItem.team1Id &&
                oldItem.team2Id == newItem.team2Id &&
                oldItem.season == newItem.season
    }

    override fun areContentsTheSame(oldItem: RelatedClubs, newItem: RelatedClubs): Boolean {
        return oldItem == newItem
    }
}
