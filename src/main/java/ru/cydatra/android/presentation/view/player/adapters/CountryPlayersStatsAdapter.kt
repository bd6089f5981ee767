/*
 * Renders per-country player statistics in a RecyclerView, with ListAdapter diffing submitted
 * lists through CountryPlayersStatsDiffCallback. Each row shows the country name, a formatted
 * total player count and national team calls, plus a federation icon only for countries that have
 * one. Row taps and icon taps go to two separate callbacks, each receiving the bound item.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemCountryPlayersStatsBinding
import ru.cydatra.android.model.player.country.CountryPlayersStats

import timber.log.Timber

class CountryPlayersStatsAdapter(
    private val onCountryClick: (CountryPlayersStats) -> Unit,
    private val onFederationClick: (CountryPlayersStats) -> Unit
) : ListAdapter<CountryPlayersStats, CountryPlayersStatsAdapter.ViewHolder>(
    CountryPlayersStatsDiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemCountryPlayersStatsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        Timber.d("CountryPlayersStatsAdapter: onBindViewHolder pos=$position, country=${item.countryName}")
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: ItemCountryPlayersStatsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CountryPlayersStats) {
            val context = itemView.context

            binding.tvCountryName.text = item.countryName
            // Both counts are inserted into format strings, so the resource strings decide the
            // wording and where the number appears.
            binding.tvTotalPlayers.text = context.getString(
                R.string.players_count_format,
                item.totalPlayers
            )
            binding.tvNationalTeamCalls.text = context.getString(
                R.string.national_team_calls_format,
                item.nationalTeamCalls
            )

            // Показываем/скрываем иконку федерации
            if (item.hasFederation) {
                // The icon gets its own listener, and as a clickable child it consumes its own
                // tap, so tapping it calls onFederationClick rather than the card's
                // onCountryClick.
                binding.ivFederationIndicator.visibility = View.VISIBLE
                binding.ivFederationIndicator.setOnClickListener {
                    onFederationClick(item)
                }
            } else {
                binding.ivFederationIndicator.visibility = View.GONE
            }

            // Клик на всю карточку
            binding.root.setOnClickListener {
                onCountryClick(item)
            }
        }
    }
}
