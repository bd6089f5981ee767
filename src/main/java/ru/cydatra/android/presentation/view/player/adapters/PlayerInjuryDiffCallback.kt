/*
 * Treats two injuries as the same item when both playerId and injuryDate match, so one player with
 * injuries on different dates gets separate rows. A difference in any of the seven compared fields
 * makes the row rebind in place.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.player.injury.PlayerInjury

/**
 * DiffUtil callback для сравнения травм
 */
class PlayerInjuryDiffCallback : DiffUtil.ItemCallback<PlayerInjury>() {
    
    override fun areItemsTheSame(oldItem: PlayerInjury, newItem: PlayerInjury): Boolean {
        return oldItem.playerId == newItem.playerId && oldItem.injuryDate == newItem.injuryDate
    }
    
    override fun areContentsTheSame(oldItem: PlayerInjury, newItem: PlayerInjury): Boolean {
        return oldItem.playerName == newItem.playerName &&
               oldItem.position == newItem.position &&
               oldItem.diagnosis == newItem.diagnosis &&
               oldItem.severity == newItem.severity &&
               oldItem.recoveryPeriod == newItem.recoveryPeriod &&
               oldItem.matchId == newItem.matchId &&
               oldItem.matchName == newItem.matchName
    }
}
