/*
 * Shows player search results as cards in a RecyclerView, each card filled from one
 * PlayerSearchResult. The ListAdapter compares each newly submitted list with
 * PlayerSearchDiffCallback, so only rows that changed are rebound. onBindViewHolder takes the item
 * at the position and hands it to ViewHolder.bind, which sets every text field and wires the
 * clicks. Taps on the name or the whole card go to onPlayerClick. Taps on the team name go to
 * onTeamClick unless the player is a free agent.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemPlayerSearchResultBinding
import ru.cydatra.android.model.player.search.PlayerSearchResult
import timber.log.Timber

/**
 * Адаптер для списка результатов поиска игроков
 */
class PlayerSearchAdapter(
    private val onPlayerClick: (PlayerSearchResult) -> Unit,
    private val onTeamClick: (PlayerSearchResult) -> Unit
) : ListAdapter<PlayerSearchResult, PlayerSearchAdapter.ViewHolder>(PlayerSearchDiffCallback()) {
    
    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlayerSearchResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = getItem(position)
        // Writes one debug line per bound row, with its position and name.
        Timber.d("PlayerSearchAdapter: onBindViewHolder pos=$position, player=${player.playerName}")
        holder.bind(player)
    }
    
    /**
     * Inner, so that bind can reach the adapter's two click callbacks.
     */
    inner class ViewHolder(
        private val binding: ItemPlayerSearchResultBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Holders are reused for other players, so every text and listener is set again on each
         * call; a field left unset would keep the previous row's value.
         */
        fun bind(player: PlayerSearchResult) {
            // The context comes from the item view. Real levels are formatted with one decimal in
            // the default locale, e.g. 7.26 shows as 7.3, or 7,3 where the locale uses a comma.
            val context = itemView.context
            
            // Имя игрока
            binding.tvPlayerName.text = player.playerName
            binding.tvPlayerName.setOnClickListener {
                onPlayerClick(player)
            }
            
            // Позиция
            binding.tvPosition.text = player.position.name
            
            // Базовые характеристики
            binding.tvAge.text = context.getString(R.string.format_age, player.age)
            
            // Таланты
            binding.tvTalent.text = player.talentStars
            
            // Реальный уровень
            binding.tvRealLevel.text = context.getString(
                R.string.real_level_short
            ) + String.format("%.1f", player.realLevel)
            
            // TRU для тренировки
            binding.tvTrainingRealLevel.text = context.getString(
                R.string.tru
            ) + ": " + String.format("%.1f", player.trainingRealLevel)
            
            // Команда
            if (player.isFreeAgent) {
                binding.tvTeamName.text = context.getString(R.string.without_club)
                // Clears any listener a recycled holder still carries from a player with a club,
                // so tapping "without club" does nothing.
                binding.tvTeamName.setOnClickListener(null)
            } else {
                binding.tvTeamName.text = player.teamName
                binding.tvTeamName.setOnClickListener {
                    onTeamClick(player)
                }
            }
            
            // Физическое состояние, форма и мораль
            binding.tvPhysical.text = "${player.physical}%"
            binding.tvForm.text = "${player.form}%"
            binding.tvMorale.text = "${player.morale}%"
            
            // Клик по всей карточке
            binding.root.setOnClickListener {
                // The name has its own listener too, so a tap on the name and a tap elsewhere on
                // the card both reach onPlayerClick.
                onPlayerClick(player)
            }
        }
    }
}
