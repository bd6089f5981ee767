/*
 * Binds one range slider per skill to a map of chosen ranges that the caller owns and shares with
 * the adapter. Each row writes the user's slider moves into skillRanges under its own skill, then
 * calls onRangeChanged, so the caller reads the current filter from the same map it passed in. A
 * skill with no entry in the map is shown and started at 0..50, which counts as unfiltered.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.databinding.ItemFilterSkillBinding
import ru.cydatra.android.model.player.transfers.SkillType

class SkillFilterAdapter(
    private val skills: List<SkillType>,
    private val skillRanges: MutableMap<SkillType, IntRange>,
    private val onRangeChanged: () -> Unit
) : RecyclerView.Adapter<SkillFilterAdapter.SkillViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        val binding = ItemFilterSkillBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SkillViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        holder.bind(skills[position])
    }

    override fun getItemCount(): Int = skills.size

    inner class SkillViewHolder(private val binding: ItemFilterSkillBinding) : RecyclerView.ViewHolder(binding.root) {
        // Храним текущий SkillType, чтоб листенер знал, какой навык меняется
        private var currentSkillType: SkillType? = null
        /**
         * This flag is true while bind pushes stored values into the slider. The listener then
         * does not treat them as user edits and write them back.
         */
        private var isUpdating = false

        init {
            // The listener is attached once per holder in init, not in bind, so recycled holders
            // don't pile up listeners. currentSkillType points it at whichever skill is bound now.
            binding.rangeSliderSkill.addOnChangeListener { slider, _, fromUser ->
                if (fromUser && !isUpdating) {
                    currentSkillType?.let { skillType ->
                        val from = slider.values[0].toInt()
                        val to = slider.values[1].toInt()
                        // For example, thumbs at 12.0 and 40.0 store 12..40 for this skill.
                        skillRanges[skillType] = from..to
                        updateValuesText(from, to)
                        onRangeChanged()
                    }
                }
            }
        }

        fun bind(skillType: SkillType) {
            currentSkillType = skillType

            binding.tvSkillName.text = binding.root.context.getString(skillType.displayNameResId)
            // A skill that is missing from the map shows the default, and no entry is added for
            // it.
            val range = skillRanges[skillType] ?: 0..50
            isUpdating = true
            binding.rangeSliderSkill.values = listOf(range.first.toFloat(), range.last.toFloat())
            isUpdating = false
            updateValuesText(range.first, range.last)
        }

        private fun updateValuesText(min: Int, max: Int) {
            // For example, 0..50 gives a dimmed "0 - 50", 30..30 gives "30", and 10..45 gives "10
            // - 45".
            val isDefault = (min == 0) && (max == 50)
            // подсветка изменённых (default) фильтров
            binding.tvSkillValues.alpha = if (isDefault) 0.5f else 1f
            binding.tvSkillValues.text = when {
                isDefault -> "0 - 50"
                min == max -> "$min"
                else -> "$min - $max"
            }
        }
    }
}
