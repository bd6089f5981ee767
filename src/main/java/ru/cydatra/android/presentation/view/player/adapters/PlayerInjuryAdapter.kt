/*
 * Shows a list of player injuries as ItemPlayerInjuryBinding rows, while ListAdapter works out
 * list updates through PlayerInjuryDiffCallback. onCreateViewHolder inflates a row and
 * onBindViewHolder takes the item at that position and passes it to ViewHolder.bind. bind fills in
 * the text, colours the severity indicator and sets the click handlers. Taps on the player name or
 * the whole row go to onPlayerClick. The match label goes to onMatchClick only when the injury is
 * not from training.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemPlayerInjuryBinding
import ru.cydatra.android.model.player.injury.InjurySeverity
import ru.cydatra.android.model.player.injury.PlayerInjury

import timber.log.Timber

/**
 * Адаптер для списка травм игроков
 */
class PlayerInjuryAdapter(
    private val onPlayerClick: (PlayerInjury) -> Unit,
    private val onMatchClick: (PlayerInjury) -> Unit
) : ListAdapter<PlayerInjury, PlayerInjuryAdapter.ViewHolder>(
    PlayerInjuryDiffCallback()
) {
    /**
     * Declared inner so that bind can reach the adapter's onPlayerClick and onMatchClick
     * callbacks.
     */
    inner class ViewHolder(
        private val binding: ItemPlayerInjuryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(injury: PlayerInjury) {
            val context = itemView.context
            
            // Имя игрока
            binding.tvPlayerName.text = injury.playerName
            // The name view's own listener takes the tap before the root does, so a tap calls
            // onPlayerClick once either way.
            binding.tvPlayerName.setOnClickListener {
                onPlayerClick(injury)
            }
            
            // Позиция
            binding.tvPosition.text = injury.position.name
            
            // Диагноз
            binding.tvDiagnosis.text = injury.diagnosis
            
            // Период восстановления
            binding.tvRecoveryPeriod.text = injury.recoveryDescription
            
            // Индикатор серьёзности
            val severityColor = when (injury.severity) {
                // The when is used as a value, so it must cover every InjurySeverity constant;
                // adding a constant fails compilation until it is mapped here. SERIOUS and SEVERE
                // share one colour.
                InjurySeverity.LIGHT -> R.color.injury_light
                InjurySeverity.MEDIUM -> R.color.injury_medium
                InjurySeverity.SERIOUS -> R.color.injury_serious
                InjurySeverity.SEVERE -> R.color.injury_serious
            }
            // getColor turns the resource id into an ARGB value; passing the raw id would be read
            // as a colour.
            binding.viewSeverityIndicator.setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(context, severityColor)
            )
            
            // Информация о матче/тренировке
            if (injury.isTrainingInjury()) {
                binding.tvMatchInfo.text = context.getString(R.string.trainings)
                // Rows are recycled, so without clearing the listener a row last bound to a match
                // injury would still call onMatchClick with that old injury.
                binding.tvMatchInfo.setOnClickListener(null)
            } else {
                // When matchName is null, the label falls back to the match_watch string.
                binding.tvMatchInfo.text = injury.matchName ?: context.getString(R.string.match_watch)
                binding.tvMatchInfo.setOnClickListener {
                    onMatchClick(injury)
                }
            }
            
            // Клик на весь элемент
            binding.root.setOnClickListener {
                onPlayerClick(injury)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlayerInjuryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val injury = getItem(position)
        Timber.d("PlayerInjuryAdapter: onBindViewHolder pos=$position, player=${injury.playerName}")
        holder.bind(injury)
    }
}
