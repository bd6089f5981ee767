/*
 * Shows a fixed list of players as rows that list every skill value, with one text view per skill.
 * When RecyclerView needs a new row, onCreateViewHolder inflates item_player_skills, and the
 * ViewHolder looks up all skill views once. After that, onBindViewHolder only fills those views
 * for the player at the bound position. It sends each number through setSkillValue, which sets
 * both the text and a color band. Rows alternate their background by even or odd position, and
 * tapping the name passes the bound player to the callback.
 */
package ru.cydatra.android.presentation.view.training.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.data.model.PlayerFullSkills

/**
 * The list is read by index when binding, and its size is the item count, so it must not change
 * without the adapter being notified. onPlayerClick receives the player whose row was tapped.
 */
class PlayerSkillsAdapter(
    private val players: List<PlayerFullSkills>,
    private val onPlayerClick: (PlayerFullSkills) -> Unit
) : RecyclerView.Adapter<PlayerSkillsAdapter.ViewHolder>() {

    /**
     * Caches every view lookup so that rebinding while scrolling only sets text and colors. If an
     * id is missing from the inflated layout, findViewById returns null and building the holder
     * fails on these non-null properties.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playerName: TextView = view.findViewById(R.id.player_name)
        val positionView: TextView = view.findViewById(R.id.position)

        // Полевые игроки
        val crosses: TextView = view.findViewById(R.id.skill_crosses)
        val dribbling: TextView = view.findViewById(R.id.skill_dribbling)
        val heading: TextView = view.findViewById(R.id.skill_heading)
        val longShots: TextView = view.findViewById(R.id.skill_long_shots)
        val shooting: TextView = view.findViewById(R.id.skill_shooting)
        val marking: TextView = view.findViewById(R.id.skill_marking)
        val passing: TextView = view.findViewById(R.id.skill_passing)
        val penalties: TextView = view.findViewById(R.id.skill_penalties)
        val freeKicks: TextView = view.findViewById(R.id.skill_free_kicks)
        val corners: TextView = view.findViewById(R.id.skill_corners)
        val tackling: TextView = view.findViewById(R.id.skill_tackling)
        val technique: TextView = view.findViewById(R.id.skill_technique)
        val positioning: TextView = view.findViewById(R.id.skill_positioning)
        val workRate: TextView = view.findViewById(R.id.skill_work_rate)

        // Базовые
        val speed: TextView = view.findViewById(R.id.skill_speed)
        val strength: TextView = view.findViewById(R.id.skill_strength)
        val stamina: TextView = view.findViewById(R.id.skill_stamina)

        // Дополнительные
        val vision: TextView = view.findViewById(R.id.skill_vision)
        val ballControl: TextView = view.findViewById(R.id.skill_ball_control)
        val leadership: TextView = view.findViewById(R.id.skill_leadership)

        // Вратарские
        val gkPositioning: TextView = view.findViewById(R.id.skill_gk_positioning)
        val gkReflexes: TextView = view.findViewById(R.id.skill_gk_reflexes)
        val gkRushing: TextView = view.findViewById(R.id.skill_gk_rushing)
        val gkHandling: TextView = view.findViewById(R.id.skill_gk_handling)
    }

    /**
     * Passing false leaves attaching the view to RecyclerView, while the parent still supplies the
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_player_skills, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position falls within 0 until players.size, as reported by getItemCount.
        val player = players[position]
        val context = holder.itemView.context

        holder.playerName.text = player.playerName
        holder.positionView.text = player.position

        // Полевые игроки
        setSkillValue(holder.crosses, player.crosses)
        setSkillValue(holder.dribbling, player.dribbling)
        setSkillValue(holder.heading, player.heading)
        setSkillValue(holder.longShots, player.longShots)
        setSkillValue(holder.shooting, player.shooting)
        setSkillValue(holder.marking, player.marking)
        setSkillValue(holder.passing, player.passing)
        setSkillValue(holder.penalties, player.penalties)
        setSkillValue(holder.freeKicks, player.freeKicks)
        setSkillValue(holder.corners, player.corners)
        setSkillValue(holder.tackling, player.tackling)
        setSkillValue(holder.technique, player.technique)
        setSkillValue(holder.positioning, player.positioning)
        setSkillValue(holder.workRate, player.workRate)

        // Базовые
        setSkillValue(holder.speed, player.speed)
        setSkillValue(holder.strength, player.strength)
        setSkillValue(holder.stamina, player.stamina)

        // Дополнительные
        setSkillValue(holder.vision, player.vision)
        setSkillValue(holder.ballControl, player.ballControl)
        setSkillValue(holder.leadership, player.leadership)

        // Вратарские
        setSkillValue(holder.gkPositioning, player.gkPositioning)
        setSkillValue(holder.gkReflexes, player.gkReflexes)
        setSkillValue(holder.gkRushing, player.gkRushing)
        setSkillValue(holder.gkHandling, player.gkHandling)

        // Only the name view is clickable. The listener is set again on each bind, so a recycled
        // holder reports the player it currently shows.
        holder.playerName.setOnClickListener {
            onPlayerClick(player)
        }

        // Even positions get the first shade and odd positions the second, so positions 0, 1, 2
        // get first, second, first. The background is set on every bind because a recycled view
        // keeps its old color.
        val backgroundColor = if (position % 2 == 0) {
            Color.parseColor("#1A1A2E")
        } else {
            Color.parseColor("#16213E")
        }
        holder.itemView.setBackgroundColor(backgroundColor)
    }

    /**
     * Values of zero or below show "-" in gray. A value from 1 to 15 gets the first color, 16 to
     * 30 the second, and anything above 30 the third, so 15, 16 and 31 land in three different
     * bands. Text and color are both set on every call so that recycled views never keep a
     * previous player's color.
     */
    private fun setSkillValue(textView: TextView, value: Int) {
        textView.text = if (value > 0) value.toString() else "-"

        val color = when {
            value <= 0 -> Color.GRAY
            value <= 15 -> Color.parseColor("#FF6B6B")
            value <= 30 -> Color.parseColor("#FFD93D")
            else -> Color.parseColor("#6BCB77")
        }
        textView.setTextColor(color)
    }

    /**
     * Counts the list given at construction, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = players.size
}
