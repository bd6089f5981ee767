/*
 * Lists players with the skills that increased, one row per player, with each changed skill on its
 * own line inside the row. RecyclerView inflates item_skill_change through onCreateViewHolder, and
 * onBindViewHolder fills the position, name and change text for the player at that index. The
 * whole row passes its player to the click callback.
 */
package ru.cydatra.android.presentation.view.training.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.data.model.PlayerSkillChange

class SkillChangesAdapter(
    private val players: List<PlayerSkillChange>,
    private val onPlayerClick: (PlayerSkillChange) -> Unit
) : RecyclerView.Adapter<SkillChangesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val positionView: TextView = view.findViewById(R.id.tv_position)
        val nameView: TextView = view.findViewById(R.id.tv_player_name)
        val skillChangeView: TextView = view.findViewById(R.id.tv_skill_change)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_skill_change, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = players[position]

        holder.positionView.text = player.position
        holder.nameView.text = player.playerName

        // Each map entry becomes "skill: ⬆️ value", and the entries are joined by newlines in the
        // map's iteration order. For example, {speed=2, passing=1} gives two lines, and an empty
        // map gives empty text.
        val skillChangesText = player.skillChanges.entries.joinToString("\n") {
            (skill, value) -> "$skill: ⬆️ $value"
        }
        holder.skillChangeView.text = skillChangesText

        // The listener is on the whole row and is reset on each bind, so a recycled row reports
        // its current player.
        holder.itemView.setOnClickListener {
            onPlayerClick(player)
        }
    }

    override fun getItemCount(): Int = players.size
}
