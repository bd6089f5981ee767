/*
 * Renders NewbieCheck items as rows with a colored status, the application date, two flag images
 * loaded through Glide, player details, a clickable team name and an optional comment. ListAdapter
 * compares submitted lists with NewbieCheckDiffCallback. onCreateViewHolder inflates a row tied to
 * the single team callback, and bind fills it. Two private helpers map position and talent to text
 * colors from resources.
 */
package ru.cydatra.android.presentation.view.school.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemNewbieCheckBinding
import ru.cydatra.android.model.school.CheckStatus
import ru.cydatra.android.model.school.NewbieCheck

class NewbieChecksAdapter(
    private val onTeamClick: (NewbieCheck) -> Unit
) : ListAdapter<NewbieCheck, NewbieChecksAdapter.ViewHolder>(NewbieCheckDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewbieCheckBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onTeamClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: ItemNewbieCheckBinding,
        private val onTeamClick: (NewbieCheck) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Because rows are reused, each step below sets or resets its view, so no value from an
         * earlier item survives a rebind.
         */
        fun bind(check: NewbieCheck) {
            val context = binding.root.context

            // Status
            val (statusText, statusColor) = when (check.status) {
                CheckStatus.PENDING -> Pair(
                    context.getString(R.string.check_status_pending),
                    ContextCompat.getColor(context, R.color.status_pending)
                )
                CheckStatus.APPROVED -> Pair(
                    context.getString(R.string.check_status_approved),
                    ContextCompat.getColor(context, R.color.status_approved)
                )
                CheckStatus.REJECTED -> Pair(
                    context.getString(R.string.check_status_rejected),
                    ContextCompat.getColor(context, R.color.status_rejected)
                )
            }
            // The when is an expression over CheckStatus, so it has to cover every value. The
            // chosen color tints both the status text and the indicator background.
            binding.statusText.text = statusText
            binding.statusText.setTextColor(statusColor)
            binding.statusIndicator.setBackgroundColor(statusColor)

            // Date
            binding.applicationDateText.text = check.applicationDate ?: ""

            // Nationality flag
            check.nationalityFlagUrl?.let { url ->
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.white_logo)
                    .error(R.drawable.white_logo)
                    .into(binding.nationalityFlag)
            } ?: run {
                // With no URL, clear cancels any load still pending for the previous item, which
                // could otherwise finish into this row, and the logo takes its place.
                Glide.with(context).clear(binding.nationalityFlag)
                binding.nationalityFlag.setImageResource(R.drawable.white_logo)
            }

            // Player name
            binding.playerNameText.text = check.playerName

            // Position with color
            binding.positionText.text = check.position
            val positionColor = getPositionColor(check.position)
            binding.positionText.setTextColor(positionColor)

            // Skill rating
            binding.skillRatingText.text = check.formattedRating

            // Age
            binding.ageText.text = check.age.toString()

            // Talent
            binding.talentText.text = check.talent.toString()
            binding.talentText.setTextColor(getTalentColor(check.talent))

            // Country flag
            check.countryFlagUrl?.let { url ->
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.white_logo)
                    .error(R.drawable.white_logo)
                    .into(binding.countryFlag)
            } ?: run {
                // Same reset as for the nationality flag, applied to the country flag view.
                Glide.with(context).clear(binding.countryFlag)
                binding.countryFlag.setImageResource(R.drawable.white_logo)
            }

            // Team name (clickable)
            binding.teamText.text = check.teamName
            // The listener is replaced on every bind so that it always captures the check
            // currently shown.
            binding.teamText.setOnClickListener {
                onTeamClick(check)
            }

            // Comment
            if (!check.comment.isNullOrEmpty()) {
                binding.commentText.text = check.comment
                binding.commentText.visibility = View.VISIBLE
            } else {
                // Hiding on a null or empty comment, and showing it again when one is present,
                // stops a recycled row from keeping the previous visibility; GONE also frees the
                // space.
                binding.commentText.visibility = View.GONE
            }
        }

        /**
         * Checks run in order and all ignore case. "GK" maps to goalkeeper. Next, a code starting
         * with C, L or R and ending in D, such as "CD" or "LD", maps to defence. Then any code
         * containing M, such as "CM" or "RM", maps to midfield. Then any code containing F, W or
         * S, such as "CF", "LW" or "ST", maps to attack. Anything else gets the primary text
         * color. Order settles overlaps, so "RM" reaches midfield only because it fails the
         * defence test.
         */
        private fun getPositionColor(position: String): Int {
            val context = binding.root.context
            return when {
                position.equals("GK", ignoreCase = true) -> ContextCompat.getColor(context, R.color.position_gk)
                (position.startsWith("C", ignoreCase = true) ||
                position.startsWith("L", ignoreCase = true) ||
                position.startsWith("R", ignoreCase = true)) && position.endsWith("D", ignoreCase = true) ->
                    ContextCompat.getColor(context, R.color.position_def)
                position.contains("M", ignoreCase = true) -> ContextCompat.getColor(context, R.color.position_mid)
                position.contains("F", ignoreCase = true) ||
                position.contains("W", ignoreCase = true) ||
                position.contains("S", ignoreCase = true) -> ContextCompat.getColor(context, R.color.position_fwd)
                else -> ContextCompat.getColor(context, R.color.glass_text_primary)
            }
        }

        /**
         * Only 5, 4 and 3 have their own colors; 0, 1, 2, negative values and anything above 5 all
         * fall to the low-talent color.
         */
        private fun getTalentColor(talent: Int): Int {
            val context = binding.root.context
            return when (talent) {
                5 -> ContextCompat.getColor(context, R.color.talent_5)
                4 -> ContextCompat.getColor(context, R.color.talent_4)
                3 -> ContextCompat.getColor(context, R.color.talent_3)
                else -> ContextCompat.getColor(context, R.color.talent_low)
            }
        }
    }
}
