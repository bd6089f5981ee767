/*
 * Shows paged player ads from PagingData in a RecyclerView, with each row bound by
 * PlayerAdViewHolder using the shared onClick handler.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import ru.cydatra.android.databinding.MoonSimpleRowBinding
import ru.cydatra.android.model.player.PlayerAd

class PlayerAdAdapter(
    private val onClick: (PlayerAd) -> Unit
) : PagingDataAdapter<PlayerAd, PlayerAdViewHolder>(PlayerAdDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerAdViewHolder {
        val binding = MoonSimpleRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlayerAdViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: PlayerAdViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; such rows are not bound
        // and keep whatever their views held.
        getItem(position)?.let { holder.bind(it) }
    }
}
