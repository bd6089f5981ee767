/*
 * Tells ListAdapter how to match PlayerSearchResult rows between two submitted lists: two rows are
 * the same entry when their playerId matches, and that entry is rebound only when one of the
 * compared fields differs.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.player.search.PlayerSearchResult

/**
 * DiffUtil callback для оптимизации обновлений списка результатов поиска
 */
class PlayerSearchDiffCallback : DiffUtil.ItemCallback<PlayerSearchResult>() {
    
    override fun areItemsTheSame(
        oldItem: PlayerSearchResult,
        newItem: PlayerSearchResult
    ): Boolean {
        // Identity rests on playerId alone, so a player whose stats change keeps its row and is
        // updated in place rather than removed and inserted.
        return oldItem.playerId == newItem.playerId
    }
    
    override fun areContentsTheSame(
        oldItem: PlayerSearchResult,
        newItem: PlayerSearchResult
    ): Boolean {
        // Compares the listed fields one by one instead of using equals; a change in any field not
        // listed here does not trigger a rebind.
        return oldItem.playerName == newItem.playerName &&
               oldItem.position == newItem.position &&
               oldItem.age == newItem.age &&
               oldItem.talent == newItem.talent &&
               oldItem.realLevel == newItem.realLevel &&
               oldItem.trainingRealLevel == newItem.trainingRealLevel &&
               oldItem.teamId == newItem.teamId &&
               oldItem.teamName == newItem.teamName &&
               oldItem.physical == newItem.physical &&
               oldItem.form == newItem.form &&
               oldItem.morale == newItem.morale
    }
}
