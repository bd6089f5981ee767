/*
 * Shows a list of Team rows in a RecyclerView. Each holder gets an inflated RowTeamsBinding, the
 * registration flag and both click callbacks, all passed through unchanged, and binding hands the
 * team at that position to TeamViewHolder.bind.
 */
package ru.cydatra.android.presentation.view.team.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.databinding.RowTeamsBinding
import ru.cydatra.android.model.team.Team

class TeamFreeArrayAdapter(
    private var items: List<Team>,
    private val notRegistered: Boolean,
    private val onClick: (Team) -> Unit,
    private val onButtonClick: (Team) -> Unit
) : RecyclerView.Adapter<TeamViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder = TeamViewHolder(
        RowTeamsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        notRegistered,
        onClick,
        onButtonClick
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Replaces the whole list and asks for a full redraw, since no per-item change is worked out.
     */
    fun updateItems(items: List<Team>) {
        this.items = items
        notifyDataSetChanged()
    }
}
