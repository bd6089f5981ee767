/*
 * Shows Player rows in a RecyclerView through PlayerViewHolder, which gets the comment mode and
 * click handler when it is created. updatePlayers replaces the list wholesale, and
 * notifyDataSetChanged rebinds every row since no diffing is done.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.databinding.MoonRowPlayerBinding
import ru.cydatra.android.model.player.Player

class PlayerArrayAdapter(
    private var players: List<Player>,
    private val commentMode: Int,
    private val onClick: (Player) -> Unit
) : RecyclerView.Adapter<PlayerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = MoonRowPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // commentMode and onClick are fixed per holder, so they stay the same for every item it
        // later binds.
        return PlayerViewHolder(binding, commentMode, onClick)
    }

    override fun getItemCount() = players.size

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(players[position])
    }

    fun updatePlayers(updatedPlayersArrayList: List<Player>) {
        players = updatedPlayersArrayList
        notifyDataSetChanged()
    }
}
