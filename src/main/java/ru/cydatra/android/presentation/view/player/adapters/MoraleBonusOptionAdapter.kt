/*
 * Lists morale bonus purchase options in a RecyclerView, diffed by MoraleBonusOptionDiffCallback,
 * and greys out the ones the caller says cannot be afforded. The options arrive through
 * submitList, while affordability is kept separately in affordableOptions and set by
 * setAffordableOptions. Binding checks each item against that set, and only affordable rows
 * forward taps on the card or its pay button to onOptionClick.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemMoraleBonusOptionBinding
import ru.cydatra.android.model.player.morale.MoraleBonusOption

import timber.log.Timber

class MoraleBonusOptionAdapter(
    private val onOptionClick: (MoraleBonusOption) -> Unit
) : ListAdapter<MoraleBonusOption, MoraleBonusOptionAdapter.ViewHolder>(
    MoraleBonusOptionDiffCallback()
) {

    /**
     * Empty until setAffordableOptions is called, so every row starts disabled.
     */
    private var affordableOptions: Set<MoraleBonusOption> = emptySet()

    fun setAffordableOptions(options: List<MoraleBonusOption>) {
        // Stored as a set for quick lookups; membership relies on MoraleBonusOption's equals and
        // hashCode. notifyDataSetChanged rebinds all rows because affordability is not part of the
        // diffed item data.
        affordableOptions = options.toSet()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMoraleBonusOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val isAffordable = affordableOptions.contains(item)
        Timber.d("MoraleBonusOptionAdapter: onBindViewHolder pos=$position, cost=${item.cost}, affordable=$isAffordable")
        holder.bind(item, isAffordable)
    }

    inner class ViewHolder(private val binding: ItemMoraleBonusOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MoraleBonusOption, isAffordable: Boolean) {
            val context = itemView.context

            // When description is null, the generic options string is shown instead.
            binding.tvDescription.text = item.description ?: context.getString(
                R.string.morale_bonus_options
            )
            binding.tvMoraleBoost.text = item.formattedMoraleBoost
            binding.tvCost.text = item.formattedCost
            binding.tvEfficiency.text = context.getString(
                R.string.morale_efficiency_format,
                item.efficiency
            )

            if (isAffordable) {
                binding.root.alpha = 1.0f
                binding.root.isEnabled = true
                binding.btnPay.isEnabled = true
                binding.btnPay.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.glass_button_primary)
                )

                binding.root.setOnClickListener {
                    onOptionClick(item)
                }
                binding.btnPay.setOnClickListener {
                    onOptionClick(item)
                }
            } else {
                // Unaffordable rows are half transparent and disabled, and their listeners are
                // cleared, so a recycled holder that was affordable before no longer calls
                // onOptionClick.
                binding.root.alpha = 0.5f
                binding.root.isEnabled = false
                binding.btnPay.isEnabled = false
                binding.btnPay.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.glass_text_disabled)
                )

                binding.root.setOnClickListener(null)
                binding.btnPay.setOnClickListener(null)
            }
        }
    }
}
