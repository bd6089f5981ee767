package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import ru.cydatra.android.databinding.MoonRowPlayerBinding
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.team.RosterPlayerAdapter.PlayerDiffCallback

/**
 * Paging3 адаптер списка игроков
 * 
 * @param commentMode режим отображения, передаётся в PlayerViewHolder
 * @param onClick обработчик клика по игроку
 */
class PlayerPagingDataAdapter(
    private val commentMode: Int,
    private val onClick: (Player) -> Unit
) : PagingDataAdapter<Player, PlayerViewHolder>(
    PlayerDiffCallback()
) {

    /**
     * There is a single view type, so every row uses MoonRowPlayerBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        val binding = MoonRowPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlayerViewHolder(binding, commentMode, onClick)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        // getItem also tells Paging which position is being shown, so it can load nearby pages. It
        // returns null for a placeholder, and then the holder keeps its previous content.
        val player: Player? = getItem(position)
        // Элемент может быть плейсхолдером, пока страница не загружена
        player?.let {
            holder.bind(it)
        }
    }
}
