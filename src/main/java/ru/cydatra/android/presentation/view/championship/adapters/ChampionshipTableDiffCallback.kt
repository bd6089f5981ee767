/*
 * Diffs the table's row indices, treating two items as the same row, and as unchanged, only when
 * the index values are equal.
 */
package ru.cydatra.android.presentation.view.championship.adapters

import androidx.recyclerview.widget.DiffUtil

class ChampionshipTableDiffCallback : DiffUtil.ItemCallback<Int>() {
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        return oldItem == newItem
    }
}
