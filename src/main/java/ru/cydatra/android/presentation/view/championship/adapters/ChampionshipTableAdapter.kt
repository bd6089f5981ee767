/*
 * Shows a championship table by listing row indices rather than rows: the constructor submits 0
 * until teams.size, and each bind reads the team and its stats at that same index in the two
 * parallel arrays. ChampionshipTableDiffCallback compares those indices.
 * ChampionshipTableViewHolder fills the row and passes the row's TeamTitle to onClick when tapped.
 * teams and teamStats must line up by index, since the row at index i pairs teams[i] with
 * teamStats[i] and nothing here reorders them.
 */
package ru.cydatra.android.presentation.view.championship.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.cydatra.android.databinding.RowChampionshipTableBinding
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.tables.TeamStats

import timber.log.Timber

class ChampionshipTableAdapter(
    private val teams: Array<TeamTitle>,
    private val teamStats: Array<TeamStats>,
    private val tableWidth: Int,
    private val onClick: (TeamTitle) -> Unit
) : ListAdapter<Int, ChampionshipTableViewHolder>(ChampionshipTableDiffCallback()) {

    init {
        // Создаем список индексов для каждой команды
        val indices = teams.indices.toList()
        Timber.d("ChampionshipTableAdapter init: teams.size=${teams.size}, teamStats.size=${teamStats.size}, indices.size=${indices.size}")
        // An empty teams array submits nothing, so the list stays empty and getItemCount returns
        // 0.
        if (indices.isNotEmpty()) {
            submitList(indices)
        } else {
            Timber.e("ChampionshipTableAdapter: No indices to submit!")
        }
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        Timber.d("ChampionshipTableAdapter getItemCount: $count")
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChampionshipTableViewHolder {
        val binding = RowChampionshipTableBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChampionshipTableViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ChampionshipTableViewHolder, position: Int) {
        val index = getItem(position)
        Timber.d("onBindViewHolder: position=$position, index=$index, teams.size=${teams.size}, teamStats.size=${teamStats.size}")
        // Indices come from teams, so this check can only fail when teamStats is shorter; such
        // rows are logged and not bound.
        if (index < teams.size && index < teamStats.size) {
            val team = teams[index]
            val stats = teamStats[index]
            if (team != null && stats != null) {
                // The displayed place is one-based, so the item at position 0 shows 1.
                holder.bind(position + 1, team, stats)
                Timber.d("Bound view for position $position: team=${team.name}, stats=${stats.points} points")
            } else {
                Timber.e("Team or stats is null at index $index: team=$team, stats=$stats")
            }
        } else {
            Timber.e("Index out of bounds: index=$index, teams.size=${teams.size}, teamStats.size=${teamStats.size}")
        }
    }
}
