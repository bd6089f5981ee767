/*
 * Lets DiffUtil track player ads by player id and redraw a row only when its name, cost or message
 * changes.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.player.PlayerAd

/**
 * DiffUtil callback для сравнения объявлений об игроках
 */
class PlayerAdDiffCallback : DiffUtil.ItemCallback<PlayerAd>() {

    override fun areItemsTheSame(oldItem: PlayerAd, newItem: PlayerAd): Boolean {
        return oldItem.playerId == newItem.playerId
    }

    override fun areContentsTheSame(oldItem: PlayerAd, newItem: PlayerAd): Boolean {
        // Fields outside these three are not compared, so a change only there does not redraw the
        // row.
        return oldItem.playerName == newItem.playerName &&
               oldItem.cost == newItem.cost &&
               oldItem.message == newItem.message
    }
}
